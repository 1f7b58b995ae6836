/*
 * Tests SkyPay and its pay layer. In each case exactly one of the success and fail functions
 * receives an empty string, the other is released without being called, and a toast may report the
 * outcome. SkyPayServer.paid decides whether the payment goes through.
 */
package com.game.extensions;

import static org.junit.Assert.*;

import android.os.Message;

import com.bb.game.Lua;
import com.bb.game.TangTangPeng;
import com.pay.activity.PayActivity;
import com.pay.activity.PayHandle;
import com.skymobi.pay.sdk.SkyPayServer;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SkyPayTest {
    private TangTangPeng activity;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(TangTangPeng.class);
    }

    /**
     * called must receive "" and other must be neither called nor still retained; a null toast
     * means no toast was expected.
     */
    private static void assertPayResult(int called, int other, String toast) throws Exception {
        assertEquals("", Lua.received(called));
        assertFalse(Cocos2dxLuaJavaBridge.called.containsKey(other));
        assertFalse(Cocos2dxLuaJavaBridge.retained.contains(other));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payCallsFailUnlessPaid() throws Exception {
        int success = Lua.function(), fail = Lua.function();
        SkyPay.pay("p1", "600", "gem", success, fail);
        // While paid is unset, the fail toast carries SkyPayServer's unpaid error code as the
        // reason.
        assertPayResult(fail, success, "付费失败！原因：" + SkyPayServer.ERROR_UNPAID);

        // Set only around this pay call so that the other test sees it unset.
        SkyPayServer.paid = true;
        success = Lua.function();
        fail = Lua.function();
        SkyPay.pay("p1", "600", "gem", success, fail);
        SkyPayServer.paid = false;
        // The price 600 appears as 6 in the toast, so prices are given in hundredths.
        assertPayResult(success, fail, "付费成功6元");
    }

    @Test
    public void payFailsWithoutMerchantOrOnSdkError() throws Exception {
        int success = Lua.function(), fail = Lua.function();
        // With null merchant fields, pay returns null and calls fail without showing a toast.
        assertNull(PayActivity.pay(activity, "sms", null, null, "APP_ID", "p1", "1", "600", "300024", "c", "t",
                "g", "n", "gem", success, fail));
        assertPayResult(fail, success, null);

        PayHandle handle = new PayHandle();
        success = Lua.function();
        fail = Lua.function();
        handle.setCallbackFunction(success, fail);
        // The message text carries error_code=7, and the fail toast shows 7 as the reason.
        handle.handleMessage(Message.obtain(handle, 1000, "msg_code=101&error_code=7"));
        assertPayResult(fail, success, "付费失败！原因：7");
    }
}
