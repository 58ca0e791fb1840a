package com.cymevex.consumer.bean;

public class QuotaDataBean {
    private QuotaBean user_profile;

    public QuotaBean getUser_profile() {
        return user_profile;
    }

    /**
     * A non-static inner class, so each instance holds a reference to its enclosing QuotaDataBean.
     */
    public class QuotaBean {
        private float quota;
        private float available_quota;
        private float used_quota;

        public float getQuota() {
            return quota;
        }

        public float getAvailable_quota() {
            return available_quota;
        }

        public float getUsed_quota() {
            return used_quota;
        }
    }
}
