package com.cymevex.consumer.mvp;

import com.cymevex.mvp.base.BaseView;

import java.util.List;

public interface PublishContact {

    interface View extends BaseView {
        void showProgress();

        void hideProgress();

        void success();

        void failed(String msg);
    }

    interface Presenter{
        /**
         * The partner variant takes merchantId and no content. Both take longitude before
         * latitude.
         */
        void publishPartner(int merchantId, int categoryId, String title, double longitude,
                            double latitude, String account, float expense, String serverDate, List<String> images);

        /**
         * The non-partner variant takes free-text content and no merchantId.
         */
        void publishNonPartner(int categoryId, String title, String content, double longitude,
                               double latitude, String account, float expense, String serverDate, List<String> images);
    }

}
