package com.bb.game;

import static org.junit.Assert.*;

import android.app.Activity;

import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TangTangPengTest {

    @Test
    public void startMakesTheBridgeContextAndHandsSignInResultsOn() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        TangTangPeng activity = Robolectric.setupActivity(TangTangPeng.class);
        System.setOut(out);
        assertTrue("MMOnPurchaseListener registered", printed.toString().contains("onInitFinish"));
        assertSame(activity, Cocos2dxActivity.getContext());
        assertSame(activity, TangTangPeng.get());

        GameWeibo.login(Lua.function());
        activity.onActivityResult(SsoHandler.REQUEST_CODE, Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.weibosdk_demo_toast_auth_canceled),
                ShadowToast.getTextOfLatestToast());
    }
}
