/*
 * Starts an SMS payment on the UI thread by forwarding the product id, the price in fen and the
 * description, plus fixed merchant, channel and game settings, to PayActivity.pay along with the
 * two Lua callback handles.
 */
package com.game.extensions;

import com.pay.activity.PayActivity;

import org.cocos2dx.lib.Cocos2dxActivity;

public class SkyPay {
	public static void pay(final String productId, final String price, final String desc,
			final int successFunction, final int failFunction) {
		((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// 付费
					PayActivity.pay((Cocos2dxActivity) Cocos2dxActivity.getContext(),
							"sms", // 支付方式
							"MERCHANT_PASSWORD", // 私钥
							"MERCHANT_ID", // 商户ID
							"APP_ID", // APPID
							productId, // 付费点编号
							"1", // 版本号
							price, // 价格（单位：分）
							"300024", // 系统ID
							"daiji_test", // 渠道ID
							"道具", // 付费类型
							"创意休闲", // 游戏类型
							"糖果变身吧", // 游戏名称
							desc, // 产品名称
							successFunction,
							failFunction);

				} catch (Exception e) {
					// Exceptions are only printed, so neither callback is called for them.
					e.printStackTrace();
				}
			}
		});
	}
}
