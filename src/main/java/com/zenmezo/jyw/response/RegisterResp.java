package com.zenmezo.jyw.response;

/**
 * Reply to signing up; only the BaseResp fields.
 */
public class RegisterResp extends BaseResp {
}
