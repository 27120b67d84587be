/*
 * Summary of a user's bonus holdings: a user id, five count fields held as strings, and a list of
 * Bonus entries. Accessors only store and return values, so nothing keeps the counts consistent
 * with each other or with the list size.
 */
package com.zenmezo.jyw.response;

import com.zenmezo.jyw.bean.Bonus;

import java.util.List;

public class GetmybonusResp extends BaseResp{
    private String userid;
    private String allRedNum;
    private String usedRedNum;
    private String avaRedNum;
    private String expireRedNum;
    /**
     * Text here, while GetinfoResp keeps the same-named value as an int; code copying between the
     * two must convert.
     */
    private String canOpenNum;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAllRedNum() {
        return allRedNum;
    }

    public void setAllRedNum(String allRedNum) {
        this.allRedNum = allRedNum;
    }

    public String getUsedRedNum() {
        return usedRedNum;
    }

    public void setUsedRedNum(String usedRedNum) {
        this.usedRedNum = usedRedNum;
    }

    public String getAvaRedNum() {
        return avaRedNum;
    }

    public void setAvaRedNum(String avaRedNum) {
        this.avaRedNum = avaRedNum;
    }

    public String getExpireRedNum() {
        return expireRedNum;
    }

    public void setExpireRedNum(String expireRedNum) {
        this.expireRedNum = expireRedNum;
    }

    public String getCanOpenNum() {
        return canOpenNum;
    }

    public void setCanOpenNum(String canOpenNum) {
        this.canOpenNum = canOpenNum;
    }

    public List<Bonus> getBonuslist() {
        return bonuslist;
    }

    public void setBonuslist(List<Bonus> bonuslist) {
        this.bonuslist = bonuslist;
    }

    /**
     * Declared after its accessors; Java field order has no effect, and the setter keeps the list
     * reference it receives.
     */
    private List<Bonus> bonuslist;

    @Override
    public String toString() {
        // Every count is quoted; bonuslist is rendered by the list's own toString.
        return "GetmybonusResp{" +
                "userid='" + userid + '\'' +
                ", allRedNum='" + allRedNum + '\'' +
                ", usedRedNum='" + usedRedNum + '\'' +
                ", avaRedNum='" + avaRedNum + '\'' +
                ", expireRedNum='" + expireRedNum + '\'' +
                ", canOpenNum='" + canOpenNum + '\'' +
                ", bonuslist=" + bonuslist +
                '}';
    }
}
