/*
 * A payload holding one session string, exposed by a getter and no setter.
 */
package com.cymevex.bean;

public class SessionBean {
    private String session;

    public String getSession() {
        return session;
    }
}
