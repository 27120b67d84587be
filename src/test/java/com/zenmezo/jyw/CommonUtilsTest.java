/*
 * Pins the pure formatting and input helpers of CommonUtils, one group per test: money and head
 * counts with their units, status and result codes, dates and time left, and a byte count, a phone
 * mask and a decimal input filter. Each assertion pairs an input with the exact string the screens
 * are expected to show.
 */
package com.zenmezo.jyw;

import android.widget.EditText;

import com.zenmezo.jyw.utils.CommonUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The figures, names, dates and checks the screens show and apply. */
public class CommonUtilsTest extends AppTestBase {
    /** From 10000 on a figure is in 万 and its unit says so; rounding is half up; bad text is 0. */
    @Test
    public void figuresAndUnits() {
        assertEquals("1500", CommonUtils.formatAmount("1500.00"));
        assertEquals("元", CommonUtils.getAmountUnit("9999.99"));
        // 25000 / 10000 = 2.5, so the figure drops into 万 and the unit check below gives 万元, while
        // 9999.99 stays in 元.
        assertEquals("2.5", CommonUtils.formatAmount("25000"));
        assertEquals("万元", CommonUtils.getAmountUnit("25000"));
        // The fixed form always keeps two decimals: 1000000 / 10000 = 100 gives 100.00, and 0.125
        // rounds half up to 0.13.
        assertEquals("100.00", CommonUtils.formatAmountFixed("1000000"));
        assertEquals("0.13", CommonUtils.formatAmountFixed("0.125"));
        assertEquals("0", CommonUtils.formatAmount(""));
        assertEquals("128", CommonUtils.formatCompactNumber("128"));
        assertEquals("人", CommonUtils.getPeopleUnit("128"));
        // 12800 is 1.28 in 万, shown with one decimal as 1.3.
        assertEquals("1.3", CommonUtils.formatCompactNumber("12800"));
        assertEquals("万人", CommonUtils.getPeopleUnit("12800"));
        // D, M and Y have names; W has none and comes back as sent.
        assertEquals("天个月年W", CommonUtils.getPeriodUnit("D") + CommonUtils.getPeriodUnit("M")
                + CommonUtils.getPeriodUnit("Y") + CommonUtils.getPeriodUnit("W"));
        // The fraction is cut, not rounded: 45.80 gives 45.
        assertEquals(45, CommonUtils.parseIntValue("45.80"));
        assertEquals(0, CommonUtils.parseIntValue("abc"));
    }

    /** Status and result codes by name; unknown codes and "" are shown as sent. */
    @Test
    public void statusAndResultNames() {
        StringBuilder names = new StringBuilder();
        for (String s : new String[]{"1", "2", "3", "4", "9"}) {
            names.append(CommonUtils.getProjectStatusName(s)).append(',');
        }
        for (String s : new String[]{"S", "F", "D", "", "X"}) {
            names.append(CommonUtils.getResultName(s)).append(',');
        }
        // 9 and X are unknown and come back unchanged, and the empty code stays empty, hence the
        // double comma.
        assertEquals("投标中,已满标,还款中,已还款,9,成功,失败,未完成,,X,", names.toString());
    }

    /** Dates in all three sent forms; no date is shown as sent; remaining time never below 0. */
    @Test
    public void datesAndRemainingTime() {
        assertEquals("2016-07-01", CommonUtils.formatDate("2016-07-01 10:30:00"));
        assertEquals("2016-07-01 10:30", CommonUtils.formatDateTime("2016-07-01 10:30:00"));
        assertEquals("2016-07-01 10:30", CommonUtils.formatDateTime("2016-07-01 10:30"));
        assertEquals("2016-07-01 00:00", CommonUtils.formatDateTime("2016-07-01"));
        assertEquals("明天", CommonUtils.formatDate("明天"));
        // A time already past gives 0 rather than a negative count, and so does an empty string.
        assertEquals(0, CommonUtils.getRemainingMillis("2016-07-01 10:30:00"));
        assertEquals(0, CommonUtils.getRemainingMillis(""));
        String inAnHour = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() + 3600000));
        long left = CommonUtils.getRemainingMillis(inAnHour);
        // The 10 s margin covers the time spent between formatting the target and measuring what
        // is left.
        assertTrue(left > 3590000 && left <= 3600000);
    }

    /** The password byte-length check, a phone too short to mask, and the amount input limit. */
    @Test
    public void checksMaskAndInputLimits() {
        // The two ASCII letters count one each and the two Chinese characters two each: 2 + 4 = 6.
        assertEquals(6, CommonUtils.getByteLength("ab中文"));
        assertEquals("1381234", CommonUtils.maskPhone("1381234"));
        EditText amount = new EditText(RuntimeEnvironment.getApplication());
        CommonUtils.limitDecimalInput(amount);
        amount.setText("12.345");
        // The filter trims a third decimal, so 12.345 becomes 12.34, and it puts a 0 before a
        // leading point; one decimal is left alone.
        assertEquals("12.34", amount.getText().toString());
        amount.setText(".5");
        assertEquals("0.5", amount.getText().toString());
        amount.setText("12.3");
        assertEquals("12.3", amount.getText().toString());
    }
}
