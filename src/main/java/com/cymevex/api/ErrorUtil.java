/*
 * Returns the throwable's message as display text, which may be null.
 */
package com.cymevex.api;

public class ErrorUtil {
  public static String getErrorMessage(Throwable e) {
    if (e instanceof RetrofitException) {
      RetrofitException r = (RetrofitException) e;
      return r.getMessage();
    }
    return e.getMessage();
  }

}
