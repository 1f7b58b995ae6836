/*
 * Connects the Cocos2d-x game's Lua side to the Weibo SDK. login runs SSO authorization, and
 * AuthListener then stores the token and fetches the user's profile. getFriendList reads one page
 * of mutual follows, and shareImage hands off to WBShareActivity. Each result reaches Lua as a
 * string passed to Utils.callLuaFunction along with the id the caller supplied. The static
 * mAccessToken is shared between these methods: isLogin or a successful login sets it, and
 * getFriendList reads it, so one of those must run first.
 */
package com.bb.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.game.extensions.Utils;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.demo.AccessTokenKeeper;
import com.sina.weibo.sdk.demo.WBShareActivity;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.legacy.UsersAPI;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameWeibo {

    private static Oauth2AccessToken mAccessToken;
    private static SsoHandler mSsoHandler;
    private static WeiboAuth mWeiboAuth;
    
    /**
     * Read once, when the class is first initialised, from the Cocos2dx context, which the cast
     * assumes is an Activity; every method here uses this one instance.
     */
    private static final Activity activity = (Activity) Cocos2dxActivity.getContext();
    
    /**
     * Reloads mAccessToken from storage as a side effect, and returns true only when the session
     * is still valid and the token carries a non-empty uid.
     */
    public static boolean isLogin() {
    	// 从 SharedPreferences 中读取上次已保存好 AccessToken 等信息
        mAccessToken = AccessTokenKeeper.readAccessToken(activity);
        System.out.println("uid: " + mAccessToken.getUid());
        if (mAccessToken.isSessionValid() && !TextUtils.isEmpty(mAccessToken.getUid())) {
        	return true;
        }
        return false;
    }
    
    public static void login(final int luaFunctionId) {
    	// SSO 授权
        mWeiboAuth = new WeiboAuth(activity, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        
        mSsoHandler = new SsoHandler(activity, mWeiboAuth);
    	TangTangPeng.get().setSsoHandler(mSsoHandler);
        // authorize starts the SSO flow; its outcome arrives in the AuthListener built here, which
        // keeps the Lua id for later reply.
        mSsoHandler.authorize(new AuthListener(luaFunctionId));
    }
    
    /**
     * The Intent carries no extras, so the image path and callback id reach WBShareActivity only
     * through these static setters, which therefore must run before startActivity.
     */
    public static void shareImage(String imgPath, int luaFunctionId) {
    	WBShareActivity.setImgPath(imgPath);
    	WBShareActivity.setLuaFunctionId(luaFunctionId);
    	
        Intent sharedIntent = new Intent(activity, WBShareActivity.class);
        activity.startActivity(sharedIntent);
		
    }

    /**
     * Turns each auth outcome into one Lua reply: "success" once the profile is saved, "error" on
     * SDK or lookup failures, "cancel" on cancel, or a failure message when the parsed token is
     * invalid.
     */
    static class AuthListener implements WeiboAuthListener {
    	
    	int luaFunctionId;
    	
    	public AuthListener(int luaFunctionId) {
    		this.luaFunctionId = luaFunctionId;
    	}
    	
        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            if (mAccessToken.isSessionValid()) {
            	//添加本地存储用户相关信息
                AccessTokenKeeper.writeAccessToken(activity, mAccessToken);
                Cocos2dxHelper.setStringForKey("sinaToken", mAccessToken.getToken());
                // The expiry is divided by 1000 before it is stored as text; for example, 86400000
                // is stored as "86400".
                Cocos2dxHelper.setStringForKey("expireTime", "" + mAccessToken.getExpiresTime() / 1000);
                Cocos2dxHelper.setStringForKey("userId", mAccessToken.getUid());
                
                //获取用户信息接口
                UsersAPI usersAPI = new UsersAPI(mAccessToken);
                // The profile lookup takes a numeric id, so a uid that is not numeric makes
                // Long.parseLong throw a NumberFormatException here.
                usersAPI.show(Long.parseLong(mAccessToken.getUid()), new RequestListener() {
                	@Override
					public void onError(WeiboException arg0) {
						Utils.callLuaFunction(luaFunctionId, "error");
					}
					@Override
					public void onIOException(IOException arg0) {
						Utils.callLuaFunction(luaFunctionId, "error");
					}
					@Override
					public void onComplete4binary(ByteArrayOutputStream arg0) {
					}
					@Override
					public void onComplete(String response) {
						// Any non-empty body without "error_code" counts as success; only id, name
						// and profile_image_url are kept, renamed, and saved under the "user" key
						// before Lua hears "success".
						if (!TextUtils.isEmpty(response) && !response.contains("error_code")) {
							try {
								JSONObject user = new JSONObject(response);
								JSONObject u = new JSONObject();
								u.put("userId", user.get("id"));
								u.put("name", user.get("name"));
								u.put("profileImageUrl", user.get("profile_image_url"));
								
								System.out.println(u.toString());
								
								Cocos2dxHelper.setStringForKey("user", u.toString());
								
								Utils.callLuaFunction(luaFunctionId, "success");
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							// The failure body is parsed only to log error and error_code; Lua
							// receives "error" whether or not that parse succeeds.
							try {
								JSONObject obj = new JSONObject(response);
								String errorMsg = obj.getString("error");
								String errorCode = obj.getString("error_code");
								String message = "error_code: " + errorCode + "error_message: " + errorMsg;
								System.out.println("GetUser Failed: " + message);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							Utils.callLuaFunction(luaFunctionId, "error");
						}
					}
				});
            } else {
                // With an invalid token, the Bundle may still hold an authorization code, which is
                // appended to the localized failure text sent to Lua.
                String code = values.getString("code");
                String message = activity.getString(R.string.weibosdk_demo_toast_auth_failed);
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                Utils.callLuaFunction(luaFunctionId, message);
            }
        }

        @Override
        public void onCancel() {
            Toast.makeText(activity, 
                    R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_LONG).show();
            Utils.callLuaFunction(luaFunctionId, "cancel");
        }

        @Override
        public void onWeiboException(WeiboException e) {
            // The player sees the exception message in a toast, while Lua receives only the
            // generic "error".
            Toast.makeText(activity,
                    "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
            Utils.callLuaFunction(luaFunctionId, "error");
        }
    }
    
    public static void getFriendList(final int luaFunctionId) {
    	//获取用户相互关注接口
    	FriendAPI friendShipAPI = new FriendAPI(mAccessToken);
    	// Asks for 50 entries with page 0, using the uid of whichever token mAccessToken currently
    	// holds.
    	friendShipAPI.send(mAccessToken.getUid(), 50, 0, new RequestListener() {
    		
			@Override
			public void onError(WeiboException e) {
				e.printStackTrace();
				Utils.callLuaFunction(luaFunctionId, "error");
			}
			
			@Override
			public void onIOException(IOException e) {
				e.printStackTrace();
				Utils.callLuaFunction(luaFunctionId, "error");
			}
			
			@Override
			public void onComplete4binary(ByteArrayOutputStream arg0) {
			}
			
			@Override
			public void onComplete(String response) {
				System.out.println("GetFriendList Response: " + response);
				if (!TextUtils.isEmpty(response) && !response.contains("error_code")) {
					try {
						JSONObject obj = new JSONObject(response);
						int count = obj.getInt("total_number");
						
						// Each friend is reduced to the same three fields as the login profile.
						// For example, total_number 120 with 50 users in the page yields a
						// 50-element array, sent to Lua as JSON text.
						JSONArray ret = new JSONArray();
						JSONArray users = obj.getJSONArray("users");
						// total_number counts all friends, the page holds at most 50
						for (int i = 0; i < count && i < users.length(); i++) {
							JSONObject user = users.getJSONObject(i);
							JSONObject u = new JSONObject();
							u.put("userId", user.get("id"));
							u.put("name", user.get("name"));
							u.put("profileImageUrl", user.get("profile_image_url"));
							ret.put(u);
						}
						System.out.println(ret.toString());
						Utils.callLuaFunction(luaFunctionId, ret.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// Mirrors the profile lookup: the error fields are only logged, and Lua always
					// gets "error".
					try {
						JSONObject obj = new JSONObject(response);
						String errorMsg = obj.getString("error");
						String errorCode = obj.getString("error_code");
						String message = "error_code: " + errorCode + "error_message: " + errorMsg;
						System.out.println("GetFriendList Failed: " + message);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Utils.callLuaFunction(luaFunctionId, "error");
				}
			}
		});
    }
}
