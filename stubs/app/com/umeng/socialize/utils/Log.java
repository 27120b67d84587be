/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize): its log helper.
 */
package com.umeng.socialize.utils;

public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
