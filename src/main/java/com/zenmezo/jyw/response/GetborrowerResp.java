/*
 * Plain value object for one borrower's profile: eight string fields, each with a getter and
 * setter that store and return the value unchanged, and a toString that prints all eight. Nothing
 * validates or converts the values, so numeric-looking data such as age or child count stays text.
 */
package com.zenmezo.jyw.response;

public class GetborrowerResp extends BaseResp {

    private String borrowerName;	// 借款人姓名
    private String borrowerSex;	    // 借款人性别
    /**
     * Kept as a String, so an age like "35" is never parsed here; callers that compare ages must
     * convert it themselves and handle null or non-numeric text.
     */
    private String borrowerAge;	    // 借款人年龄
    private String borrowerEdu;	    // 借款人教育程度
    private String borrowerMarriage;// 婚姻状态
    /**
     * Also text rather than a number; a missing value stays null instead of defaulting to zero.
     */
    private String borrowerChild;	// 子女数量
    private String borrowerCity;	// 借款人城市
    private String borrowerDesc;	// 借款人简述

    public String getBorrowerName() {
        return borrowerName;
    }

    public void setBorrowerName(String borrowerName) {
        this.borrowerName = borrowerName;
    }

    public String getBorrowerSex() {
        return borrowerSex;
    }

    public void setBorrowerSex(String borrowerSex) {
        this.borrowerSex = borrowerSex;
    }

    public String getBorrowerAge() {
        return borrowerAge;
    }

    public void setBorrowerAge(String borrowerAge) {
        this.borrowerAge = borrowerAge;
    }

    public String getBorrowerEdu() {
        return borrowerEdu;
    }

    public void setBorrowerEdu(String borrowerEdu) {
        this.borrowerEdu = borrowerEdu;
    }

    public String getBorrowerMarriage() {
        return borrowerMarriage;
    }

    public void setBorrowerMarriage(String borrowerMarriage) {
        this.borrowerMarriage = borrowerMarriage;
    }

    public String getBorrowerChild() {
        return borrowerChild;
    }

    public void setBorrowerChild(String borrowerChild) {
        this.borrowerChild = borrowerChild;
    }

    public String getBorrowerCity() {
        return borrowerCity;
    }

    public void setBorrowerCity(String borrowerCity) {
        this.borrowerCity = borrowerCity;
    }

    public String getBorrowerDesc() {
        return borrowerDesc;
    }

    public void setBorrowerDesc(String borrowerDesc) {
        this.borrowerDesc = borrowerDesc;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null' and an empty
        // one as ''.
        return "GetborrowerResp{" +
                "borrowerName='" + borrowerName + '\'' +
                ", borrowerSex='" + borrowerSex + '\'' +
                ", borrowerAge='" + borrowerAge + '\'' +
                ", borrowerEdu='" + borrowerEdu + '\'' +
                ", borrowerMarriage='" + borrowerMarriage + '\'' +
                ", borrowerChild='" + borrowerChild + '\'' +
                ", borrowerCity='" + borrowerCity + '\'' +
                ", borrowerDesc='" + borrowerDesc + '\'' +
                '}';
    }
}
