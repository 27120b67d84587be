/*
 * Six string fields about a user's balance and investment limits, each passed through its getter
 * and setter unchanged; toString prints all six quoted, and no amount is parsed or checked here.
 */
package com.zenmezo.jyw.response;

public class PayinvestResp extends BaseResp {
    private String userid; //个人id key
    /**
     * Kept as text; any comparison with canBuyAmount, such as "500.00" against "1200.00", needs
     * both parsed by the caller, since string order would put "900" after "1200".
     */
    private String avaliBalance; // 可用余额
    private String expected; // 预期收益
    private String redpacketCount; // 抵用券个数
    private String cashRedPacket; // 现金红包

    public String getRedpacketCount() {
        return redpacketCount;
    }

    public void setRedpacketCount(String redpacketCount) {
        this.redpacketCount = redpacketCount;
    }

    public String getCashRedPacket() {
        return cashRedPacket;
    }

    public void setCashRedPacket(String cashRedPacket) {
        this.cashRedPacket = cashRedPacket;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAvaliBalance() {
        return avaliBalance;
    }

    public void setAvaliBalance(String avaliBalance) {
        this.avaliBalance = avaliBalance;
    }

    public String getExpected() {
        return expected;
    }

    public void setExpected(String expected) {
        this.expected = expected;
    }

    public String getCanBuyAmount() {
        return canBuyAmount;
    }

    public void setCanBuyAmount(String canBuyAmount) {
        this.canBuyAmount = canBuyAmount;
    }

    /**
     * Declared after its accessors; its position among the fields has no effect on access or on
     * toString order.
     */
    private String canBuyAmount; // 剩余可投资的额度

    @Override
    public String toString() {
        return "PayinvestResp{" +
                "userid='" + userid + '\'' +
                ", avaliBalance='" + avaliBalance + '\'' +
                ", expected='" + expected + '\'' +
                ", canBuyAmount='" +canBuyAmount  + '\'' +
                ", redpacketCount='" + redpacketCount + '\'' +
                ", cashRedPacket='" +cashRedPacket  + '\'' +
                '}';
    }
}
