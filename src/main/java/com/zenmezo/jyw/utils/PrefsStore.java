/*
 * Stores small values in app-private SharedPreferences. A first-launch flag lives in the file
 * isFirst, and the login token and refresh token live under the keys token and reftoken in the
 * file config. ApiService reads them before each authenticated request.
 */
package com.zenmezo.jyw.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
	public static void setFirst(Context context, boolean is_first) { //是否启动第一次打开
		SharedPreferences.Editor editor = context.getSharedPreferences("isFirst", Context.MODE_PRIVATE).edit();
		editor.putBoolean("isFirst", is_first);
		// commit writes before returning, so the flag is saved when this method ends.
		editor.commit();
	}

	public static boolean isFirst(Context context) {
		// Defaults to true, so a fresh install counts as a first launch until setFirst(context,
		// false) runs.
		return context.getSharedPreferences("isFirst", Context.MODE_PRIVATE).getBoolean("isFirst", true);
	}


	public static void setToken(Context context, String token) {
		SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
		editor.putString("token", token);
		editor.commit();
	}

	public static String getToken(Context context) {
		// Returns an empty string when nothing was stored, and ApiService sends that value as it
		// is.
		return context.getSharedPreferences("config", Context.MODE_PRIVATE).getString("token", "");
	}

	public static void setRefToken(Context context, String refToken) {
		SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
		// The key must stay "reftoken" to match getRefToken.
		editor.putString("reftoken", refToken);
		editor.commit();
	}

	public static String getRefToken(Context context) {
		return context.getSharedPreferences("config", Context.MODE_PRIVATE).getString("reftoken", "");
	}
}
