/*
 * Mutable holder of the logged-in user's profile: every field has a setter, so the object can be
 * filled from a reply or rebuilt field by field from stored values. It is not Serializable, so
 * keeping it in properties means storing its fields one by one. Region and bound region are
 * separate id/name pairs, and bindRegionStatus holds the binding state as a string.
 */
package com.yl.zhy.bean;

/**
 * The logged-in user, kept by AppContext in the app properties.
 */
public class User {

    /**
     * The only numeric field: code that stores it as text must convert it, and an unset id reads
     * as 0.
     */
    private int id;
    private String userName;
    private String nickName;
    private String faceUrl;
    private String account;
    private String phone;
    private String pwd;
    private String sex;
    /**
     * Kept as text; no date parsing happens here.
     */
    private String birthday;
    private String regionId;
    private String regionName;
    private String bindRegionId;
    private String bindRegionName;
    private String bindRegionStatus;
    /**
     * A type name paired with its id, like the region pairs, both kept as strings.
     */
    private String userType;
    private String userTypeId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getBindRegionId() {
        return bindRegionId;
    }

    public void setBindRegionId(String bindRegionId) {
        this.bindRegionId = bindRegionId;
    }

    public String getBindRegionName() {
        return bindRegionName;
    }

    public void setBindRegionName(String bindRegionName) {
        this.bindRegionName = bindRegionName;
    }

    public String getBindRegionStatus() {
        return bindRegionStatus;
    }

    public void setBindRegionStatus(String bindRegionStatus) {
        this.bindRegionStatus = bindRegionStatus;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserTypeId() {
        return userTypeId;
    }

    public void setUserTypeId(String userTypeId) {
        this.userTypeId = userTypeId;
    }
}
