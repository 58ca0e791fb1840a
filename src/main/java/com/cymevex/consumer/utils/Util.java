/*
 * Gives display text for a lawyer: the real name, or "匿名" when it is null or empty; the title, or
 * "未填写" when empty.
 */
package com.cymevex.consumer.utils;

import android.text.TextUtils;

import com.cymevex.consumer.bean.LawyerBean;

public class Util {
    public static String getLawyerCallName(LawyerBean lawyerBean) {

        return TextUtils.isEmpty(lawyerBean.getReal_name()) ?"匿名":lawyerBean.getReal_name();
    }

    public static String getLawyerIndentifier(LawyerBean lawyerBean) {
        return TextUtils.isEmpty(lawyerBean.getTitle()) ? "未填写" : lawyerBean.getTitle();
    }
}
