package com.skymobi.pay.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the SkyPay SMS billing SDK's order fields (the billing service is not rebuilt here). */
public class SkyPaySignerInfo {
    final Map<String, String> fields = new LinkedHashMap<String, String>();

    public void setMerchantPasswd(String value) { fields.put("merchantPasswd", value); }
    public void setMerchantId(String value) { fields.put("merchantId", value); }
    public void setAppId(String value) { fields.put("appId", value); }
    public void setNotifyAddress(String value) { fields.put("notifyAddress", value); }
    public void setAppName(String value) { fields.put("appName", value); }
    public void setAppVersion(String value) { fields.put("appVersion", value); }
    public void setPayType(String value) { fields.put("payType", value); }
    public void setPrice(String value) { fields.put("price", value); }
    public void setOrderId(String value) { fields.put("orderId", value); }

    public void setReserved1(String value, boolean encode) { fields.put("reserved1", value); }
    public void setReserved2(String value, boolean encode) { fields.put("reserved2", value); }
    public void setReserved3(String value, boolean encode) { fields.put("reserved3", value); }
}
