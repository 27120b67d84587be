/*
 * Holds app-wide constants: transaction type codes, request-signing parameter names, request
 * codes, the download folder, and the label and value tables that the filter screens use. The
 * filter tables come in index-aligned pairs. The label shown at position i is sent as the value at
 * the same position, and position 0 is the "all" choice with an empty value. BANK_NAMES maps bank
 * codes to display names.
 */
package com.zenmezo.jyw.utils;

import android.os.Environment;

import java.util.HashMap;
import java.util.Map;

public class AppConstants {

	public static final int TYPE_ALL = 0;
	public static final int TYPE_INVEST = 1;
	public static final int TYPE_WITHDRAW = 2;

	public static final String SIGN_PARAM_NAME = "sign";
	public static final String PARAM_SEPARATOR = "&";
    public static final String CIPHER_KEY = "YOUR_CIPHER_KEY";

    public static final String PAY_PLATFORM_NAME = "SINAPAY";
    public static final String SERVICE_PHONE = "400-000-0000";

	public static final int ACTIVITY_REQUEST_CODE_ALT = 0x451;
    public static final int REQUEST_CODE = 10000;

    /**
     * Built once when the class loads, from the external storage root plus a fixed subfolder. It
     * ends in a slash, so callers can append a file name directly.
     */
    public static final String DOWNLOAD_DIR = Environment.getExternalStorageDirectory() + "/JYW/downloads/";

    /**
     * Not final, so it can be reassigned at runtime, unlike the constants around it.
     */
    public static String APP_SECRET = "YOUR_APP_SECRET";

    //产品筛选参数常量
    public static final String[] INVEST_PERIOD_FILTERS = {"全部", "3个月以下", "3-6个月", "6-12个月", "12个月以上"};
    public static final String[] RATE_FILTERS = {"全部", "8%以下", "8%-10%", "10%-12%", "12%-16%", "16%以上"};
    /**
     * Same order and length as INVEST_PERIOD_FILTERS (5 each). For example, the label at index 2,
     * "3-6个月", sends "3-6". Open-ended ranges leave the upper bound blank, as in "12-".
     */
    public static final String[] PERIOD_VALUES = {"", "0-3", "3-6", "6-12", "12-"};
    /**
     * Parallel to RATE_FILTERS, 6 entries each, so index 0 ("全部") sends an empty value and index 5
     * sends "16-".
     */
    public static final String[] RATE_VALUES = {"", "0-8", "8-10", "10-12", "12-16", "16-"};
    public static final String[] PRODUCT_SORT_TYPES = {"投资期限", "年化收益"};

    //订单状态筛选
    public static final String[] ORDER_STATUS_FILTERS = {"全部", "成功", "失败", "未完成"};
    /**
     * Parallel to ORDER_STATUS_FILTERS. Adding a label requires adding a code at the same index,
     * or lookups by index go out of range.
     */
    public static final String[] ORDER_STATUS_CODES = {"", "S", "F", "D"};
    //订单时间筛选
    public static final String[] RECENT_TIME_FILTERS = {"全部", "最近一周", "最近一月", "最近三个月"};
    /**
     * Parallel to RECENT_TIME_FILTERS, four entries each, with the empty code meaning no time
     * limit.
     */
    public static final String[] RECENT_TIME_CODES = {"", "W", "M", "J"};

    //交易筛选参数常量
    public static final String[] RECORD_FILTER_TYPES = {"状态", "时间"};
    public static final String[] TRANSACTION_TYPE_FILTERS = {"全部", "充值", "提现", "投资", "回款"};
    /**
     * Parallel to TRANSACTION_TYPE_FILTERS, five entries each, so the label at index 3 sends "I".
     */
    public static final String[] TRANSACTION_TYPE_CODES = {"", "R", "W", "I", "P"};
    public static final String[] RECORD_SORT_FIELDS = {"时间", "类型", "状态"};
    public static final String[] RECORD_STATUS_FILTERS = {"全部", "成功", "失败", "未完成"};
    public static final String[] RECENT_PERIOD_FILTERS = {"全部", "最近一周", "最近一月", "最近三个月"};

    /**
     * Filled by an initializer block in an anonymous HashMap subclass. A lookup for an unlisted
     * code returns null, so callers need their own fallback text.
     */
    public static final Map<String, String> BANK_NAMES = new HashMap<String, String>(){{
        put("UPOP", "银联在线支付");
        put("ABC", "农业银行");
        put("BJRCB", "北京农商行");
        put("BOC", "中国银行");
        put("BOS", "上海银行");
        put("CCB", "建设银行");
        put("CEB", "光大银行");
        put("CITIC", "中信银行");
        put("CMB", "招商银行");
        put("CMBC", "民生银行");
        put("COMM", "交通银行");
        put("CZB", "浙商银行");
        put("GDB", "广东发展银行");
        put("GNXS", "广州市农信社");
        put("HKBCHINA", "汉口银行");
        put("HSBANK", "徽商银行");
        put("HXB", "华夏银行");
        put("ICBC", "工商银行");
        put("NBCB", "宁波银行");
        put("NJCB", "南京银行");
        put("PSBC", "中国邮储银行");
        put("SHRCB", "上海农村商业银行");
        put("SNXS", "深圳农村商业银行");
        put("SPDB", "浦东发展银行");
        put("SXJS", "晋城市商业银行");
        put("SZPAB", "平安银行");
        put("WZCB", "温州市商业银行");
        put("BCCB", "北京银行");
        put("CBHB", "渤海银行");
        put("CCQTGB", "重庆三峡银行");
        put("CIB", "兴业银行");
        put("CSCB", "长沙银行");
        put("CZCB", "浙江稠州商业银行");
        put("GZCB", "广州市商业银行");
        put("HCCB", "杭州银行");
    }};
}
