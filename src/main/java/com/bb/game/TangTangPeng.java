package com.bb.game;

import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.sso.SsoHandler;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity: the cocos2d-x activity that the Lua bridges use as their context.
 */
public class TangTangPeng extends Cocos2dxActivity {

    private SsoHandler mSsoHandler;

    public static TangTangPeng get() {
        return (TangTangPeng) getContext();
    }

    /** GameWeibo.login sets the handler that the Weibo client's sign-in answer goes to. */
    public void setSsoHandler(SsoHandler ssoHandler) {
        mSsoHandler = ssoHandler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Purchase.getInstance().init(this, new MMOnPurchaseListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
