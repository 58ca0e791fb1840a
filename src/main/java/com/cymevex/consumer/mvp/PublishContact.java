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
         * The partner variant names the merchant by its id. Both take latitude before longitude.
         */
        void publishPartner(int category_id, int merchant_id, String merchant_address, double lat,
                            double lng, String city, float amount, String dispute_detail, List<String> files);

        /**
         * The non-partner variant names the merchant by free text.
         */
        void publishNonPartner(int category_id, String merchant_name, String merchant_address, double lat,
                               double lng, String city, float amount, String dispute_detail, List<String> files);
    }

}
