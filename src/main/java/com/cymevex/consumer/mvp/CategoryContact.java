/*
 * Contract for a category screen: the view shows a list of CategoryBean items or a failure
 * message, and Presenter is empty.
 */
package com.cymevex.consumer.mvp;

import com.cymevex.consumer.bean.CategoryBean;
import com.cymevex.mvp.base.BaseView;

import java.util.List;

public interface CategoryContact {

    interface View extends BaseView{
        void showCategory(List<CategoryBean> list);

        void failed(String msg);
    }

    interface Presenter{

    }
}
