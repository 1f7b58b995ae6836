package org.cocos2dx.lib;

/** Stand-in for the cocos2d-x engine's helper: UserDefault values go to SharedPreferences. */
public class Cocos2dxHelper {
    public static final String PREFS_NAME = "Cocos2dxPrefsFile";

    public static void setStringForKey(String key, String value) {
        Cocos2dxActivity.getContext().getSharedPreferences(PREFS_NAME, 0).edit()
                .putString(key, value).commit();
    }
}
