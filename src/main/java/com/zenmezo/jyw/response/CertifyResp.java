/*
 * Adds one int result to BaseResp. A missing result stays 0, which is not the certified value.
 */
package com.zenmezo.jyw.response;

/**
 * Reply to real-name certification; result 1 means certified.
 */
public class CertifyResp extends BaseResp {
    private int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
