/*
 * Holds a user id string and a list of Fund records, each reached through a getter and setter that
 * store or return it unchanged. The setter keeps the list reference it receives, and toString
 * prints the list through its own toString.
 */
package com.zenmezo.jyw.response;

import com.zenmezo.jyw.bean.Fund;

import java.util.List;

public  class GetFundsResp extends BaseResp {
    private String userid; //个人id key
    private List<Fund> records;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public List<Fund> getRecords() {
        return records;
    }

    public void setRecords(List<Fund> records) {
        this.records = records;
    }

    @Override
    public String toString() {
        return "GetFundsResp{" +
                "userid='" + userid + '\'' +
                ", records=" + records +
                '}';
    }
}
