/*
 * Adds a message bar to the billing base activity and defers billing setup until a purchase is
 * requested. The bar comes from the subclass's createMessageBar, is attached on create showing the
 * first queued item if there is one, is hidden on resume when the queue is empty and is detached
 * on destroy.
 */
package com.lannetia.cecommon.ui.base;

import android.os.Bundle;
import android.util.Log;

import com.lannetia.cecommon.AppConfig;
import com.lannetia.cecommon.messagebar.MessageBarController;
import com.lannetia.cecommon.messagebar.MessageBarItem;
import com.lannetia.cecommon.messagebar.MessageBarQueue;
import com.lannetia.cecommon.utils.billing.BillingResult;
import com.lannetia.cecommon.utils.billing.InAppBillingHelper;

public abstract class MessageBarBaseActivity extends BillingBaseActivity {
    protected MessageBarController messageBar;

    /**
     * Only logs the error; no toast is shown.
     */
    @Override
    protected void showError(String message) {
        Log.w(TAG, message);
    }

    /**
     * Creates and sets up the helper on first use and purchases once setup finishes, whatever the
     * setup result; with a helper already present it purchases straight away.
     */
    public void setupAndPurchase(final String productId) {
        String base64EncodedPublicKey = AppConfig.publicKey;

        if (getBillingHelper() == null) {
            InAppBillingHelper helper = new InAppBillingHelper
                    (
                            this, base64EncodedPublicKey);
            setBillingHelper(helper);
            helper.startSetup(new InAppBillingHelper.SetupListener() {
                @Override
                public void onSetupFinished(BillingResult result) {
                    purchaseProduct(productId);
                }
            });
        } else {
            purchaseProduct(productId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageBar = createMessageBar();
        if (messageBar != null) {
            messageBar.attach(this);

            MessageBarItem item = MessageBarQueue.getInstance().getFirst();
            if (item != null) {
                messageBar.showBar(item);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (messageBar != null) {
            messageBar.detach();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MessageBarItem item = MessageBarQueue.getInstance().getFirst();
        if (messageBar != null && item == null) {
            messageBar.hideBar();
        }
    }

    @Override
    protected boolean needsBilling() {
        return false;
    }

    /**
     * May return null, and then every message-bar step in this class is skipped.
     */
    protected abstract MessageBarController createMessageBar();
}
