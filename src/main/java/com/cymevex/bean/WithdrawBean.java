/*
 * Has setters and no getters: fill in account, name and channel before the object is serialized,
 * since code can't read them back.
 */
package com.cymevex.bean;

/**
 * The cash-out details, sent as JSON.
 */
public class WithdrawBean {
    private String account;
    private String name;
    private String channel;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
