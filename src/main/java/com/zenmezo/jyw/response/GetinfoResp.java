/*
 * Snapshot of a user's account figures and profile values: the amounts are held as strings, while
 * ispaypwd and canOpenNum are ints. Every accessor just stores or returns its field, and toString
 * assembles all eleven fields into one line.
 */
package com.zenmezo.jyw.response;

public class GetinfoResp extends BaseResp {
    private String userid;
    private String totalinvest;
    private String accincome;
    /**
     * Amounts are text, so no arithmetic happens here; combining collamount, availabalance or
     * freeamount needs parsing by the caller.
     */
    private String collamount; // 冻结中的金额
    private String availabalance;// 账户可用金额
    private String freeamount; // 最多可提现的金额
    private String photo;
    /**
     * An int, so when never set it reads 0 rather than null; the meaning of each value is decided
     * outside this class.
     */
    private int ispaypwd;
    private String mobileno;
    /**
     * Unlike GetmybonusResp.canOpenNum, which is a String, this one is an int and defaults to 0.
     */
    private int canOpenNum; // 可开红包数

    private String nichname;

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public int getIspaypwd() {
        return ispaypwd;
    }

    public void setIspaypwd(int ispaypwd) {
        this.ispaypwd = ispaypwd;
    }

    public String getPhoto() {
        return photo;
    }
    public void setPhoto(String photo) {
        this.photo = photo;
    }
    public String getUserid() {
        return userid;
    }
    public void setUserid(String userid) {
        this.userid = userid;
    }
    public String getTotalinvest() {
        return totalinvest;
    }
    public void setTotalinvest(String totalinvest) {
        this.totalinvest = totalinvest;
    }
    public String getAccincome() {
        return accincome;
    }
    public void setAccincome(String accincome) {
        this.accincome = accincome;
    }
    public String getCollamount() {
        return collamount;
    }
    public void setCollamount(String collamount) {
        this.collamount = collamount;
    }
    public String getAvailabalance() {
        return availabalance;
    }
    public void setAvailabalance(String availabalance) {
        this.availabalance = availabalance;
    }
    public String getFreeamount() {
        return freeamount;
    }
    public void setFreeamount(String freeamount) {
        this.freeamount = freeamount;
    }
    public int getCanOpenNum() {
        return canOpenNum;
    }
    public void setCanOpenNum(int canOpenNum) {
        this.canOpenNum = canOpenNum;
    }
    public String getNichname() {
        return nichname;
    }

    public void setNichname(String nichname) {
        this.nichname = nichname;
    }

    @Override
    public String toString() {
        // Only userid, totalinvest and photo are quoted; the other values are appended bare, so a
        // null amount shows as null without quotes.
        return "GetinfoResp{" +
                "userid='" + userid + '\'' +
                ", totalinvest='" + totalinvest + '\'' +
                ", accincome=" + accincome +
                ", collamount=" + collamount +
                ", availabalance=" + availabalance +
                ", freeamount=" + freeamount +
                ", photo='" + photo + '\'' +
                ", ispaypwd=" + ispaypwd +
                ", mobileno=" + mobileno +
                ", canOpenNum=" + canOpenNum +
                ", nichname=" + nichname +
                '}';
    }
}
