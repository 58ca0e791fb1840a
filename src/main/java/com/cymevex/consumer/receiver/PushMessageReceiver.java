/*
 * Handles only JPush custom-message broadcasts: it reads the dispute id from the extras JSON,
 * records it in MsgManager and then sends a local broadcast.
 */
package com.cymevex.consumer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;

import com.cymevex.consumer.helper.MsgManager;
import com.cymevex.consumer.utils.Constants;
import com.cymevex.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the push service's custom messages. One that names a dispute ({"dispute_id": id} in its
 * extras) marks that dispute as having a new status and tells the open screens, which show the
 * mark and reload the disputes.
 */
public class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            return;
        }
        String extras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        int disputeId;
        try {
            // Null extras parse as an empty object whose getInt throws, so messages without a
            // dispute id, or with malformed JSON, stop at the log. A numeric string such as "12"
            // is accepted as 12.
            disputeId = new JSONObject(extras == null ? "{}" : extras).getInt(Constants.DISPUTE_ID);
        } catch (JSONException e) {
            LogUtil.d("jpush", "message without a dispute id: " + extras);
            return;
        }
        MsgManager.getInstance(context.getApplicationContext()).newDisputeStatus(disputeId);
        // Sent after the status is recorded, so screens that reload on this broadcast already see
        // the mark; it reaches only receivers inside this app.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(Constants.ACTION_NEW_DISPUTE_STATUS));
    }
}
