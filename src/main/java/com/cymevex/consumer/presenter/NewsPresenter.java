/*
 * Loads a paged news list and remembers the paging position between calls. getNews(true) asks the
 * model for the start by passing null. getNews(false) passes the page value saved from the latest
 * result. Each result updates that value first and then hands the items to addNews together with
 * the refresh flag, so the view can tell a reload from a continuation.
 */
package com.cymevex.consumer.presenter;

import com.cymevex.api.ErrorUtil;
import com.cymevex.api.PageHttpResult;
import com.cymevex.consumer.bean.NewsHolder;
import com.cymevex.consumer.model.NewsModel;
import com.cymevex.consumer.model.imp.NewsModelImp;
import com.cymevex.consumer.mvp.NewsContact;
import com.cymevex.mvp.base.MvpPresenter;

import rx.Subscriber;

public class NewsPresenter extends MvpPresenter<NewsContact.View> implements NewsContact.Presenter {

    private NewsModel mNewsModel;
    /**
     * Page cursor copied from the latest result's pagination. It is null until the first result
     * arrives, so calling getNews(false) before then passes the same null as a refresh.
     */
    private String mPage;

    public NewsPresenter() {
        mNewsModel = new NewsModelImp();
    }

    @Override
    public void getNews(final boolean refresh) {
        Subscriber<PageHttpResult<NewsHolder>> subscriber = new Subscriber<PageHttpResult<NewsHolder>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    mView.failed(ErrorUtil.getErrorMessage(e));
                }
            }

            @Override
            public void onNext(PageHttpResult<NewsHolder> pageResult) {
                // Updated before the attach check, so the cursor advances even when the view is
                // gone. Example: a result whose pagination page is "2" makes the next
                // getNews(false) call getNews("2", subscriber).
                mPage = pageResult.getPagination().getPage();
                if (isViewAttached()) {
                    mView.addNews(refresh, pageResult.getData());
                }
            }
        };
        if (refresh) {
            mNewsModel.getNews(null, subscriber);
        } else {
            mNewsModel.getNews(mPage, subscriber);
        }
    }
}
