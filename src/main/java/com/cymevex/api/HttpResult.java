/*
 * Holds the reply envelope parsed from JSON, as ApiManager does with Gson. isSuccess compares
 * status with STATUS_OK, so a missing status, which stays at 0, counts as a failure.
 */
package com.cymevex.api;

/**
 * The server's reply envelope: status 1 means success, data holds the payload, message the text to
 * show.
 */
public class HttpResult<T> {
    public static final int STATUS_OK = 1;

    private int status;
    private String message;
    private T data;

    public boolean isSuccess() {
        return status == STATUS_OK;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
