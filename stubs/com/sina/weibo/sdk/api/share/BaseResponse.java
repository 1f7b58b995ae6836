package com.sina.weibo.sdk.api.share;

/** Stand-in for the Weibo client's answer to a share request. */
public class BaseResponse {
    public int errCode;
}
