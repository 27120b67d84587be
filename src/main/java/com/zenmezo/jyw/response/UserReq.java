/*
 * User profile object that doubles as an ORMLite entity mapped to the tbl_user table: every field
 * declared here carries @DatabaseField, so all thirteen are stored as columns. Getters and setters
 * only move values in and out, and toString prints all thirteen. The int id is the table's key
 * column.
 */
package com.zenmezo.jyw.response;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Fixes the table name instead of letting ORMLite derive it from the class name, so renaming the
 * class does not move the stored rows.
 */
@DatabaseTable(tableName = "tbl_user")
public class UserReq extends BaseResp {
    /**
     * Marked id = true rather than generatedId, so the database does not assign it; the value set
     * through setId is what ORMLite uses to find, update or delete the row, and two objects with
     * the same id refer to one row.
     */
    @DatabaseField(id = true)
    private int id;
    /**
     * Separate from id: this string is an ordinary column, so ORMLite lookups by key use id, not
     * userid.
     */
    @DatabaseField
    private String userid; //个人id key
    @DatabaseField
    private String username;           //真实姓名
    @DatabaseField
    private String acctname;          //昵称
    @DatabaseField
    private String email;
    @DatabaseField
    private String photo;
    @DatabaseField
    private String userregtime;//注册时间
    @DatabaseField
    private int certification; //签名认证
    @DatabaseField
    private String usercid; // 身份证
    @DatabaseField
    private String referralcode; // 推荐码
    /**
     * Int flags default to 0 when unset and are saved as 0, so a row written before these are
     * filled reads back as 0.
     */
    @DatabaseField
    private int isbankemail;// 是否有绑定银行卡
    @DatabaseField
    private int ispaypwd; // 是否设置支付密码
    @DatabaseField
    private String mobileno;

    public int getIspaypwd() {
        return ispaypwd;
    }

    public void setIspaypwd(int ispaypwd) {
        this.ispaypwd = ispaypwd;
    }

    public int getIsbankemail() {
        return isbankemail;
    }

    public void setIsbankemail(int isbankemail) {
        this.isbankemail = isbankemail;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAcctname() {
        return acctname;
    }

    public void setAcctname(String acctname) {
        this.acctname = acctname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getUserregtime() {
        return userregtime;
    }

    public void setUserregtime(String userregtime) {
        this.userregtime = userregtime;
    }

    public int getCertification() {
        return certification;
    }

    public void setCertification(int certification) {
        this.certification = certification;
    }

    public String getUsercid() {
        return usercid;
    }

    public void setUsercid(String usercid) {
        this.usercid = usercid;
    }

    public String getReferralcode() {
        return referralcode;
    }

    public void setReferralcode(String referralcode) {
        this.referralcode = referralcode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    @Override
    public String toString() {
        // id and certification are printed bare, while the int flags isbankemail and ispaypwd are
        // quoted like strings.
        return "UserReq{" +
                "id=" + id +
                ", userid='" + userid + '\'' +
                ", username='" + username + '\'' +
                ", acctname='" + acctname + '\'' +
                ", email='" + email + '\'' +
                ", photo='" + photo + '\'' +
                ", userregtime='" + userregtime + '\'' +
                ", certification=" + certification +
                ", usercid='" + usercid + '\'' +
                ", referralcode='" + referralcode + '\'' +
                ", isbankemail='" + isbankemail + '\'' +
                ", ispaypwd='" + ispaypwd + '\'' +
                ", mobileno='" + mobileno + '\'' +
                '}';
    }
}
