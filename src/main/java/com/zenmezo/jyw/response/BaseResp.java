/*
 * Holds the error code, message and token pair that every reply class inherits, each with a plain
 * getter and setter. It extends BaseBean, so replies share the beans' base type.
 */
package com.zenmezo.jyw.response;

import com.zenmezo.jyw.utils.BaseBean;

/**
 * Fields every reply carries. errorcode 0 means success and 1105 an invalid or expired token; the
 * token pair is the one to store for the next call.
 */
public class BaseResp extends BaseBean {
    /**
     * An int, so a reply without errorcode leaves the field at 0, the success value.
     */
    private int errorcode;
    private String errormsg;
    /**
     * Stored as received. Nothing here checks that the token and reftoken arrive together.
     */
    private String token;
    private String reftoken;

    public int getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getReftoken() {
        return reftoken;
    }

    public void setReftoken(String reftoken) {
        this.reftoken = reftoken;
    }
}
