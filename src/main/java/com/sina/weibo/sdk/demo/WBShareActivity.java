/*
 * Shares one image to Weibo and passes the outcome to Lua. The static imgPath and luaFunctionId
 * must be set before the activity starts, because onCreate reads them at once: it decodes the file
 * into a bitmap, wraps it in a multi-message request and sends it. The Weibo client's answer comes
 * back as a new intent, which the share API turns into a call to onResponse. That method maps the
 * error code to a word for the Lua function and then closes the activity.
 */
package com.sina.weibo.sdk.demo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.game.extensions.Utils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.constant.WBConstants;

/** Shares the image at imgPath to Weibo and tells Lua the Weibo client's answer. */
public class WBShareActivity extends Activity implements IWeiboHandler.Response {

    /**
     * Static, so the values set by the caller reach the activity instance created later; a second
     * share overwrites them.
     */
    private static String imgPath;
    private static int luaFunctionId;

    private IWeiboShareAPI mWeiboShareAPI;

    public static void setImgPath(String path) {
        imgPath = path;
    }

    public static void setLuaFunctionId(int id) {
        luaFunctionId = id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");

        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(BitmapFactory.decodeFile(imgPath));
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.imageObject = imageObject;

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current time in milliseconds serves as the request's transaction id.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        mWeiboShareAPI.sendRequest(request);
    }

    /** The Weibo client's answer comes back here. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        switch (baseResp.errCode) {
        case WBConstants.ErrorCode.ERR_OK:
            Utils.callLuaFunction(luaFunctionId, "success");
            break;
        case WBConstants.ErrorCode.ERR_CANCEL:
            Utils.callLuaFunction(luaFunctionId, "cancel");
            break;
        // Any code other than OK and cancel reports "error".
        default:
            Utils.callLuaFunction(luaFunctionId, "error");
            break;
        }
        // Closes the share screen once the single answer has been passed on.
        finish();
    }
}
