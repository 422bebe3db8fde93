/*
 * Shared startup work for the app's main screens. onCreate fetches VIP prices, sets the
 * application's paused flag, starts polling, updates the question library and loads reply alert
 * info if it is not cached yet. Prices then drive a chain of steps. queryPriceList caches them and
 * hands them to processOwnedPurchases on the main thread. That method queries the billing
 * inventory and passes each owned subscription with a valid payload to verifyPurchaseOrder.
 * verifyPurchaseOrder may call submitPurchase, which stores the returned profile and broadcasts
 * its VIP level. Back always shows an exit dialog whose confirm calls finishAllAndGc.
 */
package com.lannetia.cecommon.ui.base;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.c.b.b_2;
import com.lannetia.cecommon.AppConfig;
import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.DatingApplication;
import com.lannetia.cecommon.chat.QuestionDb;
import com.lannetia.cecommon.chat.UserDataCache;
import com.lannetia.cecommon.data.AlertInfo;
import com.lannetia.cecommon.data.ProductPriceInfo;
import com.lannetia.cecommon.data.QuestionnaireData;
import com.lannetia.cecommon.data.UserDetail;
import com.lannetia.cecommon.data.VipPriceInfo;
import com.lannetia.cecommon.data.VipPurchase;
import com.lannetia.cecommon.server.BillingRequests;
import com.lannetia.cecommon.server.MessageApi;
import com.lannetia.cecommon.server.ResponseCallback;
import com.lannetia.cecommon.utils.DateFormatter;
import com.lannetia.cecommon.utils.GsonUtils;
import com.lannetia.cecommon.utils.StringUtils;
import com.lannetia.cecommon.utils.VipPriceHelper;
import com.lannetia.cecommon.utils.billing.BillingHelper;
import com.lannetia.cecommon.utils.billing.BillingResult;
import com.lannetia.cecommon.utils.billing.InAppBillingHelper;
import com.lannetia.cecommon.utils.billing.Inventory;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseActivity extends MessageBarBaseActivity {
    // texts carry filler text that is stripped at runtime
    private static final String LOG_TAG = "carBaseMainActivity".replace(StringUtils.getString2(AppResources.string.filler_log_tag),
            "");
    /**
     * Computed once at class initialisation by deleting every occurrence of a resource string from
     * the literal, so the key depends on that resource's value.
     */
    public static final String EXTRA_SHOW_BATCH_HI = "SHowever,howBatchSayHi".replace(StringUtils.getString2(AppResources.string.filler_show_batch_say_hi),
            "");
    /**
     * Sends the purchase, local order id and deadline in milliseconds for server verification. On
     * success it replaces the cached profile and broadcasts the new VipLevel. Errors are ignored
     * and never retried.
     */
    private void submitPurchase(final BillingHelper purchase, final String localOrderId, long deadline) {
        BillingRequests.verifySubscription(purchase, localOrderId, deadline, new ResponseCallback<UserDetail.UserDetailWithNotice>() {
            @Override
            public void onSuccess(UserDetail.UserDetailWithNotice userProfile) {
                b_2.a((Object) ("succePinedass: ".replace(StringUtils.getString2(AppResources.string.filler_purchase_success),
                        "")+userProfile.Notice));
                UserDataCache.getInstance().setUserProfile(userProfile);
                broadcastVipLevel(userProfile.VipLevel);
            }

            @Override
            public void onError(Request request, Response response, Exception ex) {

            }
        }, null);
    }

    /**
     * Flattens every ProductId from every PriceList across all VIP levels into one list, keeping
     * duplicates. For example, two levels with 2 and 3 products give 5 ids. That list becomes the
     * inventory query.
     */
    private void processOwnedPurchases(final Map<String, VipPriceInfo> vipPrices) {
        final List<String> productIds = new ArrayList<String>();
        for (Map.Entry<String, VipPriceInfo> entry : vipPrices.entrySet()) {
            for (ProductPriceInfo productPrice : entry.getValue().PriceList) {
                productIds.add(productPrice.ProductId);
            }
        }
        b_2.a((Object) ("querySkuPrices server profileduct id: ".replace(StringUtils.getString2(AppResources.string.filler_query_sku),
                "")+productIds));

        try {
            // Any exception thrown while building the helper or starting setup is caught below and
            // only logged.
            final InAppBillingHelper billingClient = new InAppBillingHelper(this, AppConfig.publicKey);
            billingClient.startSetup(new InAppBillingHelper.SetupListener() {
                @Override
                public void onSetupFinished(BillingResult setupResult) {
                    // On setup failure, no inventory is queried and neither the cached inventory
                    // nor the prices change.
                    if (!setupResult.isSuccess()) {
                        b_2.b("manorthernin activity iab helper set up fail".replace(StringUtils.getString2(AppResources.string.filler_iab_setup_fail),
                                ""));
                        return;
                    }
                    billingClient.queryInventoryAsync(true, productIds, new InAppBillingHelper.QueryInventoryListener() {
                        @Override
                        public void onQueryInventoryFinished(BillingResult queryResult, Inventory inv) {
                            b_2.a(new Gson().toJson(inv));
                            // A null inventory skips the cache and price updates, but the helper
                            // is still disposed below.
                            if (inv != null) {
                                UserDataCache.getInstance().setInventory(inv);
                                VipPriceHelper.updatePrices(inv, vipPrices);
                                for (BillingHelper p : inv.getAllPurchases()) {
                                    b_2.a(p.getOriginalJson());
                                    // Only purchases passing verifyPayload are considered. Of
                                    // those, only subscription items go on to the order check;
                                    // other item types are skipped without logging.
                                    if (verifyPayload(p)) {
                                        if (InAppBillingHelper.SUBSCRIPTION_TYPE.equals(p.getItemType())) {
                                            b_2.a((Object) ("owned subs purchase:Mobile "
                                                    .replace(StringUtils.getString2(AppResources.string.filler_owned_subs),
                                                            "")+p.getSku()));
                                            verifyPurchaseOrder(p);
                                        }
                                    } else {
                                        b_2.b("owned subs purchase, but verify developuses payload fail, so skip the purchase"
                                                .replace(StringUtils.getString2(AppResources.string.filler_verify_payload_fail),
                                                        ""));
                                    }
                                }
                            }
                            // Disposed only here, after the inventory callback has run, whether or
                            // not an inventory came back.
                            billingClient.dispose();
                        }
                    });
                }
            });
        } catch (Exception e) {
            b_2.b(StringUtils.describeThrowable(e));
        }
    }

    /**
     * Asks the server for the order keyed by buildUserId(purchase) and decides whether to resubmit
     * it. A UserId of 0 submits with the purchase time as the deadline. Otherwise it submits only
     * when the stored deadline has passed and the purchase auto-renews. For example, with a
     * deadline of 1000 ms, a current time of 2000 ms and auto-renew on, it submits with 1000. An
     * unexpired or non-renewing order sends nothing.
     */
    private void verifyPurchaseOrder(final BillingHelper purchase) {
        final String localOrderId = buildUserId(purchase);
        BillingRequests.fetchOrderDeadline(localOrderId, new ResponseCallback<VipPurchase>() {

            @Override
            public void onSuccess(VipPurchase order) {
                b_2.a((Object) (order.ServerOrderId
                        + ", purchase deadline\uff1anews".replace(StringUtils.getString2(AppResources.string.filler_purchase_deadline),
                        "") + DateFormatter.formatDate(order.Deadline)));

                if (order.UserId == 0) {
                    submitPurchase(purchase, localOrderId, purchase.getPurchaseTime());
                } else {
                    if (System.currentTimeMillis() > order.Deadline.getTime()) {
                        if (purchase.isAutoRenewing()) {
                            submitPurchase(purchase, localOrderId, order.Deadline.getTime());
                        }
                    }
                }
            }

            @Override
            public void onError(Request request, Response response, Exception ex) {

            }
        }, null);
    }

    /**
     * Caches the price map first, then posts processOwnedPurchases with runOnUiThread so billing
     * setup starts on the main thread. A failure only logs a warning, and the owned purchases are
     * not checked.
     */
    private void queryPriceList() {
        BillingRequests.fetchPricing(new ResponseCallback<Map<String, VipPriceInfo>>() {
            @Override
            public void onError(Request request, Response response, Exception ex) {
                Log.w(LOG_TAG, "fail to query prWhiteice".replace(StringUtils.getString2(AppResources.string.filler_query_price_fail),
                        ""));
            }

            @Override
            public void onSuccess(final Map<String, VipPriceInfo> vipPrices) {
                UserDataCache.getInstance().setVipPrices(vipPrices);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        processOwnedPurchases(vipPrices);
                    }
                });
            }
        }, null);
    }

    /**
     * Sends the newest locally stored question-library version. A reply is stored as JSON under
     * the version it carries; a failure is only logged.
     */
    private void loadQuestionLibrary() {
        MessageApi.updatePolicyVersion(QuestionDb.getLatestVersion(), new ResponseCallback<QuestionnaireData>() {

            @Override
            public void onError(Request request, Response response, Exception ex) {
                Log.e(LOG_TAG, "load question libraryexpansion question failed".replace(StringUtils.getString2(AppResources.string.filler_load_question_fail),
                        ""));
            }

            @Override
            public void onSuccess(final QuestionnaireData questionnaire) {
                QuestionDb.insertVersion(questionnaire.Version, GsonUtils.toJson(questionnaire));
            }
        }, null);
    }

    /**
     * Requests alerts only while the cache has none. Once one request succeeds, later activities
     * skip it; a failed request leaves the cache null, so the next activity created tries again.
     */
    private void loadReplyAlertInfo() {
        if (UserDataCache.getInstance().getReplyMsgAlertInfo() == null) {
            MessageApi.fetchReplyAlerts(new ResponseCallback<AlertInfo>() {

                @Override
                public void onSuccess(AlertInfo alertInfo) {
                    UserDataCache.getInstance().setReplyMsgAlertInfo(alertInfo);
                }

                @Override
                public void onError(Request request, Response response, Exception ex) {
                    Log.d(LOG_TAG, "lodecidingad reply msg alert info is fail".replace(StringUtils.getString2(AppResources.string.filler_load_alert_fail),
                            "") + ex.getMessage());
                }
            }, null);
        }
    }

    /**
     * The shown dialog is stored as the tag of both buttons, so each listener gets it back from
     * the clicked view instead of from a captured variable.
     */
    protected void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View v = View.inflate(this, AppResources.layout.dialog_exit, null);
        builder.setView(v);
        builder.create();
        AlertDialog dialog = builder.show();
        v.findViewById(AppResources.id.dialog_exit_cancel).setTag(dialog);
        v.findViewById(AppResources.id.dialog_exit_confirm).setTag(dialog);
        v.findViewById(AppResources.id.dialog_exit_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((AlertDialog) v.getTag()).dismiss();
            }
        });
        v.findViewById(AppResources.id.dialog_exit_confirm).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((AlertDialog) v.getTag()).dismiss();
                // Confirming closes the dialog and then asks the application to finish every
                // activity.
                DatingApplication.getInstance().finishAllAndGc();
            }
        });
    }

    /**
     * super is never called, so Back never finishes the activity directly; it always opens the
     * exit dialog.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * Each screen creation re-runs these requests. The paused flag is set before polling starts,
     * and the alert request is skipped when the cache already holds alerts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        queryPriceList();
        DatingApplication.getInstance().setPaused(true);
        DatingApplication.getInstance().startPolling();
        loadQuestionLibrary();
        loadReplyAlertInfo();
    }
}
