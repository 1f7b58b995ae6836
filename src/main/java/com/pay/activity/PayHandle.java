/*
 * Receives payment results from the SDK as Android messages and turns them into Lua callback calls
 * plus a toast. handleMessage routes what 1000 to packageMsg, which parses a k=v&k=v string and,
 * by msg_code and pay_status, calls one of the two handles stored by setCallbackFunction and
 * releases the other.
 */
package com.pay.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.game.extensions.Utils;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class PayHandle extends Handler {
	public static final String STRING_PAY_STATUS="pay_status";//支付状态
	public static final String STRING_PAY_PRICE="pay_price";//价格
	public static final String STRING_CHARGE_STATUS="3rdpay_status";//计费状态
	public static final String STRING_MSG_CODE="msg_code";//调用SDK时的状态
	public static final String STRING_ERROR_CODE="error_code";//错误码
	/**
	 * Both handles stay 0 until setCallbackFunction runs.
	 */
	private int successFunction = 0;
	private int failFunction = 0;
	
	public void setCallbackFunction(int successFunction, int failFunction) {
		this.successFunction = successFunction;
		this.failFunction = failFunction;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1000:// 支付结果
			String info = (String) msg.obj;
			packageMsg(info);
			break;
		}
	}

	private void packageMsg(String info) {
		Map<String, String> map = new HashMap<String, String>();
		// Splitting on either & or = gives alternating keys and values, e.g.
		// msg_code=100&pay_status=102&pay_price=500 gives six tokens; an odd token count makes
		// temp[i + 1] run past the array.
		String[] temp = info.split("&|=");
		for (int i = 0; i < temp.length; i = i + 2) {
			map.put(temp[i], temp[i + 1]);
		}
		
		// A missing msg_code makes parseInt throw; pay_status values other than 101 and 102 leave
		// both callbacks untouched.
		if (Integer.parseInt(map.get(STRING_MSG_CODE)) == 100) {
			// 100说明成功调用充值，可使用 支付状态 获得支付交易状态
			if(map.get(STRING_PAY_STATUS)!=null){
				int payStatus=Integer.parseInt(map.get(STRING_PAY_STATUS));
				int payPrice=Integer.parseInt(map.get(STRING_PAY_PRICE));
				int  errorCode=0;
				if(map.get(STRING_ERROR_CODE)!=null){
					errorCode=Integer.parseInt(map.get(STRING_ERROR_CODE));
				}

				switch(payStatus){
				case 101://付款失败
					Utils.callLuaFunction(failFunction, "");
					Utils.releaseFunction(successFunction);
					Toast.makeText(Cocos2dxActivity.getContext(), "付费失败！原因：" + errorCode, Toast.LENGTH_LONG).show();
					break;
				case 102://付款成功
					Utils.callLuaFunction(successFunction, "");
					Utils.releaseFunction(failFunction);
					// The price is in fen and integer division drops the remainder, so 500 shows 5
					// and 150 shows 1.
					Toast.makeText(Cocos2dxActivity.getContext(), "付费成功" + (payPrice/100) + "元", Toast.LENGTH_LONG).show(); 
					break;
				}
			}
		} else {
			Utils.callLuaFunction(failFunction, "");
			Utils.releaseFunction(successFunction);
			int errorCode=Integer.parseInt(map.get(STRING_ERROR_CODE));
			Toast.makeText(Cocos2dxActivity.getContext(), "付费失败！原因：" + errorCode, Toast.LENGTH_LONG).show();
		}
	}
}
