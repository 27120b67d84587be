/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize): the screen that Weibo returns to after a share.
 * The stand-in shares nothing itself, so the screen just closes.
 */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
