/*
 * Wraps the UserBean held in the field user_profile of a profile payload.
 */
package com.cymevex.consumer.bean;

public class ProfileBean {
    private UserBean user_profile;

    public UserBean getUser_profile() {
        return user_profile;
    }
}
