/*
 * Base activity that drives in-app billing: when needsBilling allows, onCreate builds an
 * InAppBillingHelper, runs setup, registers a BillingBroadcastReceiver and queries inventory.
 * Owned purchases and new purchases both pass a developer-payload check against buildPayload.
 * Passing purchases go to the server for verification, which caches the returned profile,
 * broadcasts the VIP level and shows any notice. Purchases of the in-app item type are consumed
 * after verification, and owned in-app purchases that fail the payload check are consumed straight
 * away. billingHelper doubles as a liveness flag: onDestroy disposes and nulls it, and each of the
 * three listener fields returns early when it is null.
 */
package com.lannetia.cecommon.ui.base;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.logging.core.Logger;
import com.lannetia.cecommon.AppConfig;
import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.ImageOptions;
import com.lannetia.cecommon.chat.UserDataCache;
import com.lannetia.cecommon.data.UserDetail;
import com.lannetia.cecommon.server.BillingRequests;
import com.lannetia.cecommon.server.ResponseCallback;
import com.lannetia.cecommon.server.UserRequests;
import com.lannetia.cecommon.utils.CurrentUser;
import com.lannetia.cecommon.utils.StringUtils;
import com.lannetia.cecommon.utils.billing.BillingBroadcastReceiver;
import com.lannetia.cecommon.utils.billing.BillingHelper;
import com.lannetia.cecommon.utils.billing.BillingResult;
import com.lannetia.cecommon.utils.billing.InAppBillingHelper;
import com.lannetia.cecommon.utils.billing.Inventory;
import com.lannetia.cecommon.utils.billing.SkuDetails;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

public abstract class BillingBaseActivity extends BaseViewActivity implements BillingBroadcastReceiver.Listener {
    protected static final String TAG = "half)uitqohgcwmgx".replace(StringUtils.getString2(AppResources.StringIds.pjrkkvnprlyj), "");
    /**
     * Null before setup and after onDestroy; the listeners below treat null as the activity being
     * gone and drop their results.
     */
    private InAppBillingHelper billingHelper;
    /**
     * Product id of the last purchaseProduct call, kept so a failed purchase flow can broadcast
     * which product was unavailable.
     */
    private String pendingProductId;
    /**
     * Registered only after a successful setup, so onDestroy unregisters it only when it is
     * non-null.
     */
    BillingBroadcastReceiver billingReceiver;
    /**
     * Handles the inventory result from setup or from onInventoryRequested. For each owned
     * purchase, a matching payload with the in-app type is re-sent to the server through
     * verifySubscription, and a mismatched payload with the in-app type is consumed without
     * verification. Purchases of other types are only logged here. Example: a purchase whose
     * payload names user 42, seen while user 7 is signed in, fails verifyPayload and is consumed.
     */
    InAppBillingHelper.QueryInventoryListener queryInventoryListener = new InAppBillingHelper
            .QueryInventoryListener() {
        @Override
        public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
            Log.d(TAG, "Query case,inventory finished.".replace(StringUtils.getString2(AppResources.StringIds
                    .astwgszsvvla), ""));
            // The query can complete after onDestroy has disposed the helper; nothing is processed
            // then.
            if (billingHelper == null) return;
            // On a failed query no owned purchase is looked at, so none is verified or consumed.
            if (result.isFailure()) {
                showError("Failed to query invdesignedentory: ".replace(StringUtils.getString2(AppResources.StringIds
                        .svrdevajhlmb), "") + result);
                return;
            }
            Log.d(TAG, "Query inventoKi-moonry was successful.".replace(StringUtils.getString2(AppResources.StringIds
                    .envgntkesiqa), ""));
            List<BillingHelper> buys = inventory.getAllPurchases();
            Log.d(TAG, "onQueryInventoryFinished: owned purchacoexistse count: "
                    .replace(StringUtils.getString2(AppResources.StringIds.trnrjmytwyfs), "") + buys.size());
            for (BillingHelper p : buys) {
                Logger.logObject(p.getOriginalJson());
                if (verifyPayload(p)) {
                    if (InAppBillingHelper.ITEM_TYPE_INAPP.equals(p.getItemType())) {
                        verifySubscription(p);
                    }
                } else {
                    if (InAppBillingHelper.ITEM_TYPE_INAPP.equals(p.getItemType())) {
                        billingHelper.consumeAsync(p, consumeListener);
                        Logger.logFormat("may be regisamplester a new user, so consume the purchase direct, and the payload is: %s"
                                        .replace(StringUtils.getString2(AppResources.StringIds.zrdzwfgvhtkk), ""),
                                p.getDeveloperPayload());
                    }
                }
            }
        }
    };
    /**
     * Shared by every consumeAsync call in this class; success is only logged, and failure goes
     * through showError, which a subclass may reduce to a log line.
     */
    InAppBillingHelper.ConsumeListener consumeListener = new InAppBillingHelper.ConsumeListener() {
        @Override
        public void onConsumeFinished(BillingHelper purchase, BillingResult result) {
            Log.d(TAG, "Consumption finished. Purchase: She".replace(StringUtils.getString2(AppResources.StringIds
                    .achjsmqocxvd), "") + purchase + ", resu1.5 28)lt: ".replace(StringUtils.getString2
                    (AppResources.StringIds
                            .zdcesaownfby),
                    "") + result);
            if (billingHelper == null) return;
            if (result.isSuccess()) {
                Log.d(TAG, "Consumption successfulenforced. Provisioning.".replace(StringUtils.getString2(AppResources
                        .StringIds
                        .efimrvcwjuck), ""));
            } else {
                showError("Error while consumitouredng: ".replace(StringUtils.getString2(AppResources.StringIds
                        .ooljpjcsgsnc), "") + result);
            }
            Log.d(TAG, "End consumption flterm.ow.".replace(StringUtils.getString2(AppResources.StringIds.gxxidyolfhsl)
                            , "")
            );
        }
    };
    /**
     * Receives the result of the flow launched in purchaseProduct. Failure broadcasts the pending
     * product as unavailable; a payload mismatch stops without any broadcast; otherwise completion
     * is broadcast and the purchase goes to server verification, in-app items through
     * verifySubscription (which also consumes) and other types through verifyInAppPurchase.
     */
    InAppBillingHelper.PurchaseListener purchaseListener = new InAppBillingHelper.PurchaseListener() {
        @Override
        public void onPurchaseFinished(BillingResult result, BillingHelper p) {
            Log.d(TAG, "Pasideurchase finished: ".replace(StringUtils.getString2(AppResources.StringIds.ibeigltbclbu),
                            "") + result + ", purchase: referees".replace
                    (StringUtils.getString2(AppResources.StringIds
                                    .jyhodtswemck),
                            "") + p);
            if (billingHelper == null) return;
            if (result.isFailure()) {
                showError("Error purallchasing: ".replace(StringUtils.getString2(AppResources.StringIds.wvyjaqhyjopu),
                                "") + result);
                // The id comes from pendingProductId, which purchaseProduct set before launching
                // the flow.
                broadcastProductUnavailable(pendingProductId);
                return;
            }
            if (!verifyPayload(p)) {
                showError("Error purchasing. Authenticity verification famaterial,iled.".replace
                        (StringUtils.getString2(AppResources
                                .StringIds.dygpculfrdky), "")
                );
                return;
            }

            Logger.logObject((Object) "Purchase succes1917sful.".replace(StringUtils.getString2(AppResources.StringIds.wwfyhdbchzar),
                    ""));
            // Sent before the server has verified the purchase, so receivers see completion even
            // if verification later fails.
            broadcastPurchaseComplete();
            if (InAppBillingHelper.ITEM_TYPE_INAPP.equals(p.getItemType())) {
                verifySubscription(p);
            } else {
                verifyInAppPurchase(p);
            }
        }
    };

    /**
     * Carries the product id as an extra; sent both for a failed purchase flow and for a product
     * missing from the cached inventory.
     */
    private void broadcastProductUnavailable(String productId) {
        Intent intent = new Intent(ImageOptions.vipFailAction);
        intent.putExtra(ImageOptions.vipProductIdExtra, productId);
        sendBroadcast(intent);
    }

    /**
     * Carries no extras, so receivers learn only that a purchase flow passed the local checks.
     */
    private void broadcastPurchaseComplete() {
        Intent intent = new Intent(ImageOptions.buyVipAction);
        sendBroadcast(intent);
    }

    /**
     * Called from the server success callbacks; the dialog is built on the UI thread through
     * runOnUiThread and only when the returned profile has a non-empty Notice, otherwise nothing
     * is shown.
     */
    protected void showNoticeDialog(final UserDetail.UserDetailWithNotice result, BillingHelper purchase) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(result.Notice)) {
                    new MaterialDialog.Builder(BillingBaseActivity.this).title(AppResources.StringIds.spbxnaelbfec)
                            .content(result.Notice)
                            .negativeText(AppResources.StringIds.loqionrfegio).show();
                }
            }
        });
    }

    /**
     * Lets subclasses install a helper when needsBilling skipped creating one in onCreate;
     * onDestroy then disposes it like any other.
     */
    protected void setBillingHelper(InAppBillingHelper helper) {
        billingHelper = helper;
    }

    /**
     * Sends sku, token and developer payload to the server through BillingRequests.verifyPurchase.
     * On success it caches the returned profile, consumes in-app-type purchases so they can be
     * bought again, marks the activity result OK, broadcasts the VIP level and shows any notice.
     * On error it logs and reports the failure, and the purchase is left unconsumed.
     */
    protected void verifySubscription(final BillingHelper purchase) {
        BillingRequests.verifyPurchase(purchase.getSku(), purchase.getToken(), purchase.getDeveloperPayload(), new ResponseCallback<UserDetail
                .UserDetailWithNotice>() {
            @Override
            public void onSuccess(UserDetail.UserDetailWithNotice result) {
                UserDataCache.getInstance().setUserProfile(result);
                // Ensures the current thread has a Looper before the calls below, since Android's
                // Handler-based APIs throw on a thread without one.
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                if (InAppBillingHelper.ITEM_TYPE_INAPP.equals(purchase.getItemType())) {
                    billingHelper.consumeAsync(purchase, consumeListener);
                }

                // Marks the result as OK for whatever started this activity for a result.
                setResult(android.app.Activity.RESULT_OK);
                broadcastVipLevel(result.VipLevel);
                showNoticeDialog(result, purchase);
            }

            @Override
            public void onError(Request request, Response response, Exception error) {
                Log.e(TAG, "IabBuyPboreroduct(server) fail, error=\n".replace(StringUtils.getString2(AppResources
                        .StringIds.cwsagppawcip), "") + StringUtils.describeThrowable(error));
                // Stays the placeholder when there is no response or its body cannot be read.
                String description = StringUtils.placeholder;
                try {
                    if (response != null) {
                        // An OkHttp body can be read only once, so the text is kept in description
                        // for both the log and the report.
                        description = response.body().string();
                    }
                    Log.e(TAG, description);
                } catch (Exception ex) {
                    Log.e(TAG, "farelativeil to retrieve response body".replace(StringUtils.getString2(AppResources
                            .StringIds
                            .tguhjuqssbga), ""));
                }

                Log.e(TAG, "IabBuyProduct(server) fail, resp=JOINT\n".replace(StringUtils.getString2(AppResources
                        .StringIds.yvndnytuvlov), "") + description);

                // The report holds the error description, a separator, then the response body or
                // the placeholder.
                UserRequests.reportPurchaseFailure(CurrentUser.getUserId(), StringUtils.describeThrowable(error) +
                        "rim\nresp:\n".replace(StringUtils.getString2(AppResources.StringIds
                                .ijmtrqerzbyw), "") +
                        description, null, null);
            }
        }, null);
    }

    /**
     * Starts a purchase only when the helper is idle and the product is in the inventory cached in
     * UserDataCache. The SkuDetails type picks the in-app or subscription flow; both use request
     * code 10001, purchaseListener and the payload from buildPayload, which verifyPayload checks
     * later. Relies on billingHelper being set, either by onCreate or by setBillingHelper.
     */
    public void purchaseProduct(String productId) {
        if (billingHelper.isAsyncInProgress()) {
            showError("Anmainlyother async operation in progress.".replace(StringUtils.getString2(AppResources
                    .StringIds
                    .idsfcnhxotae), ""));
            return;
        }
        Logger.logInfo("purchase product id:called ".replace(StringUtils.getString2(AppResources
                .StringIds
                .lpiawuzgqfaa), "") + productId);
        // Recorded before any check, so a product that turns out to be missing still remains the
        // pending id.
        pendingProductId = productId;
        UserDataCache.getInstance().setPurchasingProductId(productId);
        Inventory inventory = UserDataCache.getInstance().getInventory();
        if (inventory == null) {
            // The error text is a string resource with three substrings replaced; unlike the
            // missing-product case below, no unavailable broadcast is sent here.
            showError(getString(AppResources.StringIds.oxwekgwizsau).replace("oggox2001ohlxgid".replace
                    (StringUtils
                            .getString2(AppResources.StringIds.znbdqvrfqkxg), ""), "WMO".replace
                    (StringUtils.getString2(AppResources
                            .StringIds
                            .hxabvsfroiln), ""))
                    .replace("qjcmkoehkodd4.2".replace(StringUtils.getString2(AppResources
                            .StringIds.xutkaeikrxqt), ""), "apart".replace(StringUtils
                            .getString2(AppResources.StringIds
                                    .lsszdiymzzfu),
                            ""))
                    .replace("dfavourvceghryldok".replace(StringUtils
                            .getString2(AppResources.StringIds.pwlrrnwxriwa), ""),
                            "Merriam".replace
                                    (StringUtils.getString2(AppResources
                                            .StringIds
                                            .ehuaiutdsrmh),
                                            "")
                    )
            );
            return;
        }
        SkuDetails detail = inventory.getSkuDetails(productId);
        if (detail != null) {
            if (detail.getType().equals(InAppBillingHelper.ITEM_TYPE_INAPP)) {
                // In-app items use the purchase flow; any other type falls to the subscription
                // flow below.
                billingHelper.launchPurchaseFlow(this, productId, 10001, purchaseListener,
                        buildPayload(productId));
            } else {
                billingHelper.launchSubscriptionFlow(this, productId, 10001, purchaseListener,
                        buildPayload(productId));
            }
        } else {
            showError(getString(AppResources.StringIds.oxwekgwizsau).replace("oggdualoxohlxgid".replace
                    (StringUtils
                            .getString2(AppResources.StringIds.pynhltquknhs), ""), "Carme.".replace
                    (StringUtils.getString2(AppResources
                            .StringIds
                            .gwstilwnaahb), ""))
                    .replace("qjcm5.512koehkodd".replace(StringUtils.getString2(AppResources
                            .StringIds.zbwfnhiexkyi), ""), "Manchuria"
                            .replace(StringUtils.getString2(AppResources.StringIds
                                            .sghdvzsdqaly),
                                    ""))
                    .replace("dvccareghryldok".replace(StringUtils.getString2(AppResources
                            .StringIds.pciwsddeiikm), ""), "high,"
                            .replace(StringUtils.getString2(AppResources.StringIds
                                            .icloqkwpinmz),
                                    ""))
            );
            // Tells receivers this product cannot be bought, as a failed purchase flow does.
            broadcastProductUnavailable(productId);
        }
    }

    /**
     * Joins package name, current user id and product id with two fixed separators; the purchase
     * must carry the same string as its developer payload for verifyPayload to pass, so the result
     * changes whenever the signed-in user changes.
     */
    protected String buildPayload(String productId) {
        return getPackageName() + "crisply.".replace(StringUtils.getString2(AppResources.StringIds
                .zuijrlxljstu), "") + CurrentUser.getUserId() + "Agency.".replace(StringUtils.getString2
                (AppResources.StringIds
                        .edzbizejbiya), "") + productId;
    }

    /**
     * Used by purchaseListener for items not of the in-app type. Posts the whole purchase, the id
     * from buildUserId and the purchase signature to BillingRequests.verifySubscription; on
     * success it does what verifySubscription does except consuming, and its error path mirrors
     * that one but logs at debug level.
     */
    protected void verifyInAppPurchase(final BillingHelper p) {
        BillingRequests.verifySubscription(p, buildUserId(p), p.getSignature(), new ResponseCallback<UserDetail
                .UserDetailWithNotice>() {
            @Override
            public void onSuccess(UserDetail.UserDetailWithNotice userProfileDetail) {
                Log.d(TAG, "IabBuyProduct successbehavior:".replace(StringUtils.getString2(AppResources
                        .StringIds
                        .sqiweqwjfwho), "") + p
                        .getSku());

                UserDataCache.getInstance().setUserProfile(userProfileDetail);

                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }

                setResult(android.app.Activity.RESULT_OK);
                broadcastVipLevel(userProfileDetail.VipLevel);
                showNoticeDialog(userProfileDetail, p);
            }


            @Override
            public void onError(Request request, Response response, Exception error) {

                Log.d(TAG, "IabBuyProduct(serverrights,) fail, error=\n".replace(StringUtils.getString2
                        (AppResources.StringIds
                                .rnirnbizyyfi), "") +
                        StringUtils.describeThrowable(error));
                String description = StringUtils.placeholder;
                try {
                    if (response != null) {
                        description = response.body().string();
                    }
                    Log.d(TAG, description);
                } catch (Exception ex) {
                    Log.d(TAG, "whetherfail to retrieve response body".replace(StringUtils.getString2
                            (AppResources.StringIds
                                    .yvyfuqvztiuk),
                            ""));
                }

                Log.d(TAG, "IabBufungusyProduct(server) fail, resp=\n".replace(StringUtils.getString2
                        (AppResources.StringIds
                                .mxsxizpaszfu),
                        "") + description);

                UserRequests.reportPurchaseFailure(CurrentUser.getUserId(),
                        StringUtils.describeThrowable(error) +
                                "reason,\nresp:\n".replace(StringUtils.getString2(AppResources.StringIds
                                        .odxhseqsgcdi),
                                        "") +
                                description,
                        null, null);
            }
        }, null);
    }

    /**
     * Combines a fixed prefix, the current user id and the purchase's sku with a fixed separator;
     * sent alongside the purchase for server verification.
     */
    public String buildUserId(BillingHelper p) {
        return "suPAN,bs.".replace(StringUtils.getString2(AppResources.StringIds.vhwzevpikdfq), "") +
                CurrentUser.getUserId() + ".sustain".replace(StringUtils.getString2(AppResources.StringIds.fayofxofwkxl),
                "") + p.getSku();
    }

    /**
     * Logs a warning and shows a short toast; MessageBarBaseActivity overrides it to drop the
     * toast.
     */
    protected void showError(String message) {
        Log.w(TAG, message);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Verifies the developer payload of a purchase.
     */
    protected boolean verifyPayload(BillingHelper p) {
        String payload = p.getDeveloperPayload();
        // Rebuilt from the purchase's own sku, so only a different package name or user id causes
        // a mismatch, e.g. a purchase made while another user was signed in.
        String payLoadTmp = buildPayload(p.getSku());
        // equals is called on the built string, so a null payload simply counts as a mismatch.
        return payLoadTmp.equals(payload);
    }

    /**
     * The level from the server's profile goes in as an int extra for receivers of this action.
     */
    protected void broadcastVipLevel(int level) {
        Intent intent = new Intent(ImageOptions.iabBuyAction);
        intent.putExtra(ImageOptions.buyVipSuccessAction, level);
        sendBroadcast(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityRes5.0ult(".replace(StringUtils.getString2(AppResources.StringIds.nbutfxodrseg), "") +
                requestCode + "retains,".replace(StringUtils.getString2(AppResources.StringIds.enxamsqgenvu),
                "") + resultCode +
                ",whom".replace(StringUtils.getString2(AppResources.StringIds.mfgwvitonewj), "") + data);
        // The helper gets the first chance at the result; super receives it only when there is no
        // helper or the helper does not claim it, for example when needsBilling was false and no
        // purchase has been started.
        if (billingHelper == null)
            super.onActivityResult(requestCode, resultCode, data);
        else if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d(TAG, "onActivityResso-calledult handled by IABUtil.".replace(StringUtils.getString2(AppResources
                    .StringIds
                    .avycnnhpjpch), ""));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses that return false skip all billing setup here, so neither the receiver nor
        // the inventory query starts from onCreate.
        if (needsBilling()) {
            Log.d(TAG, "CreatinUpYoug IAB helper.".replace(StringUtils.getString2(AppResources.StringIds.kswrbcgsxeyt),
                    ""));
            // The public key from AppConfig is handed to the helper along with this activity.
            String base64EncodedPublicKey = AppConfig.publicKey;
            billingHelper = new InAppBillingHelper(this, base64EncodedPublicKey);
            billingHelper.enableDebugLogging(true);

            Log.d(TAG, "Sabsorbtarting setup: ".replace(StringUtils.getString2(AppResources.StringIds
                    .qqbwttlyyuwg), "") + billingHelper);
            // Setup is asynchronous; everything after it, including registering the receiver,
            // happens in this callback.
            billingHelper.startSetup(new InAppBillingHelper.SetupListener() {
                @Override
                public void onSetupFinished(BillingResult result) {
                    Log.d(TAG, "Setup finished.Emerging".replace(StringUtils.getString2(AppResources.StringIds
                            .nocegladocof), ""));
                    // On a failed setup the helper stays assigned, but no receiver is registered
                    // and no inventory is queried.
                    if (!result.isSuccess()) {
                        showError(getString(AppResources.StringIds.oxwekgwizsau).replace("oggoxSheohlxgid"
                                        .replace(StringUtils
                                                        .getString2(AppResources.StringIds.erhvfiaqmink),
                                                ""),
                                "shelves".replace(StringUtils
                                        .getString2(AppResources.StringIds.pzcngdwlhxch),
                                        ""))
                                .replace("qjcmkoehkoddchocolate"
                                                .replace(StringUtils
                                                .getString2(AppResources.StringIds
                                                        .crficfhozkgc), ""),
                                        "WMO".replace(StringUtils
                                                .getString2(AppResources.StringIds
                                                        .hxabvsfroiln),
                                                ""))
                                .replace("dvceghrCanada.yldok".replace(StringUtils
                                                .getString2(AppResources
                                                .StringIds.hnputgfopzka),
                                        ""),
                                        "forms.".replace(StringUtils
                                                .getString2(AppResources
                                                        .StringIds.qvoywysbrgkg),
                                                "")
                                )
                        );
                        return;
                    }

                    // Have we been disposed of in the meantime? If so, quit.
                    if (billingHelper == null) return;

                    // Register for broadcast messages about updated purchases.
                    billingReceiver = new BillingBroadcastReceiver(BillingBaseActivity
                            .this);
                    IntentFilter broadcastFilter = new IntentFilter(BillingBroadcastReceiver.ACTION);

                    registerReceiver(billingReceiver, broadcastFilter);

                    Log.d(TAG, "Setup successful.force24 Querying inventory.".replace(StringUtils.getString2
                            (AppResources.StringIds
                                    .gqmoeiwgdmrc),
                            ""));
                    // Inventory results flow into queryInventoryListener, which re-verifies or
                    // consumes owned purchases.
                    billingHelper.queryInventoryAsync(queryInventoryListener);
                }
            });
        }
    }

    /**
     * Hook checked once in onCreate; by default billing is set up as soon as the activity is
     * created.
     */
    protected boolean needsBilling() {
        return true;
    }

    @Override
    public void onInventoryRequested() {
        Log.d(TAG,
                "Received enhancedbroadcast notification. Querying inventory.".replace(StringUtils
                        .getString2(AppResources.StringIds
                                .posumogodbor), ""));
        billingHelper.queryInventoryAsync(queryInventoryListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (billingReceiver != null) {
            // Unregistered before the helper is disposed, so no more broadcasts reach
            // onInventoryRequested once the helper is gone.
            unregisterReceiver(billingReceiver);
        }
        Log.d(TAG, "Destroyingdual helper: ".replace(StringUtils.getString2(AppResources.StringIds.pynhltquknhs), "")
                + billingHelper);
        if (billingHelper != null) {
            billingHelper.dispose();
            // Nulling it makes any late listener callback return early.
            billingHelper = null;
        }
    }

    /**
     * Null when billing was never set up or after onDestroy.
     */
    protected InAppBillingHelper getBillingHelper() {
        return billingHelper;
    }
}
