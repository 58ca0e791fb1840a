/*
 * Hub for the two password settings. The pay password entry opens either the change screen or the
 * first-time set screen, depending on whether the session already has a pay password. The other
 * entry opens the login password change screen, and the pay password label is rechecked on every
 * resume.
 */
package com.cymevex.consumer.ui.activity.uc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.joy.base.ui.ToolBarActivity;
import com.cymevex.consumer.R;
import com.cymevex.consumer.helper.SessionManager;
import com.cymevex.consumer.ui.activity.sign.ChangePasswdActivity;

public class ManagerPasswdActivity extends ToolBarActivity  {

    @Bind(R.id.tv_pay_passwd)
    TextView mTvPayPasswd;

    public static void show(Activity activity){
        Intent intent=new Intent(activity,ManagerPasswdActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_passwd);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SessionManager manager=SessionManager.getInstance(this);
        // Checked on resume so the label switches after the user returns from setting a pay
        // password.
        if(manager.hasPayWord()) mTvPayPasswd.setText(R.string.change_pay_word);
    }

    @OnClick(R.id.tv_pay_passwd)
    void setPayWord(){
        SessionManager manager=SessionManager.getInstance(this);
        // Checked again at click time so the choice follows the current session state rather than
        // the label.
        if(manager.hasPayWord()){
            ChangePayWordActivity.show(this);
        }else{
            SetPayWordActivity.show(this);
        }
    }

    @OnClick(R.id.tv_change_passwd)
    void changeLoginPasswd(){
        ChangePasswdActivity.show(this);
    }

}
