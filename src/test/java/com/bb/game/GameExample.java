/*
 * Runs the bridges in a fixed order against one LoopbackServer, and the weibo.api property points
 * the Weibo calls at that server. Order matters: getFriendList relies on the token and uid that
 * the earlier login stored. Nothing is asserted, so a run fails only on an exception or a timeout
 * in Lua.received.
 */
package com.bb.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.game.extensions.Rpc;
import com.game.extensions.SkyPay;
import com.game.server.LoopbackServer;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.demo.WBShareActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start: Android (Robolectric) launches TangTangPeng, then this plays the Lua scripts, calling
 * each bridge once; the Lua bridge prints what each function gets. mvn -q test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void run() throws Exception {
        ShadowActivity android = shadowOf(Robolectric.setupActivity(TangTangPeng.class));
        LoopbackServer server = new LoopbackServer();
        // Set before any Weibo call so that those requests go to the loopback server.
        System.setProperty("weibo.api", "http://" + server.address);
        server.weiboAnswers.put("/2/users/show.json", "{\"id\":42,\"name\":\"Ann\",\"profile_image_url\":\"a.png\"}");
        server.weiboAnswers.put("/2/friendships/friends/bilateral.json",
                "{\"total_number\":1,\"users\":[{\"id\":7,\"name\":\"Bo\",\"profile_image_url\":\"b.png\"}]}");

        System.out.println("-- Rpc.post");
        int id = Lua.function();
        // The cookie is null, so the server issues a new session; only the reply function is
        // awaited, and the session function id is never read.
        Rpc.post(server.address, "client", "device", null, "1.0", "login", "{}", Lua.function(), id);
        Lua.received(id);

        System.out.println("-- GameWeibo.isLogin: " + GameWeibo.isLogin() + "\n-- GameWeibo.login");
        GameWeibo.login(id = Lua.function());
        // Answers the sign-in activity that login started for a result, returning the token, a
        // 3600-second lifetime and uid 42, the same uid as the users/show answer set above.
        android.receiveResult(android.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("access_token", "token").putExtra("expires_in", "3600").putExtra("uid", "42"));
        Lua.received(id);

        System.out.println("-- GameWeibo.getFriendList");
        GameWeibo.getFriendList(id = Lua.function());
        Lua.received(id);

        System.out.println("-- GameWeibo.shareImage");
        File png = File.createTempFile("share", ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        GameWeibo.shareImage(png.getPath(), id = Lua.function());
        // Builds WBShareActivity from the intent that shareImage started, then delivers code 0 as
        // a new intent, which onNewIntent passes to onResponse.
        Robolectric.buildActivity(WBShareActivity.class, android.getNextStartedActivity()).setup()
                .newIntent(new Intent().putExtra(WeiboShareSDK.ERR_CODE, 0));
        Lua.received(id);

        System.out.println("-- SkyPay.pay");
        // The awaited id is the fail function, because SkyPayTest shows that fail is called while
        // SkyPayServer.paid is unset.
        SkyPay.pay("1", "600", "gems", Lua.function(), id = Lua.function());
        Lua.received(id);
    }
}
