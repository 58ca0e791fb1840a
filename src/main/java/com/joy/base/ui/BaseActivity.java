package com.joy.base.ui;

import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Binds the activity's views as soon as its layout is set.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
