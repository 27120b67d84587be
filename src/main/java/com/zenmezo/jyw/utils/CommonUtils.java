/*
 * Provides static helpers with no shared mutable state: the constants are read-only, and every
 * date parser and number formatter is built per call, so the text helpers may run on any thread.
 * Request signing turns a body into sorted key=value text and hashes it through md5. The display
 * helpers read the server's string figures through parseDouble, which maps unreadable text to 0,
 * and they switch both number and unit to 万 at 10000. Dates go through parseDate, which tries
 * DATE_PATTERNS longest first.
 */
package com.zenmezo.jyw.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenmezo.jyw.request.BaseBody;

import java.io.UnsupportedEncodingException;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * 常用工具类: request signing, network state, and the text shown for amounts, counts, units,
 * dates and status codes.
 * <p>
 * Amounts and counts arrive as strings. From 10000 on they are shown in 万 and their unit
 * says so (formatAmount + getAmountUnit: "25000" gives "2.5" + "万元"), so a figure and its unit
 * must come from the same string. Dates arrive as "yyyy-MM-dd HH:mm:ss" (or without the seconds
 * or the time).
 */
public class CommonUtils {

    /**
     * This is both the threshold and the divisor for the 万 display: a value whose magnitude is at
     * least this is divided by it, so 25000 becomes 2.5 and -25000 becomes -2.5.
     */
    private static final double TEN_THOUSAND = 10000;
    /**
     * parseDate tries these in this order. The longest comes first because SimpleDateFormat.parse
     * need not consume the whole text, so "yyyy-MM-dd" alone would accept "2016-07-01 10:30:00"
     * and drop the time.
     */
    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * 请求签名: the body's other non-null plain fields as "key=value", sorted by key and joined
     * with PARAM_SEPARATOR, then PARAM_SEPARATOR and APP_SECRET; the sign is the lowercase hex
     * MD5 of that UTF-8 text. The server computes it the same way.
     */
    public static String signRequest(BaseBody body) {
        // Gson omits null fields by default, so unset fields never enter the signed text.
        JsonObject json = new Gson().toJsonTree(body).getAsJsonObject();
        // Removed so that a sign already set on the body is not signed along with the rest.
        json.remove(AppConstants.SIGN_PARAM_NAME);
        // TreeMap orders keys by String natural order, which is case-sensitive, so "Zip" sorts
        // before "amount". The server must sort the same way.
        Map<String, String> params = new TreeMap<String, String>();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            // Nested objects, arrays and JSON nulls are skipped. Numbers and booleans are signed
            // as their text, so an int 5 becomes "5".
            if (entry.getValue().isJsonPrimitive()) {
                params.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
        List<String> pairs = new ArrayList<String>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            pairs.add(entry.getKey() + "=" + entry.getValue());
        }
        // For fields a=1 and b=2 the text is "a=1", PARAM_SEPARATOR, "b=2", PARAM_SEPARATOR, then
        // APP_SECRET. With no fields at all it is just PARAM_SEPARATOR followed by the secret.
        String text = TextUtils.join(AppConstants.PARAM_SEPARATOR, pairs)
                + AppConstants.PARAM_SEPARATOR + AppConstants.APP_SECRET;
        return md5(text);
    }

    private static String md5(String text) {
        try {
            // MessageDigest.getInstance returns a new instance on each call, so concurrent calls
            // share no digest state.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0..255, so -1 prints "ff". %02x
                // keeps the leading zero, so 10 prints "0a". The result is always 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, as in airplane mode.
        // isConnected is false while a network is still connecting, so that case also counts as
        // unavailable.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 网络中断提示, with a button to the system's network settings.
     */
    public static void showNetworkErrorDialog(final Context context) {
        // Final so the click listeners can dismiss the same dialog they belong to.
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle("网络连接失败")
                .setMessage("当前网络不可用，请检查网络设置")
                .setPositiveButton("设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissed before leaving for the settings screen, so the dialog is no
                        // longer showing when the user comes back.
                        dialog.dismiss();
                        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        // Touching outside the dialog closes it, just like 取消.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 金额 without trailing zeros, in 万 from 10000 on: "1500.00" gives "1500", "25000" gives
     * "2.5". Pair with getAmountUnit.
     */
    public static String formatAmount(String amount) {
        // "12345.678" scales to 1.2345678 and prints "1.23". "0.##" drops zero decimals, so
        // "10000" prints "1".
        return format("0.##", amount);
    }

    /**
     * 金额 with two decimals, in 万 from 10000 on: "1500" gives "1500.00", "1000000" gives
     * "100.00". Pair with getAmountUnit.
     */
    public static String formatAmountFixed(String amount) {
        // Always prints two decimals: "1234.5" gives "1234.50" and "25000" gives "2.50".
        return format("0.00", amount);
    }

    /**
     * 人数等计数, in 万 with one decimal from 10000 on: "128" gives "128", "12800" gives "1.3".
     * Pair with getPeopleUnit.
     */
    public static String formatCompactNumber(String count) {
        // HALF_UP makes "12500" give "1.3", not "1.2". "9999" stays unscaled and prints "9999".
        return format("0.#", count);
    }

    /**
     * 金额单位: "万元" from 10000 on, else "元".
     */
    public static String getAmountUnit(String amount) {
        // Exactly 10000 already counts: "10000" gives "万元", while "9999.99" gives "元".
        return isTenThousands(amount) ? "万元" : "元";
    }

    /**
     * 人数单位: "万人" from 10000 on, else "人".
     */
    public static String getPeopleUnit(String count) {
        // Uses the same threshold as formatCompactNumber, so "10000" pairs "1" with "万人".
        return isTenThousands(count) ? "万人" : "人";
    }

    private static boolean isTenThousands(String value) {
        // Math.abs applies the threshold to negatives too, so "-10000" is shown in 万. Unreadable
        // text parses as 0 and stays below the threshold.
        return Math.abs(parseDouble(value)) >= TEN_THOUSAND;
    }

    /**
     * The value, in 万 from 10000 on, in the given pattern, rounded half up.
     */
    private static String format(String pattern, String value) {
        // DecimalFormat keeps mutable state, so building one per call avoids sharing it across
        // threads.
        DecimalFormat format = new DecimalFormat(pattern);
        // DecimalFormat defaults to HALF_EVEN. HALF_UP rounds a tie away from zero, so 1.25 with
        // "0.#" prints "1.3" where HALF_EVEN would print "1.2".
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(scale(value));
    }

    private static double scale(String value) {
        double number = parseDouble(value);
        // Values below 10000 pass through unchanged, so "9999.5" prints "9999.5" with "0.##".
        return Math.abs(number) >= TEN_THOUSAND ? number / TEN_THOUSAND : number;
    }

    /**
     * Empty or unreadable text counts as 0.
     */
    private static double parseDouble(String value) {
        try {
            // trim lets " 45 " parse. A null value throws NullPointerException inside the try and
            // also yields 0, as do "", "abc" and "1,000".
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 期限单位: D 天, M 个月, Y 年; any other value is shown as sent.
     */
    public static String getPeriodUnit(String unit) {
        // Matching is exact and case-sensitive, so "d" is returned unchanged. null is returned as
        // null.
        if ("D".equals(unit)) return "天";
        if ("M".equals(unit)) return "个月";
        if ("Y".equals(unit)) return "年";
        return unit;
    }

    /**
     * The whole part of a number string, e.g. "45.80" gives 45; empty or unreadable text gives 0.
     */
    public static int parseIntValue(String value) {
        // The cast truncates toward zero, so "-3.7" gives -3. Values beyond the int range clamp to
        // Integer.MAX_VALUE or MIN_VALUE.
        return (int) parseDouble(value);
    }

    /**
     * 日期, e.g. "2016-07-01 10:30:00" gives "2016-07-01". Text that is no date is shown as sent.
     */
    public static String formatDate(String time) {
        Date date = parseDate(time);
        // Parsing and formatting use the same default time zone, so the calendar date is kept. A
        // date-only input such as "2016-07-01" comes back the same.
        return date == null ? time : new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * 日期时间 to the minute, e.g. "2016-07-01 10:30:00" gives "2016-07-01 10:30".
     */
    public static String formatDateTime(String time) {
        Date date = parseDate(time);
        // Seconds are dropped, not rounded, so "10:30:59" gives "10:30". A date-only input gives
        // "00:00" for the time.
        return date == null ? time : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    /**
     * 倒计时剩余毫秒 until the given time; 0 once it has passed or when it is no date.
     */
    public static long getRemainingMillis(String time) {
        Date date = parseDate(time);
        // Measured against the device clock. A time 90 seconds ahead gives 90000, and a past time
        // gives 0 rather than a negative value.
        return date == null ? 0 : Math.max(0, date.getTime() - System.currentTimeMillis());
    }

    private static Date parseDate(String time) {
        // null and "" return null at once, so each caller's fallback applies.
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        for (String pattern : DATE_PATTERNS) {
            try {
                // Each pattern gets its own formatter, and a ParseException moves on to the next,
                // shorter pattern. For example, "2016-07-01 10:30" fails the first pattern and
                // matches the second.
                return new SimpleDateFormat(pattern).parse(time);
            } catch (ParseException ignored) {
            }
        }
        // Text that no pattern can read ends here. formatDate then shows it unchanged and
        // getRemainingMillis returns 0.
        return null;
    }

    /**
     * 项目状态: 1 投标中, 2 已满标, 3 还款中, 4 已还款; any other value is shown as sent.
     */
    public static String getProjectStatusName(String status) {
        // Codes are compared as whole strings, so "01" or " 1" does not match and is returned as
        // sent.
        if ("1".equals(status)) return "投标中";
        if ("2".equals(status)) return "已满标";
        if ("3".equals(status)) return "还款中";
        if ("4".equals(status)) return "已还款";
        return status;
    }

    /**
     * 订单/交易结果, by the codes of AppConstants.ORDER_STATUS_CODES: S 成功, F 失败, D 未完成;
     * any other value is shown as sent.
     */
    public static String getResultName(String code) {
        // Starts at index 1, so element 0 of ORDER_STATUS_CODES is never matched. The name is read
        // from ORDER_STATUS_FILTERS at the same index, so the two arrays must stay aligned and
        // FILTERS must be at least as long. A null code matches nothing and comes back as null.
        for (int i = 1; i < AppConstants.ORDER_STATUS_CODES.length; i++) {
            if (AppConstants.ORDER_STATUS_CODES[i].equals(code)) {
                return AppConstants.ORDER_STATUS_FILTERS[i];
            }
        }
        return code;
    }

    /**
     * "暂无" in place of a missing or empty value.
     */
    public static String defaultIfEmpty(String value) {
        // Only null and "" count as empty, so " " is shown as it is.
        return TextUtils.isEmpty(value) ? "暂无" : value;
    }

    /**
     * 输入长度限制 to maxLength characters.
     */
    public static InputFilter createLengthFilter(int maxLength) {
        // The limit counts UTF-16 chars, not the units of getByteLength, so a limit of 10 accepts
        // ten Chinese characters.
        return new InputFilter.LengthFilter(maxLength);
    }

    /**
     * 字节长度: ASCII characters count 1, all others 2.
     */
    public static int getByteLength(String text) {
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            // Counts UTF-16 chars, so "ab中" gives 4. A character outside the BMP is two chars,
            // each at least 0x80, so it counts 4. A null text throws NullPointerException.
            length += text.charAt(i) < 0x80 ? 1 : 2;
        }
        return length;
    }

    /**
     * 手机号: 11 digits starting with 13 to 19.
     */
    public static boolean isPhoneNumber(String mobile) {
        // String.matches must cover the whole text, so surrounding spaces or a leading "+86" fail.
        // null throws NullPointerException.
        return mobile.matches("1[3-9]\\d{9}");
    }

    public static boolean isEmail(String email) {
        // Uses Android's EMAIL_ADDRESS pattern, matched against the whole text.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * 手机号中间四位隐藏, e.g. "13812345678" gives "138****5678". Shorter text is shown as sent.
     */
    public static String maskPhone(String mobile) {
        // Text of 11 chars or more keeps the first 3 chars and everything from index 7 on, so a
        // 12-char text shows 5 trailing characters.
        if (mobile == null || mobile.length() < 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /**
     * 金额输入: at most two decimals, and a leading "." becomes "0.".
     */
    public static void limitDecimalInput(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // Only the first "." is examined.
                int dot = text.indexOf(".");
                // A leading dot gets a zero in front: ".5" becomes "0.5".
                if (dot == 0) {
                    text = "0" + text;
                } else if (dot > 0 && text.length() - dot > 3) {
                    text = text.substring(0, dot + 3);
                } else {
                    // Any other text is left alone. Returning here also ends the repeated calls
                    // that setText below starts.
                    return;
                }
                // setText fires this listener again with the new text. ".123" first becomes
                // "0.123", the second pass cuts it to "0.12", and the third pass returns.
                editText.setText(text);
                // Puts the cursor back at the end, since setText moves it to the start.
                editText.setSelection(text.length());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public static Uri parseUri(String uri) {
        return Uri.parse(uri);
    }

    /**
     * Fresco uri of a drawable or mipmap resource ("res:///" + id).
     */
    public static Uri resourceUri(int resId) {
        return Uri.parse("res:///" + resId);
    }

    /**
     * Avatars are stored by name (e.g. avatar_03): a mipmap name gives its resource uri; anything
     * else (a url) is returned as sent.
     */
    public static String getImagePath(String photo, Context context) {
        int resId = getMipmapId(photo, context);
        // A name that is not a mipmap, such as a url, has no identifier, so it comes back
        // unchanged.
        return resId == 0 ? photo : resourceUri(resId).toString();
    }

    /**
     * Id of the mipmap with that name, 0 when there is none.
     */
    public static int getMipmapId(String name, Context context) {
        // Looks the name up in this app's own package and in the mipmap type only, so a drawable
        // with the same name is not found.
        return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }

    /**
     * 列表隔行变色: even rows white, odd rows light grey.
     */
    public static void setStripeBackground(int position, View view) {
        // Set on every call, so a recycled row view always gets the colour for its current
        // position.
        view.setBackgroundColor(position % 2 == 0 ? Color.WHITE : Color.parseColor("#F5F5F5"));
    }
}
