/*
 * Holds one reply's list of Invest entries beside the fields inherited from BaseResp. setRecords
 * stores the list reference exactly as it is given.
 */
package com.zenmezo.jyw.response;

import com.zenmezo.jyw.bean.Invest;

import java.util.List;

/**
 * One page of the user's investments. records stays null until it is set.
 */
public class GetinvestsResp extends BaseResp {
    private List<Invest> records;

    public List<Invest> getRecords() {
        return records;
    }

    public void setRecords(List<Invest> records) {
        this.records = records;
    }
}
