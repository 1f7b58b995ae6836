package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Stand-in for the cocos2d-x engine's activity: the running one is the context. */
public class Cocos2dxActivity extends Activity {
    private static Context sContext;
    private static final Executor sGLThread = Executors.newSingleThreadExecutor();

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }

    /**
     * Uses a single-thread executor, whereas cocos2d-x queues onto its GL view.
     */
    public void runOnGLThread(Runnable runnable) {
        sGLThread.execute(runnable);
    }
}
