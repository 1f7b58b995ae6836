/*
 * Sends a POST request for a user's mutual-follow list, one page at a time, through the SDK's
 * AbsOpenAPI request method. The caller supplies the uid, page size and page number, and the given
 * listener receives the response.
 */
package com.bb.game;

import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboParameters;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.AbsOpenAPI;
import com.sina.weibo.sdk.utils.LogUtil;

public class FriendAPI extends AbsOpenAPI {

	private static final String TAG = FriendAPI.class.getName();
    /** 
     * api接口地址 
     */
    private final String URL = "https://api.weibo.com/2/friendships/friends/bilateral.json";

	public FriendAPI(Oauth2AccessToken accessToken) {
		super(accessToken);
	}

    public void send(String uid, int count, int page, RequestListener listener) {
    	System.out.println("uid:" + uid);
        // An empty or null uid skips the request and only logs a debug line, so in that case the
        // listener is never called.
        if (!TextUtils.isEmpty(uid)) {
            WeiboParameters params = new WeiboParameters();
	        params.add("uid", uid);
	        params.add("count", count);
	        params.add("page", page);
	        request(URL, params, "POST", listener);
        } else {
            LogUtil.d(TAG, "Invite args error!");
        }
    }
}
