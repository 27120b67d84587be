/*
 * Holds two figures as strings: the remaining free withdrawals and the available balance.
 * CommonUtils.parseIntValue turns either into an int, for example "3" gives 3, and null or
 * unreadable text gives 0.
 */
package com.zenmezo.jyw.response;

/**
 * Withdrawal figures; both are integer text (the screen parses them).
 */
public class ValidwdinfoResp extends BaseResp {
    private String count; // 剩余免费提现次数
    private String avaliBalance; // 可用余额

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getAvaliBalance() {
        return avaliBalance;
    }

    public void setAvaliBalance(String avaliBalance) {
        this.avaliBalance = avaliBalance;
    }
}
