/*
 * Unchecked, so HttpResultFunc.call and ApiManager's error mapping can raise it without declaring
 * it.
 */
package com.cymevex.api;

/**
 * A failed call, carrying the server's message.
 */
public class RetrofitException extends RuntimeException {
    public RetrofitException(String message) {
        super(message);
    }
}
