/*
 * Pagination of a paged reply; url and page are both strings, and only page can be changed after
 * creation.
 */
package com.cymevex.bean;

public class PageBean {
    private String url;
    private String page;

    public String getUrl() {
        return url;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
