package com.sina.weibo.sdk.openapi;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboParameters;
import com.sina.weibo.sdk.net.RequestListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the Weibo open API client (the service is not rebuilt here): sends the parameters
 * and the access token on a background thread and hands the body, whatever the status, to
 * onComplete. The system property weibo.api replaces the https://api.weibo.com base.
 */
public abstract class AbsOpenAPI {
    private static final String API_SERVER = "https://api.weibo.com";

    protected Oauth2AccessToken mAccessToken;

    public AbsOpenAPI(Oauth2AccessToken accessToken) {
        mAccessToken = accessToken;
    }

    protected void request(final String url, final WeiboParameters params, final String httpMethod,
            final RequestListener listener) {
        params.add("access_token", mAccessToken.getToken());
        new Thread(() -> {
            try {
                String query = params.encode();
                String target = url.replace(API_SERVER, System.getProperty("weibo.api", API_SERVER));
                boolean post = "POST".equals(httpMethod);
                HttpURLConnection conn = (HttpURLConnection) new URL(post ? target : target + "?" + query)
                        .openConnection();
                conn.setRequestMethod(httpMethod);
                if (post) {
                    conn.setDoOutput(true);
                    conn.getOutputStream().write(query.getBytes("UTF-8"));
                }
                InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
                listener.onComplete(new String(in.readAllBytes(), "UTF-8"));
            } catch (IOException e) {
                listener.onIOException(e);
            }
        }).start();
    }
}
