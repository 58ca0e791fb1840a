/*
 * Loads disputes for every status at once and hands each status's list to the view separately. The
 * constructor fixes seven DisputeType values in order. When the map from getAllDispute arrives,
 * onNext walks that list and calls showDispute once for each type. The list's order, not the
 * map's, sets the order of those calls.
 */
package com.cymevex.consumer.presenter;

import com.cymevex.api.ErrorUtil;
import com.cymevex.consumer.bean.DisputeData;
import com.cymevex.consumer.bean.DisputeType;
import com.cymevex.consumer.model.DisputeModel;
import com.cymevex.consumer.model.imp.DisputeModelImp;
import com.cymevex.consumer.mvp.DisputePagerContact;
import com.cymevex.mvp.base.MvpPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class DisputePagerPresenter extends MvpPresenter<DisputePagerContact.View> implements DisputePagerContact.Presenter {
    private DisputeModel mModel = new DisputeModelImp();

    /**
     * These are the types that get shown and the order showDispute is called in. A type that
     * appears in the model's map but not in this list is never shown.
     */
    private List<DisputeType> mDisputeTypes = new ArrayList<>();

    public DisputePagerPresenter() {
        mDisputeTypes.add(DisputeType.ALL);
        mDisputeTypes.add(DisputeType.PENDING);
        mDisputeTypes.add(DisputeType.ACCEPTED);
        mDisputeTypes.add(DisputeType.AUDITED);
        mDisputeTypes.add(DisputeType.COMPENSATED);
        mDisputeTypes.add(DisputeType.DONE);
        mDisputeTypes.add(DisputeType.CANCELED);
    }

    @Override
    public void getAllDispute() {
        Subscriber<Map<DisputeType, List<DisputeData>>> subscriber = new Subscriber<Map<DisputeType, List<DisputeData>>>() {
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
            public void onNext(Map<DisputeType, List<DisputeData>> listMap) {
                if (isViewAttached()) {
                    for (DisputeType disputeType : mDisputeTypes) {
                        // A type missing from the map makes listMap.get return null, and that null
                        // is passed to showDispute as is. For example, if there is no CANCELED
                        // key, showDispute(CANCELED, null) is called.
                        mView.showDispute(disputeType, listMap.get(disputeType));
                    }
                }
            }
        };

        mModel.getAllDispute(subscriber);
    }
}
