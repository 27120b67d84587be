package com.zenmezo.jyw.response;

/**
 * Reply to the second unbinding step; only the BaseResp fields.
 */
public class UnbindcardTwoResp extends BaseResp {
}
