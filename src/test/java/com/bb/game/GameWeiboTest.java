/*
 * Tests GameWeibo's login, its failure paths and the friend list against a fresh LoopbackServer
 * for each test, reached through the weibo.api property. The login helper plays the Weibo client
 * by calling onActivityResult directly with SsoHandler's request code. A successful login leaves
 * the token, the expiry in seconds, the uid and a re-keyed profile JSON in the engine's
 * preferences.
 */
package com.bb.game;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.game.server.LoopbackServer;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameWeiboTest {
    private static final String USERS_SHOW = "/2/users/show.json";
    private static final String BILATERAL = "/2/friendships/friends/bilateral.json";

    private TangTangPeng activity;
    private LoopbackServer server;

    @Before
    public void start() throws Exception {
        activity = Robolectric.setupActivity(TangTangPeng.class);
        server = new LoopbackServer();
        System.setProperty("weibo.api", "http://" + server.address);
        // The default profile answer for uid 42; loginFailures replaces it with an error.
        server.weiboAnswers.put(USERS_SHOW, "{\"id\":42,\"name\":\"Ann\",\"profile_image_url\":\"a.png\"}");
    }

    /** Plays the Weibo client: its sign-in answer, or a cancel for none, reaches the activity. */
    private int login(Intent answer) {
        int id = Lua.function();
        GameWeibo.login(id);
        // TangTangPeng passes this result on to the SsoHandler that GameWeibo.login registered; a
        // null answer becomes RESULT_CANCELED, which the handler reports as a cancel.
        activity.onActivityResult(SsoHandler.REQUEST_CODE,
                answer != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, answer);
        return id;
    }

    private int login() {
        return login(new Intent().putExtra("access_token", "tok").putExtra("expires_in", "3600")
                .putExtra("uid", "42"));
    }

    @Test
    public void loginKeepsTokenAndProfile() throws Exception {
        assertEquals("success", Lua.received(login()));
        assertTrue(GameWeibo.isLogin());
        SharedPreferences engine = activity.getSharedPreferences(Cocos2dxHelper.PREFS_NAME, 0);
        assertEquals("tok", engine.getString("sinaToken", null));
        long expireTime = Long.parseLong(engine.getString("expireTime", null));
        // The expiry is kept in seconds: now in seconds plus 3600, with 5 seconds of slack for the
        // run time.
        assertEquals(System.currentTimeMillis() / 1000 + 3600, expireTime, 5);
        assertEquals("42", engine.getString("userId", null));
        // The profile is re-keyed: id becomes userId and profile_image_url becomes
        // profileImageUrl.
        assertEquals("{\"userId\":42,\"name\":\"Ann\",\"profileImageUrl\":\"a.png\"}", engine.getString("user", null));
        // Login makes exactly one API request, users/show, with the uid and the token as query
        // parameters.
        assertEquals("[" + USERS_SHOW + "?uid=42&access_token=tok]", server.got.toString());
    }

    @Test
    public void loginFailures() throws Exception {
        // An error JSON from users/show makes login report "error" and keep no profile.
        server.weiboAnswers.put(USERS_SHOW, "{\"error\":\"expired_token\",\"error_code\":21327}");
        assertEquals("error", Lua.received(login()));
        assertNull(activity.getSharedPreferences(Cocos2dxHelper.PREFS_NAME, 0).getString("user", null));

        // An OK answer that holds a code but no access_token gives the auth-failed text followed
        // by the code, not "error".
        int id = login(new Intent().putExtra("code", "c0de"));
        assertEquals(activity.getString(R.string.weibosdk_demo_toast_auth_failed) + "\nObtained the code: c0de",
                Lua.received(id));
        assertEquals("cancel", Lua.received(login(null)));
        // An error extra goes to onWeiboException, which also reports "error".
        assertEquals("error", Lua.received(login(new Intent().putExtra("error", "denied"))));
        // An unreachable API address gives "error" as well.
        System.setProperty("weibo.api", "http://127.0.0.1:1");
        assertEquals("error", Lua.received(login()));
    }

    @Test
    public void getFriendListAsksFriendApiForTheFirstPage() throws Exception {
        server.weiboAnswers.put(BILATERAL, "{\"total_number\":1,\"users\":[{\"id\":7,\"name\":\"Bo\","
                + "\"profile_image_url\":\"b.png\"},{\"id\":8,\"name\":\"Cy\",\"profile_image_url\":\"c.png\"}]}");
        // A FriendAPI call with an empty uid; the final count of 3 requests below shows that it
        // sends nothing.
        new FriendAPI(new Oauth2AccessToken()).send("", 50, 0, null);
        Lua.received(login());
        int id = Lua.function();
        GameWeibo.getFriendList(id);
        // The answer lists two users with total_number 1, and only the first comes back, re-keyed
        // the same way as the profile.
        assertEquals("[{\"userId\":7,\"name\":\"Bo\",\"profileImageUrl\":\"b.png\"}]", Lua.received(id));
        // Index 0 holds login's users/show request; the friend request asks for 50 per page, page
        // 0, for uid 42.
        assertEquals(BILATERAL + "?uid=42&count=50&page=0&access_token=tok", server.got.get(1));

        server.weiboAnswers.put(BILATERAL, "{\"error\":\"bad\",\"error_code\":10001}");
        GameWeibo.getFriendList(id = Lua.function());
        assertEquals("error", Lua.received(id));
        // 3 requests: users/show, the good bilateral request and the failing one.
        assertEquals("an empty uid sends nothing", 3, server.got.size());
    }
}
