/*
 * A payload holding one token string, exposed by a getter and no setter.
 */
package com.cymevex.bean;

public class TokenBean {
    private String token;

    public String getToken() {
        return token;
    }
}
