/*
 * Wraps a list of Record entries with the BaseResp fields. The list reference is stored and
 * returned as given, and it is null until set.
 */
package com.zenmezo.jyw.response;

import com.zenmezo.jyw.bean.Record;

import java.util.List;

/**
 * One page of the investment records of a project.
 */
public class InvestrecordsResp extends BaseResp {
    private List<Record> records;

    public List<Record> getRecords() {
        return records;
    }

    public void setRecords(List<Record> records) {
        this.records = records;
    }
}
