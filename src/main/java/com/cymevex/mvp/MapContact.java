/*
 * Place-search contract: the presenter attaches search to an AutoCompleteTextView for a given city
 * and context, and the view receives a list of android.view.textservice SuggestionsInfo.
 */
package com.cymevex.mvp;

import android.content.Context;
import android.view.textservice.SuggestionsInfo;
import android.widget.AutoCompleteTextView;

import com.cymevex.mvp.base.BaseView;

import java.util.List;

public interface MapContact {
    interface View extends BaseView {
        void showSuggestions(List<SuggestionsInfo> suggestions);
    }

    interface Presenter {
        void bindSearchEdit(Context context, String city, AutoCompleteTextView editText);

    }
}
