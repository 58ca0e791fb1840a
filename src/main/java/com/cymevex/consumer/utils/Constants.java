/*
 * Shared string keys for extras and broadcast actions, plus int request and result codes used
 * across screens. The result codes 151 and 152 differ from RESULT_OK (-1) and RESULT_CANCELED (0).
 */
package com.cymevex.consumer.utils;

public interface Constants {

    String CITY = "city";
    String ACTION_DELETE = "com.cymevex.delete.dispute";
    String ACTION_NEW_DISPUTE_STATUS = "com.cymevex.new_dispute_status";
    String ACTION_RESET_DISPUTE_STATUS = "com.cymevex.rest_dispute_status";

    //纠纷类型
    String DISPUTE_TYPE = "dispute_type";
    String DISPUTE_ID = "dispute_id";

    String SMS_APP_KEY = "YOUR_SMS_APP_KEY";
    String SMS_APP_SECRET = "YOUR_SMS_APP_SECRET";

    String PROVINCE = "province";
    String NICK_NAME = "nick_name";
    String SEX = "sex";

    String TAB_POSITION = "tab_position";


    /**
     * DETAIL_REQUEST and PICK_CITY are request codes, and their values differ from each other.
     */
    int DETAIL_REQUEST = 600;

    int PICK_CITY = 700;


    int RESULT_DISPUTE_CANCELED = 151;

    int RESULT_CLAIM_SUCCESS = 152;
}
