package com.zenmezo.jyw.response;

/**
 * Reply to an SMS code request; only the BaseResp fields.
 */
public class AuthcodeResp extends BaseResp {
}
