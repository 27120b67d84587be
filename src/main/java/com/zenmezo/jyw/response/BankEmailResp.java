/*
 * Adds one int result to the BaseResp fields. A reply without result leaves it at 0.
 */
package com.zenmezo.jyw.response;

/**
 * Reply to binding an email address; result 0 means the activation mail was sent.
 */
public class BankEmailResp extends BaseResp {
    private int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
