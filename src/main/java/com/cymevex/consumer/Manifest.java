/*
 * Declares the app's push-message permission name as a string constant.
 */
package com.cymevex.consumer;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.cymevex.consumer.permission.JPUSH_MESSAGE";
  }
}
