package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Stand-in for the Weibo SDK's single sign-on (the Weibo client is not here): starts the client's
 * sign-in for a result, and hands the result that the activity gets back to the listener.
 */
public class SsoHandler {
    public static final int REQUEST_CODE = 0x5a5a;

    private final Activity mActivity;
    private WeiboAuthListener mListener;

    public SsoHandler(Activity activity, WeiboAuth weiboAuth) {
        mActivity = activity;
    }

    public void authorize(WeiboAuthListener listener) {
        mListener = listener;
        mActivity.startActivityForResult(new Intent("com.sina.weibo.action.SSO"), REQUEST_CODE);
    }

    /** An OK result's extras go to onComplete, or to onWeiboException when they hold an error. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            mListener.onCancel();
        } else if (data.hasExtra("error")) {
            mListener.onWeiboException(new WeiboException(data.getStringExtra("error")));
        } else {
            mListener.onComplete(data.getExtras());
        }
    }
}
