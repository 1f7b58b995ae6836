package org.cocos2dx.lib;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the cocos2d-x Lua bridge: calls are printed and kept, with the retained ids. */
public class Cocos2dxLuaJavaBridge {
    public static final Map<Integer, String> called = new ConcurrentHashMap<Integer, String>();
    public static final Set<Integer> retained = ConcurrentHashMap.newKeySet();

    public static void retainLuaFunction(int luaFunctionId) {
        retained.add(luaFunctionId);
    }

    public static void releaseLuaFunction(int luaFunctionId) {
        retained.remove(luaFunctionId);
    }

    /**
     * Only prints and records the value; cocos2d-x's native method calls into Lua.
     */
    public static void callLuaFunctionWithString(int luaFunctionId, String value) {
        System.out.println("Lua function " + luaFunctionId + " <- " + value);
        called.put(luaFunctionId, value);
    }
}
