/*
 * Wraps a list of MyPayment entries with the BaseResp fields. The list is stored and returned as
 * given, and it is null until set.
 */
package com.zenmezo.jyw.response;

import com.zenmezo.jyw.bean.MyPayment;

import java.util.List;

/**
 * One page of the payment plan.
 */
public class MyPaymentResp extends BaseResp {
    private List<MyPayment> records;

    public List<MyPayment> getRecords() {
        return records;
    }

    public void setRecords(List<MyPayment> records) {
        this.records = records;
    }
}
