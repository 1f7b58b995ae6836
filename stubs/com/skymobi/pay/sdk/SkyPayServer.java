package com.skymobi.pay.sdk;

import android.app.Activity;
import android.os.Handler;

import java.util.Map;

/**
 * Stand-in for the SkyPay SMS billing SDK (not rebuilt here): no SMS goes out, so a payment
 * answers unpaid, with error code ERROR_UNPAID, unless a test's own call sets paid.
 */
public class SkyPayServer {
    public static final int ERROR_UNPAID = 1;
    public static volatile boolean paid;

    private static final SkyPayServer INSTANCE = new SkyPayServer();
    private Handler mHandler;

    public static SkyPayServer getInstance() {
        return INSTANCE;
    }

    public int init(Handler handler) {
        mHandler = handler;
        return 0;
    }

    public String getSignOrderString(SkyPaySignerInfo info) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : info.fields.entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    /** Answers the handler with message 1000 for the order's price. */
    public int startActivityAndPay(Activity activity, String orderInfo) {
        String price = "0";
        for (String pair : orderInfo.split("&")) {
            if (pair.startsWith("price=")) {
                price = pair.substring("price=".length());
            }
        }
        mHandler.obtainMessage(1000, "msg_code=100&pay_status=" + (paid ? 102 : 101) + "&pay_price=" + price
                + "&error_code=" + (paid ? 0 : ERROR_UNPAID)).sendToTarget();
        return 0;
    }
}
