/*
 * Carries one string, pubkey, alongside whatever BaseResp provides.
 */
package com.zenmezo.jyw.response;

public class CipherKeyResp extends BaseResp{
    private String pubkey;
    public String getPubkey() {
        return pubkey;
    }

    public void setPubkey(String pubkey) {
        this.pubkey = pubkey;
    }

}
