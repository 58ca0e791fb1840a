package com.cymevex.consumer.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.cymevex.consumer.bean.UserBean;

/**
 * Per-user read flags, kept in a preferences file named "msg_" plus the user id. The file is
 * "msg_-1" when no user is present.
 */
public class MsgManager {
    private static volatile MsgManager msgManager = null;
    private SharedPreferences mPreferences;
    private String mName;
    public MsgManager(Context context){
        mName=fileName(context);
        mPreferences=context.getSharedPreferences(mName,Context.MODE_PRIVATE);
    }

    private static String fileName(Context context){
        UserBean bean=SessionManager.getInstance(context).getUserBean();
        return "msg_"+(bean==null?-1:bean.getId());
    }

    /**
     * Double-checked locking. The volatile field makes the fully built instance visible to other
     * threads. The instance is built again when the session's user has changed since.
     */
    public static final MsgManager getInstance(Context context){
        String name=fileName(context);
        if(msgManager==null||!msgManager.mName.equals(name)){
            synchronized (MsgManager.class){
                if(msgManager==null||!msgManager.mName.equals(name)){
                    msgManager=new MsgManager(context);
                }
            }
        }
        return msgManager;
    }

    public void setNewNews() {
        // commit writes synchronously and blocks the caller until it is on disk.
        mPreferences.edit().putBoolean("has_new_news", true).commit();
    }


    public void resetNewsStatus() {
        mPreferences.edit().putBoolean("has_new_news", false).commit();
    }

    public boolean hasNewNews() {
        return mPreferences.getBoolean("has_new_news", false);
    }

    /**
     * One key per dispute id. Ids never set read as false.
     */
    public void newDisputeStatus(int disputeId) {
        mPreferences.edit().putBoolean("has_new_status_" + disputeId, true).commit();
    }

    public void resetDisputeStatus(int disputeId) {
        mPreferences.edit().putBoolean("has_new_status_" + disputeId, false).commit();
    }

    public boolean getDisputeStatus(int disputeId) {
        return mPreferences.getBoolean("has_new_status_" + disputeId, false);
    }
}
