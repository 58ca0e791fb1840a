/*
 * Keeps the envelope's success check and payload and adds a PageBean, which the setter lets
 * callers replace.
 */
package com.cymevex.api;

import com.cymevex.bean.PageBean;

/**
 * A paged reply: the envelope plus the pagination naming the next page.
 */
public class PageHttpResult<T> extends HttpResult<T> {
    private PageBean pagination;

    public PageBean getPagination() {
        return pagination;
    }

    public void setPagination(PageBean pagination) {
        this.pagination = pagination;
    }
}
