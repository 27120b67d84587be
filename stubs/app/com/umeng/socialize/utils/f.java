/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize): its log helper.
 */
package com.umeng.socialize.utils;

import android.util.Log;

public class f {
    public static void c(String tag, String msg) {
        Log.d(tag, msg);
    }
}
