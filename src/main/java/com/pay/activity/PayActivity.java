/*
 * Builds and launches one payment order through the SDK. pay registers a fresh PayHandle with the
 * SDK singleton, fills a signer object with merchant, app and price data, asks the SDK to sign it,
 * and appends the signed string to a key=value order string passed to startActivityAndPay. When
 * the merchant id or password is null it reports failure to Lua at once and returns null;
 * otherwise it returns the handler that will receive the result.
 */
package com.pay.activity;

import android.app.Activity;
import android.os.SystemClock;

import com.game.extensions.Utils;
import com.skymobi.pay.sdk.SkyPayServer;
import com.skymobi.pay.sdk.SkyPaySignerInfo;

public class PayActivity {
	private static final String ORDER_INFO_PAY_METHOD = "payMethod";
	private static final String ORDER_INFO_SYSTEM_ID = "systemId";
	private static final String ORDER_INFO_CHANNEL_ID = "channelId";
	private static final String ORDER_INFO_PAY_POINT_NUM = "payPointNum";
	private static final String ORDER_INFO_GAME_TYPE = "gameType";
	private static final String ORDER_INFO_ORDER_DESC = "orderDesc";

	public static PayHandle pay(Activity ACTIVITY, String PAYMETHOD,
			String MERCHANTPASSWD, String MERCHANTID, String APPID,
			String PAYPOINTNUM, String VERSION, String PRICE, String SYSTEMID,
			String CHANNELID, String PAYTYPE, String GAMETYPE, String APPNAME, String desc,
			int successFunction, int failFunction) {
		// The handler is registered with the SDK before the credential check, so init runs even on
		// the failure path.
		PayHandle mPayHandler=new PayHandle();
		SkyPayServer mSkyPayServer = SkyPayServer.getInstance();
		mSkyPayServer.init(mPayHandler);
		String merchantPasswd = MERCHANTPASSWD;
		String merchantId = MERCHANTID;// 商户号等
		if (merchantId != null && merchantPasswd != null) {
			// Callbacks are stored only when a payment will be started; the else branch settles
			// them directly.
			mPayHandler.setCallbackFunction(successFunction, failFunction);

			String appId = APPID;// 应用id
			String paymethod = PAYMETHOD;// 付款方式
			// The order id is the time since boot in milliseconds as text, e.g. "123456789".
			String orderId = SystemClock.elapsedRealtime() + "";// 订单Id
			String appName = APPNAME;// 应用名
			String appVersion = VERSION;// 版本号
			String systemId = SYSTEMID;// 系统ID
			String price = PRICE;// 价格
			String channelId = CHANNELID;// 渠道id
			String payType = PAYTYPE;// 付款类型
			String notifyAddress = "";// 返回地址
			SkyPaySignerInfo skyPaySignerInfo = new SkyPaySignerInfo();
			skyPaySignerInfo.setMerchantPasswd(merchantPasswd);
			skyPaySignerInfo.setMerchantId(merchantId);
			skyPaySignerInfo.setAppId(appId);
			skyPaySignerInfo.setNotifyAddress(notifyAddress);
			skyPaySignerInfo.setAppName(appName);
			skyPaySignerInfo.setAppVersion(appVersion);
			skyPaySignerInfo.setPayType(payType);
			skyPaySignerInfo.setPrice(price);
			skyPaySignerInfo.setOrderId(orderId);

			String reserved1 = "1";// 该字段用于商户自定义传递
			String reserved2 = "2";// 该字段用于商户自定义传递
			String reserved3 = "1|=2/3";
			skyPaySignerInfo.setReserved1(reserved1, false);// reserved1不允许包含以下特殊字符：
															// “|=/”（竖线、等号、斜线）
			skyPaySignerInfo.setReserved2(reserved2, false);// reserved2不允许包含以下特殊字符：
															// “|=/”（竖线、等号、斜线）
			skyPaySignerInfo.setReserved3(reserved3, true);// reserved3没有特殊要求

			String payPointNum = PAYPOINTNUM; 
			String gameType = GAMETYPE;
			String orderDesc = desc;

			// Only the signer object goes to getSignOrderString; the fields appended below are
			// passed as plain text.
			String signOrderInfo = mSkyPayServer
					.getSignOrderString(skyPaySignerInfo);
			StringBuilder mOrderInfo = new StringBuilder();

			// Produces
			// payMethod=...&systemId=...&channelId=...&payPointNum=...&gameType=...&orderDesc=...&
			// with a trailing ampersand so the signed string joins right after it; values are not
			// escaped, so none may contain & or =.
			mOrderInfo.append(ORDER_INFO_PAY_METHOD).append("=")
					.append(paymethod).append("&");
			mOrderInfo.append(ORDER_INFO_SYSTEM_ID).append("=")
					.append(systemId).append("&");
			mOrderInfo.append(ORDER_INFO_CHANNEL_ID).append("=")
					.append(channelId).append("&");
			mOrderInfo.append(ORDER_INFO_PAY_POINT_NUM).append("=")
					.append(payPointNum).append("&");
			mOrderInfo.append(ORDER_INFO_GAME_TYPE).append("=")
					.append(gameType).append("&");
			mOrderInfo.append(ORDER_INFO_ORDER_DESC).append("=")
					.append(orderDesc).append("&");

			mOrderInfo.append(signOrderInfo);

			// 调用SDK发起支付
			mSkyPayServer.startActivityAndPay(ACTIVITY, mOrderInfo.toString());
		} else {
			// Failure is reported with an empty string and the unused success handle is released,
			// matching the failure path in PayHandle.
			Utils.callLuaFunction(failFunction, "");
			Utils.releaseFunction(successFunction);
			mPayHandler=null;
		}
		return mPayHandler;
	}
}
