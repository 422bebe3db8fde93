/*
 * startSetup binds the service, and the service is published only once the store confirms in-app
 * support. Each inventory query and consume runs on its own new thread, counted in pending, and
 * posts its report to the main looper. A purchase flow hands off to the store's screen and
 * finishes when the host forwards its activity result to handleActivityResult. Every store call
 * goes through store(), so a missing connection becomes BILLING_UNAVAILABLE. A non-OK bundle
 * becomes an IabException through checked, and failure turns any caught exception back into a
 * result. Only one purchase flow is tracked; launching another overwrites the first's request
 * code, type and listener.
 */
package com.lannetia.cecommon.utils.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Client of the store's in-app billing service (API version 3). Binds the service, queries owned
 * purchases and product details, runs purchase flows and consumes. Purchases are accepted only
 * when their signature verifies against the app's public key. Listeners run on the main thread.
 */
public class InAppBillingHelper {
    private static final String TAG = "InAppBillingHelper";
    /**
     * Sent to the store as the item type and recorded in each parsed purchase; in-app items and
     * subscriptions are queried separately.
     */
    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String SUBSCRIPTION_TYPE = "subs";
    private static final int API_VERSION = 3;
    // The store answers at most this many product ids per details request.
    private static final int SKU_BATCH = 20;

    public interface SetupListener {
        void onSetupFinished(BillingResult result);
    }

    public interface QueryInventoryListener {
        void onQueryInventoryFinished(BillingResult result, Inventory inventory);
    }

    public interface ConsumeListener {
        void onConsumeFinished(BillingHelper purchase, BillingResult result);
    }

    public interface PurchaseListener {
        void onPurchaseFinished(BillingResult result, BillingHelper purchase);
    }

    private final Context context;
    private final String publicKey;
    /**
     * Bound to the main looper, so reports land on the main thread whichever thread built the
     * helper.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Counts running background operations plus an open purchase flow; each start increments it
     * and each finish or abort decrements it once.
     */
    private final AtomicInteger pending = new AtomicInteger();
    private ServiceConnection connection;
    private SetupListener setupListener;
    /**
     * Written on the main thread by the connection callbacks and dispose, and read from worker
     * threads through store(), hence volatile.
     */
    private volatile IInAppBillingService service;
    /**
     * Set only after the in-app check passes; it decides whether subscriptions are queried and
     * whether a subscription flow may start.
     */
    private boolean subscriptionsSupported;
    private boolean debugLogging;
    /**
     * Together with purchaseType and purchaseListener, this is the state of the single open
     * purchase flow; a non-null purchaseListener marks the flow as open.
     */
    private int purchaseRequestCode;
    private String purchaseType;
    private PurchaseListener purchaseListener;

    public InAppBillingHelper(Context context, String base64PublicKey) {
        // The application context binds and later unbinds the service, so the same context is used
        // for both, and no activity is held.
        this.context = context.getApplicationContext();
        publicKey = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    private void logDebug(String message) {
        if (debugLogging) Log.d(TAG, message);
    }

    /**
     * Binds the store's billing service and checks that in-app billing is supported. With no
     * store on the device the listener gets BILLING_UNAVAILABLE at once.
     */
    public void startSetup(SetupListener listener) {
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // The explicit package makes the intent resolve only to the store's own billing service.
        intent.setPackage("com.android.vending");
        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                IInAppBillingService store = IInAppBillingService.Stub.asInterface(binder);
                String packageName = context.getPackageName();
                BillingResult result;
                try {
                    // The subscription check and publishing the service both depend on in-app
                    // support, so after a failed setup store() keeps throwing BILLING_UNAVAILABLE.
                    int response = store.isBillingSupported(API_VERSION, packageName, ITEM_TYPE_INAPP);
                    if (response == BillingResult.OK) {
                        subscriptionsSupported = store.isBillingSupported(API_VERSION, packageName,
                                SUBSCRIPTION_TYPE) == BillingResult.OK;
                        service = store;
                    }
                    // The result carries the in-app response as-is, so a listener may receive a
                    // code such as 3 and not only OK.
                    result = new BillingResult(response, "Billing setup");
                } catch (RemoteException e) {
                    result = new BillingResult(BillingResult.REMOTE_ERROR, e.toString());
                }
                logDebug("Setup: " + result + ", subscriptions " + subscriptionsSupported);
                // A reconnection after the store restarted is not reported again.
                SetupListener listener = setupListener;
                setupListener = null;
                if (listener != null) listener.onSetupFinished(result);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Calls after a disconnect fail through store() until a new onServiceConnected
                // with an OK check publishes the service again.
                service = null;
            }
        };
        // Stored before binding so the connection callback can find it.
        setupListener = listener;
        // If bindService returns false, the listener also gets BILLING_UNAVAILABLE at once.
        if (!context.getPackageManager().queryIntentServices(intent, 0).isEmpty()
                && context.bindService(intent, conn, Context.BIND_AUTO_CREATE)) {
            connection = conn;
            return;
        }
        setupListener = null;
        listener.onSetupFinished(new BillingResult(BillingResult.BILLING_UNAVAILABLE,
                "No billing service on this device"));
    }

    public boolean isAsyncInProgress() {
        // True while any background query or consume is running or a purchase flow is open.
        return pending.get() > 0;
    }

    private IInAppBillingService store() throws IabException {
        // Reads the volatile field once, so a disconnect between the check and the use cannot turn
        // into a null store.
        IInAppBillingService store = service;
        if (store == null) {
            throw new IabException(new BillingResult(BillingResult.BILLING_UNAVAILABLE, "Billing is not set up"));
        }
        return store;
    }

    private static int responseCode(Bundle bundle) {
        // The store may send the code as an int or a long; no code means OK.
        Object code = bundle == null ? null : bundle.get("RESPONSE_CODE");
        return code == null ? BillingResult.OK : ((Number) code).intValue();
    }

    /**
     * A null bundle counts as OK here and is returned as is; reading it later throws a
     * NullPointerException, which failure reports as BAD_RESPONSE.
     */
    private static Bundle checked(Bundle bundle, String what) throws IabException {
        int response = responseCode(bundle);
        if (response != BillingResult.OK) throw new IabException(new BillingResult(response, what));
        return bundle;
    }

    /**
     * An IabException keeps its own result, and a RemoteException becomes REMOTE_ERROR (-1). Any
     * other exception, such as a JSONException or a ClassCastException from a non-numeric code,
     * becomes BAD_RESPONSE (-2).
     */
    private static BillingResult failure(Exception e) {
        if (e instanceof IabException) return ((IabException) e).getResult();
        return new BillingResult(e instanceof RemoteException ? BillingResult.REMOTE_ERROR
                : BillingResult.BAD_RESPONSE, e.toString());
    }

    /**
     * Checks a signature over the store's purchase data with the base64 X.509 RSA key. Anything
     * missing or malformed counts as not verified.
     */
    static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT))));
            // The signature covers the UTF-8 bytes of the purchase JSON exactly as the store sent
            // it.
            verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            Log.w(TAG, "Signature check failed: " + e);
            return false;
        }
    }

    private void runAsync(final Runnable work) {
        // The counter is incremented on the caller's thread before the thread starts, so
        // isAsyncInProgress is already true when this returns.
        pending.incrementAndGet();
        // There is no queue: every call starts a new thread, so two operations can run against the
        // store at the same time.
        new Thread(work).start();
    }

    // The report is queued before the operation stops counting as in progress.
    private void finishAsync(Runnable report) {
        // pending can therefore drop to zero while the report is still waiting to run on the main
        // thread.
        mainHandler.post(report);
        pending.decrementAndGet();
    }

    public void queryInventoryAsync(QueryInventoryListener listener) {
        queryInventoryAsync(false, null, listener);
    }

    /**
     * Queries owned purchases and, when querySkuDetails is set, the details of the given products.
     */
    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> skus,
            final QueryInventoryListener listener) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                // The result stays OK only if queryInventory returns normally; on any failure the
                // listener gets a null inventory.
                BillingResult result = new BillingResult(BillingResult.OK, "Inventory refreshed");
                Inventory inventory = null;
                try {
                    inventory = queryInventory(querySkuDetails, skus);
                } catch (Exception e) {
                    result = failure(e);
                }
                final BillingResult finalResult = result;
                final Inventory finalInventory = inventory;
                finishAsync(new Runnable() {
                    @Override
                    public void run() {
                        listener.onQueryInventoryFinished(finalResult, finalInventory);
                    }
                });
            }
        });
    }

    Inventory queryInventory(boolean querySkuDetails, List<String> skus) throws Exception {
        Inventory inventory = new Inventory();
        // Any failing step aborts the whole query, and the partly filled inventory is discarded.
        queryPurchases(inventory, ITEM_TYPE_INAPP);
        if (subscriptionsSupported) queryPurchases(inventory, SUBSCRIPTION_TYPE);
        // With a null skus list, details are skipped even when querySkuDetails is true.
        if (querySkuDetails && skus != null) {
            querySkuDetails(inventory, ITEM_TYPE_INAPP, skus);
            // The same id list is asked for under both item types.
            if (subscriptionsSupported) querySkuDetails(inventory, SUBSCRIPTION_TYPE, skus);
        }
        return inventory;
    }

    private void queryPurchases(Inventory inventory, String type) throws Exception {
        String continuationToken = null;
        // The first page is requested with a null token; the store returns a continuation token
        // while more purchases remain, and the loop repeats until the token is null or empty.
        do {
            Bundle owned = checked(store().getPurchases(API_VERSION, context.getPackageName(), type,
                    continuationToken), "Query owned " + type);
            ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            // Purchase data and signatures pair by index, so a missing list or a length mismatch
            // fails the whole query with BAD_RESPONSE.
            if (data == null || signatures == null || data.size() != signatures.size()) {
                throw new IabException(new BillingResult(BillingResult.BAD_RESPONSE, "Owned " + type + " lists"));
            }
            for (int i = 0; i < data.size(); i++) {
                // A purchase that fails verification is logged and left out without failing the
                // query.
                if (verifyPurchase(publicKey, data.get(i), signatures.get(i))) {
                    // Inventory keys purchases by sku, so a later purchase with the same sku
                    // replaces an earlier one.
                    inventory.addPurchase(new BillingHelper(type, data.get(i), signatures.get(i)));
                } else {
                    Log.w(TAG, "Owned purchase with a bad signature skipped: " + data.get(i));
                }
            }
            continuationToken = owned.getString("INAPP_CONTINUATION_TOKEN");
        } while (!TextUtils.isEmpty(continuationToken));
    }

    private void querySkuDetails(Inventory inventory, String type, List<String> skus) throws Exception {
        // Example: 45 ids are sent as three requests covering 0–19, 20–39 and 40–44.
        for (int from = 0; from < skus.size(); from += SKU_BATCH) {
            Bundle request = new Bundle();
            request.putStringArrayList("ITEM_ID_LIST",
                    new ArrayList<String>(skus.subList(from, Math.min(from + SKU_BATCH, skus.size()))));
            Bundle details = checked(store().getSkuDetails(API_VERSION, context.getPackageName(), type, request),
                    "Query " + type + " details");
            ArrayList<String> list = details.getStringArrayList("DETAILS_LIST");
            if (list == null) {
                throw new IabException(new BillingResult(BillingResult.BAD_RESPONSE, "No " + type + " details"));
            }
            for (String json : list) {
                inventory.addSkuDetails(new SkuDetails(json));
            }
        }
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseListener listener,
            String developerPayload) {
        launchFlow(activity, sku, ITEM_TYPE_INAPP, requestCode, listener, developerPayload);
    }

    public void launchSubscriptionFlow(Activity activity, String sku, int requestCode, PurchaseListener listener,
            String developerPayload) {
        launchFlow(activity, sku, SUBSCRIPTION_TYPE, requestCode, listener, developerPayload);
    }

    /**
     * Opens the store's purchase screen; its answer arrives in handleActivityResult. A flow that
     * cannot start reports its failure to the listener at once.
     */
    private void launchFlow(Activity activity, String sku, String type, int requestCode, PurchaseListener listener,
            String developerPayload) {
        try {
            // Checked before contacting the store, so the failure is reported without a store
            // call.
            if (SUBSCRIPTION_TYPE.equals(type) && !subscriptionsSupported) {
                throw new IabException(new BillingResult(BillingResult.BILLING_UNAVAILABLE, "Subscriptions"));
            }
            Bundle buy = checked(store().getBuyIntent(API_VERSION, context.getPackageName(), sku, type,
                    developerPayload), "Buy " + sku);
            // If BUY_INTENT is absent, buyIntent is null, and the NullPointerException from
            // getIntentSender is reported as SEND_INTENT_FAILED.
            PendingIntent buyIntent = buy.getParcelable("BUY_INTENT");
            // The flow state is recorded before the store's screen starts, so handleActivityResult
            // can match the result; pending counts the open flow until then.
            purchaseRequestCode = requestCode;
            purchaseType = type;
            purchaseListener = listener;
            pending.incrementAndGet();
            logDebug("Purchase flow for " + sku + " (" + type + ")");
            try {
                activity.startIntentSenderForResult(buyIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
            } catch (Exception e) {
                // Rolls back the flow state and the counter, so a later activity result is not
                // claimed and pending stays balanced.
                purchaseListener = null;
                pending.decrementAndGet();
                throw new IabException(new BillingResult(BillingResult.SEND_INTENT_FAILED, e.toString()));
            }
        } catch (Exception e) {
            // Failures to start are reported synchronously, on the caller's thread, with a null
            // purchase.
            listener.onPurchaseFinished(failure(e), null);
        }
    }

    /**
     * Completes the purchase flow started with requestCode: the purchase is handed to the listener
     * only when the store reports success and its signature verifies. Returns false for results
     * that are not the flow's.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (purchaseListener == null || requestCode != purchaseRequestCode) return false;
        PurchaseListener listener = purchaseListener;
        // Cleared before the listener runs, so a listener that starts a new flow keeps that new
        // flow's state.
        purchaseListener = null;
        pending.decrementAndGet();
        // RESULT_CANCELED always means USER_CANCELED (1), and a non-cancel result with no data
        // means BAD_RESPONSE. Otherwise the code comes from the extras, and a missing code counts
        // as OK.
        int response = resultCode == Activity.RESULT_CANCELED ? BillingResult.USER_CANCELED
                : data == null ? BillingResult.BAD_RESPONSE : responseCode(data.getExtras());
        BillingResult result;
        BillingHelper purchase = null;
        if (response != BillingResult.OK) {
            result = new BillingResult(response, "Purchase not completed");
        } else {
            String json = data.getStringExtra("INAPP_PURCHASE_DATA");
            String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
            // A null or empty JSON or signature fails verification and is reported as
            // VERIFICATION_FAILED (-3).
            if (!verifyPurchase(publicKey, json, signature)) {
                result = new BillingResult(BillingResult.VERIFICATION_FAILED, "Purchase " + json);
            } else {
                try {
                    // The item type comes from what the launch recorded, since the returned
                    // purchase data does not state it.
                    purchase = new BillingHelper(purchaseType, json, signature);
                    result = new BillingResult(BillingResult.OK, "Purchase successful");
                } catch (Exception e) {
                    result = failure(e);
                }
            }
        }
        logDebug("Purchase flow finished: " + result);
        listener.onPurchaseFinished(result, purchase);
        return true;
    }

    public void consumeAsync(final BillingHelper purchase, final ConsumeListener listener) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                BillingResult result;
                try {
                    // The store's int code becomes the result as-is; a non-OK consume is reported
                    // to the listener and not thrown.
                    int response = store().consumePurchase(API_VERSION, context.getPackageName(), purchase.getToken());
                    result = new BillingResult(response, "Consume " + purchase.getSku());
                } catch (Exception e) {
                    result = failure(e);
                }
                final BillingResult finalResult = result;
                finishAsync(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConsumeFinished(purchase, finalResult);
                    }
                });
            }
        });
    }

    /**
     * Unbinds the service. Operations still running then report BILLING_UNAVAILABLE.
     */
    public void dispose() {
        // Unbinding happens only once the connection has been bound.
        if (connection != null) {
            context.unbindService(connection);
            connection = null;
        }
        service = null;
        // Cleared so that a late activity result makes handleActivityResult return false.
        purchaseListener = null;
    }
}
