package com.lannetia.cecommon.utils.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the store's notice that purchases changed outside the app, so the owner queries its
 * inventory again.
 */
public class BillingBroadcastReceiver extends BroadcastReceiver {
    /**
     * The receiver must be registered for this action to hear the store's notice.
     */
    public static final String ACTION = "com.android.vending.billing.PURCHASES_UPDATED";

    public interface Listener {
        void onInventoryRequested();
    }

    private final Listener listener;

    public BillingBroadcastReceiver(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's content is not read; every broadcast just triggers a new query.
        listener.onInventoryRequested();
    }
}
