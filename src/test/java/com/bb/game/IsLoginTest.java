/*
 * Checks that isLogin reads the token stored by AccessTokenKeeper and needs a token, a non-empty
 * uid and an expiry later than now. Each write replaces the previous one, so the steps change one
 * token object field by field.
 */
package com.bb.game;

import static org.junit.Assert.*;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.demo.AccessTokenKeeper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Alone in its JVM, so GameWeibo keeps its token through the activity here. */
@RunWith(RobolectricTestRunner.class)
public class IsLoginTest {

    @Test
    public void isLoginNeedsAnUnexpiredTokenWithUid() {
        TangTangPeng activity = Robolectric.setupActivity(TangTangPeng.class);
        assertFalse(GameWeibo.isLogin());
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setToken("tok");
        token.setUid("42");
        // One second in the past, so the token is expired even though token and uid are set.
        token.setExpiresTime(System.currentTimeMillis() - 1000);
        AccessTokenKeeper.writeAccessToken(activity, token);
        assertFalse(GameWeibo.isLogin());
        token.setExpiresTime(System.currentTimeMillis() + 60000);
        // Valid for another minute, but an empty uid alone makes isLogin false.
        token.setUid("");
        AccessTokenKeeper.writeAccessToken(activity, token);
        assertFalse(GameWeibo.isLogin());
        token.setUid("42");
        AccessTokenKeeper.writeAccessToken(activity, token);
        assertTrue(GameWeibo.isLogin());
    }
}
