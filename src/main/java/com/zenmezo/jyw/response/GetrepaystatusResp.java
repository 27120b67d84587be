/*
 * Pairs a string id with a list of Repaystatus entries; the accessors store and return the list
 * reference unchanged, and toString prints both, with the list rendered by its own toString.
 */
package com.zenmezo.jyw.response;

import com.zenmezo.jyw.bean.Repaystatus;

import java.util.List;

public class GetrepaystatusResp extends BaseResp {
    private String id;

    @Override
    public String toString() {
        return "GetrepaystatusResp{" +
                "id='" + id + '\'' +
                ", repayments=" + repayments +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Repaystatus> getRepayments() {
        return repayments;
    }

    public void setRepayments(List<Repaystatus> repayments) {
        this.repayments = repayments;
    }

    private List<Repaystatus> repayments;
}
