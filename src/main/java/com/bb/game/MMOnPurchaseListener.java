/*
 * Listens for the mm purchase SDK's events: each callback it overrides only prints its own name to
 * standard output. The int codes and HashMap results are never read, so no init, billing, query or
 * unsubscribe outcome is passed on to the game.
 */
package com.bb.game;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;

public class MMOnPurchaseListener implements OnPurchaseListener {

    @Override
    public void onAfterApply() {
        System.out.println("onAfterApply");
    }

    @Override
    public void onAfterDownload() {
        System.out.println("onAfterDownload");
    }

    @Override
    public void onBeforeApply() {
        System.out.println("onBeforeApply");
    }

    @Override
    public void onBeforeDownload() {
        System.out.println("onBeforeDownload");
    }

    @Override
    public void onBillingFinish(int arg0, HashMap arg1) {
        System.out.println("onBillingFinish");
    }

    @Override
    public void onInitFinish(int arg0) {
        System.out.println("onInitFinish");
    }

    @Override
    public void onQueryFinish(int arg0, HashMap arg1) {
        System.out.println("onQueryFinish");
    }

    @Override
    public void onUnsubscribeFinish(int arg0) {
        System.out.println("onUnsubscribeFinish");
    }


}
