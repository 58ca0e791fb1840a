/*
 * Parses the profile response's nested user_profile object to expose only the balance, which is
 * held as a float.
 */
package com.cymevex.consumer.bean;

public class BalanceDataBean {

    /**
     * user_profile : {"balance":39319}
     */

    private Balance user_profile;

    public Balance getUser_profile() {
        return user_profile;
    }

    public class Balance {
        /**
         * balance : 39319
         */

        private float balance;

        public float getBalance() {
            return balance;
        }
    }

}
