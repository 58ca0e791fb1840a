/*
 * Profile-update contract: the presenter changes one key/value pair, or parallel key and value
 * arrays matched by index.
 */
package com.cymevex.mvp;

import com.cymevex.mvp.base.BaseView;

public interface ProfileContact {
    interface View extends BaseView {
        void success();

        void failed(String message);
    }

    interface Presenter {
        void updateProfile(String key, String value);

        void updateProfile(String[] keys, String[] values);
    }
}
