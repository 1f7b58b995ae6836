package com.bb.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/** Plays the Lua side: hands functions to Java, retained as the bridge does, and reads what they got. */
public class Lua {
    private static int nextId = 1;

    public static int function() {
        Cocos2dxLuaJavaBridge.retainLuaFunction(nextId);
        return nextId++;
    }

    /** Waits up to five seconds, running the main looper, for what the function received. */
    public static String received(int id) throws InterruptedException {
        for (int i = 0; i < 500 && !Cocos2dxLuaJavaBridge.called.containsKey(id); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return Cocos2dxLuaJavaBridge.called.get(id);
    }
}
