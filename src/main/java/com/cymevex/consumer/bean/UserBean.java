/*
 * Every field has a getter, and only has_cash_password also has a setter, so it is the one field
 * that can be changed locally. SessionManager stores the whole object as JSON.
 */
package com.cymevex.consumer.bean;

/**
 * The signed-in user as the profile reply gives it.
 */
public class UserBean {
    private int id;
    private String mobile_no;
    private String nick_name;
    private String avatar;
    private String sex;
    private String province;
    private String city;
    /**
     * Defaults to false, which is also what SessionManager.hasPayWord reports when no user is
     * stored.
     */
    private boolean has_cash_password;

    public int getId() {
        return id;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSex() {
        return sex;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public boolean isHas_cash_password() {
        return has_cash_password;
    }

    public void setHas_cash_password(boolean has_cash_password) {
        this.has_cash_password = has_cash_password;
    }
}
