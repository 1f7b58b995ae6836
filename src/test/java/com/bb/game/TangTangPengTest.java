/*
 * Checks that launching TangTangPeng makes it the bridge context and registers the purchase
 * listener; the registration is detected from what setup prints.
 */
package com.bb.game;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TangTangPengTest {

    @Test
    public void startMakesTheBridgeContextAndRegistersPurchaseListener() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        TangTangPeng activity = Robolectric.setupActivity(TangTangPeng.class);
        // The real stream is restored before the assertions, so only the output of setup is
        // captured.
        System.setOut(out);
        assertTrue("MMOnPurchaseListener registered", printed.toString().contains("onInitFinish"));
        assertSame(activity, Cocos2dxActivity.getContext());
        assertSame(activity, TangTangPeng.get());
    }
}
