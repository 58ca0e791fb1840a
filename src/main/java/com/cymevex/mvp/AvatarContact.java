/*
 * Avatar-update contract: the presenter takes a URI string, and the view shows or hides progress
 * and receives success or a message.
 */
package com.cymevex.mvp;

import com.cymevex.mvp.base.BaseView;

public interface AvatarContact {
    interface View extends BaseView {
        void showProgress();

        void hideProgress();

        void success();

        void failed(String message);
    }

    interface Presenter {
        void updateAvatar(String uri);
    }
}
