package com.sina.weibo.sdk.api.share;

import android.content.Intent;

/** Stand-in for the Weibo share SDK's API. */
public interface IWeiboShareAPI {
    boolean sendRequest(SendMultiMessageToWeiboRequest request);

    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
