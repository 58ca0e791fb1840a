/*
 * Contract for news: the isInit flag passed to getNews comes back in addNews with the loaded
 * NewsHolder. Errors go to failed.
 */
package com.cymevex.consumer.mvp;

import com.cymevex.consumer.bean.NewsHolder;
import com.cymevex.mvp.base.BaseView;

public interface NewsContact {

    interface View extends BaseView{
        void addNews(boolean isInit, NewsHolder holder);

        void failed(String msg);
    }

    interface Presenter{
        void getNews(boolean isInit);
    }
}
