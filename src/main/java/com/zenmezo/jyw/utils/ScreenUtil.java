/*
 * Converts layout sizes using the display metrics of the application context. It covers dp, px and
 * sp conversions, raw screen size and density, and widths scaled against a 480-pixel reference.
 * One instance lives in a static field and is created on the first getInstance call.
 */
package com.zenmezo.jyw.utils;

import android.content.Context;

/**
 * <h3>描述: 获取当前屏幕大小</h3>
 */
public class ScreenUtil {

    private Context context;

    private static ScreenUtil instance;
    private ScreenUtil(Context context) {
        this.context = context.getApplicationContext();
    }
    public static ScreenUtil getInstance(Context context) {
        if (instance == null) {
            // Only the context from the first call is kept. Later calls return the same instance
            // and ignore their argument.
            instance = new ScreenUtil(context);
        }
        return instance;
    }
    /**
     * 按480像素宽度基准缩放
     */
    public int getScaledWidth(int width) {
        // Multiplies before dividing so integer division loses less. On a 1080-pixel-wide screen,
        // width 100 gives 1080 * 100 / 480 = 225.
        return getScreenWidth() * width / 480;
    }

    /**
     * 将dp转换成像素
     */
    public int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. At density 2, 10.3 dp gives
        // (int) 21.1 = 21.
        return (int) (0.5 + getDensity(context) * dp);
    }
    public int dpToPx(int dp) {
        return (int) (0.5 + getDensity(context) * dp);
    }

    /**
     * 获取屏幕的display density
     */
    public float getDensity(Context context) {
        // Uses the context passed in, not the stored one, unlike the other getters here.
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * 获取手机密度（DPI）
     */
    public int getDensityDpi() {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * 获取屏幕高度
     */
    public int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取屏幕宽度
     */
    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 宽度比例
     */
    public int getPercentWidth() {
        // Screen width as a percentage of 480 pixels. For example, a 1080-pixel-wide screen gives
        // 225.
        return getScreenWidth() * 100 / 480;
    }

    /**
     * 获取屏幕的X密度（每英寸像素数）
     */
    public float getXDpi() {
        return context.getResources().getDisplayMetrics().xdpi;
    }

    /**
     * 获取屏幕的Y密度（每英寸像素）
     */
    public float getYDpi() {
        return context.getResources().getDisplayMetrics().ydpi;
    }
    /**
     * 将像素转换成与设备无关的单位dp
     */
    public int pxToDp(float px) {
        // Rounds like dpToPx: 45 px at density 1.5 gives 30 dp.
        return (int) (px / getDensity(context) + 0.5);
    }
    public int pxToDp(int px) {
        return (int) (px / getDensity(context) + 0.5);
    }

    /**
     * 将sp转换成像素
     */
    public int sp2px(float sp) {
        // Uses the font scale, so the size follows the user's text size setting; rounds like
        // dpToPx.
        return (int) (0.5 + context.getResources().getDisplayMetrics().scaledDensity * sp);
    }
}
