package com.game.extensions;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Hands results to Lua. A called function is released after the call, so callers release only
 * the functions they do not call.
 */
public class Utils {
	public static void callLuaFunction(final int luaFunctionId, final String value) {
		((Cocos2dxActivity) Cocos2dxActivity.getContext()).runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, value);
				Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
			}
		});
	}

	public static void releaseFunction(int luaFunctionId) {
		Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
	}
}
