/*
 * Shows the user's invite code and shares one fixed invitation page to four social platforms
 * through ShareSDK. The SDK is initialised in onCreate, and the code text is refreshed on every
 * resume from the session's user. Each share button builds the same parameter set from string
 * resources and hands it to its platform; only the WeChat friends share changes the title.
 */
package com.cymevex.consumer.ui.activity.uc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.joy.base.ui.ToolBarActivity;
import com.cymevex.consumer.R;
import com.cymevex.consumer.helper.SessionManager;

public class InviteActivity extends ToolBarActivity {

    @Bind(R.id.tv_invite_code)
    TextView mTvInviteCode;

    /**
     * Started without expecting a result and without extras, since all the screen's data comes
     * from the session and from resources.
     */
    public static void show(Fragment fragment){
        Intent intent = new Intent(fragment.getActivity(),InviteActivity.class);
        fragment.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        // Must run before any share, because the click handlers fetch their platforms from the
        // SDK.
        ShareSDK.initSDK(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SessionManager manager = SessionManager.getInstance(InviteActivity.this);
        // Reads the user again on each resume, so a changed session is reflected; the mobile
        // number is formatted into the invite_code string as the code.
        mTvInviteCode.setText(getString(R.string.invite_code,manager.getUserBean().getMobile_no()));
    }

    @OnClick(R.id.fl_sina)
    void shareWeibo(){
        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        platform.share(getShareParams());
    }

    @OnClick(R.id.fl_qq)
    void shareQQ(){
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        platform.share(getShareParams());
    }

    @OnClick(R.id.fl_wechat)
    void shareWechat(){
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        // WeChat friends receive the message text as the title in place of share_title.
        Platform.ShareParams params = getShareParams();
        params.setTitle(getString(R.string.share_message));
        platform.share(params);
    }

    @OnClick(R.id.fl_moment)
    void shareMoment(){
        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
        platform.share(getShareParams());
    }


    /**
     * Builds a new object on every call, so the title change in shareWechat never reaches other
     * platforms; the share is of web page type, using the same page as both link and title link.
     */
    private  Platform.ShareParams getShareParams(){
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(getString(R.string.share_title));  //标题
        params.setText(getString(R.string.share_message));   //内容
        params.setImageUrl(getString(R.string.share_image));
        params.setUrl(getString(R.string.share_page));  //网址链接
        params.setTitleUrl(getString(R.string.share_page));   //微博title
        params.setShareType(Platform.SHARE_WEBPAGE);
        return params;
    }

}
