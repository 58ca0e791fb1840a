package com.joy.base.ui;

import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

/**
 * Puts a toolbar above the layout, titled with the activity's label; its back arrow calls
 * navigationListener().
 */
public class ToolBarActivity extends BaseActivity {
    protected Toolbar mToolbar;

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mToolbar = new Toolbar(new ContextThemeWrapper(this,
                android.support.v7.appcompat.R.style.ThemeOverlay_AppCompat_Dark_ActionBar));
        TypedValue value = new TypedValue();
        getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorPrimary, value, true);
        mToolbar.setBackgroundColor(value.data);
        getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.actionBarSize, value, true);
        root.addView(mToolbar, LinearLayout.LayoutParams.MATCH_PARENT,
                TypedValue.complexToDimensionPixelSize(value.data, getResources().getDisplayMetrics()));
        FrameLayout content = new FrameLayout(this);
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        getLayoutInflater().inflate(layoutResID, content, true);
        super.setContentView(root);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationListener();
            }
        });
    }

    public void setToolbarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    public void navigationListener() {
        onBackPressed();
    }
}
