package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.constant.WBConstants;

/**
 * Stand-in for the Weibo share SDK: the Weibo client is not here, so whoever plays it reads sent
 * and answers with an Intent whose extra ERR_CODE holds a WBConstants.ErrorCode.
 */
public class WeiboShareSDK {
    public static final String ERR_CODE = "errCode";
    public static volatile SendMultiMessageToWeiboRequest sent;

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean sendRequest(SendMultiMessageToWeiboRequest request) {
                sent = request;
                return true;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                BaseResponse response = new BaseResponse();
                response.errCode = intent.getIntExtra(ERR_CODE, WBConstants.ErrorCode.ERR_FAIL);
                handler.onResponse(response);
                return true;
            }
        };
    }
}
