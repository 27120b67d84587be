/*
 * Carries one int result beside the BaseResp fields. It is 0 when the reply leaves it out, and 0
 * is not 1.
 */
package com.zenmezo.jyw.response;

/**
 * Reply to a Moments share report; result 1 means a red envelope was given.
 */
public class WeiXinShareResp extends BaseResp {
    private int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
