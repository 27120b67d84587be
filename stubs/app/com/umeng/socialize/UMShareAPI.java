/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize): the entry that receives the platforms' results.
 * The stand-in's share panel reports to the listener directly, so no result arrives here.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
