/*
 * Checks InAppBillingHelper's signature check, a Gson round trip of Inventory, and the setup,
 * inventory and purchase flows, first with no billing service and then with a fake one. keyPair
 * makes a new RSA pair on each call. publicKey gives that pair's public key in Base64 in the form
 * the helper's constructor receives. sign signs the UTF-8 bytes of a text with SHA1withRSA.
 * PURCHASE and DETAILS are the JSON texts that the fake store returns and the purchase flow
 * answers with.
 */
package com.lannetia.cecommon.utils.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InAppBillingHelperTest {
    /**
     * A vip_1m subscription with token tok. Later tests swap tok or vip_1m inside it to get a text
     * that the signature does not cover.
     */
    static final String PURCHASE = "{\"orderId\":\"GPA.1\",\"packageName\":\"p\",\"productId\":\"vip_1m\","
            + "\"purchaseTime\":1500000000000,\"purchaseState\":0,\"developerPayload\":\"p.7.vip_1m\","
            + "\"purchaseToken\":\"tok\",\"autoRenewing\":true}";
    static final String DETAILS = "{\"productId\":\"vip_1m\",\"type\":\"subs\",\"price\":\"$4.99\","
            + "\"price_amount_micros\":4990000,\"price_currency_code\":\"USD\"}";

    static KeyPair keyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        return generator.generateKeyPair();
    }

    static String publicKey(KeyPair pair) {
        return Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
    }

    static String sign(KeyPair pair, String data) throws Exception {
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
    }

    @Test
    public void onlyASignatureByTheAppKeyVerifies() throws Exception {
        KeyPair pair = keyPair();
        String signature = sign(pair, PURCHASE);
        assertTrue(InAppBillingHelper.verifyPurchase(publicKey(pair), PURCHASE, signature));
        // Each false case changes one input: the token in the data, the key pair, an empty
        // signature, or text that is not a key. All four must give false rather than throw.
        assertFalse(InAppBillingHelper.verifyPurchase(publicKey(pair), PURCHASE.replace("tok", "tik"), signature));
        assertFalse(InAppBillingHelper.verifyPurchase(publicKey(keyPair()), PURCHASE, signature));
        assertFalse(InAppBillingHelper.verifyPurchase(publicKey(pair), PURCHASE, ""));
        assertFalse(InAppBillingHelper.verifyPurchase("not a key", PURCHASE, signature));
    }

    @Test
    public void inventorySurvivesGson() throws Exception {
        Inventory inventory = new Inventory();
        inventory.addSkuDetails(new SkuDetails(DETAILS));
        inventory.addPurchase(new BillingHelper(InAppBillingHelper.SUBSCRIPTION_TYPE, PURCHASE, "sig"));
        Gson gson = new Gson();
        // Gson copies field values by reflection, so these assertions pass only if the data lives
        // in fields that survive that copy; the anonymous TypeToken gives the target type.
        Inventory copy = gson.fromJson(gson.toJson(inventory), new TypeToken<Inventory>() {}.getType());
        assertTrue(copy.hasDetails("vip_1m"));
        // vip_3m was never added, so hasDetails is false and getSkuDetails gives null; 4990000
        // micros is compared as a long.
        assertFalse(copy.hasDetails("vip_3m"));
        assertNull(copy.getSkuDetails("vip_3m"));
        assertEquals(4990000L, copy.getSkuDetails("vip_1m").getPriceAmountMicros());
        assertEquals("subs", copy.getSkuDetails("vip_1m").getType());
        BillingHelper p = copy.getAllPurchases().get(0);
        assertEquals("tok", p.getToken());
        assertEquals(PURCHASE, p.getOriginalJson());
        // The item type comes from the constructor argument, because the PURCHASE text has no type
        // field.
        assertEquals("subs", p.getItemType());
    }

    @Test
    public void withoutAStoreBillingIsUnavailableAndPurchasesFail() {
        // No billing service is registered here, so setup fails. The callback has already run when
        // startSetup returns, because nothing is idled before the check.
        InAppBillingHelper helper = new InAppBillingHelper(RuntimeEnvironment.getApplication(), "key");
        final BillingResult[] results = new BillingResult[2];
        helper.startSetup(result -> results[0] = result);
        assertTrue(results[0].isFailure());
        // After the failed setup, a purchase flow reports failure at once, even with a null
        // activity. No async work stays open, and handleActivityResult does not claim request
        // 10001.
        helper.launchPurchaseFlow(null, "vip_1m", 10001, (result, purchase) -> results[1] = result, "payload");
        assertTrue(results[1].isFailure());
        assertFalse(helper.isAsyncInProgress());
        assertFalse(helper.handleActivityResult(10001, android.app.Activity.RESULT_OK, null));
        helper.dispose();
    }

    @Test
    public void aStoreIsTrustedOnlyForSignedPurchases() throws Exception {
        final KeyPair pair = keyPair();
        final String good = sign(pair, PURCHASE);
        final String other = PURCHASE.replace("vip_1m", "vip_3m");
        // A fake billing service. It reports code 0 for support and returns DETAILS only for subs.
        // Its buy intent is an immutable PendingIntent. It lists two subscriptions, and both carry
        // good, a signature made over PURCHASE alone.
        IInAppBillingService.Stub store = new IInAppBillingService.Stub() {
            public int isBillingSupported(int apiVersion, String packageName, String type) {
                return 0;
            }

            public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
                Bundle b = new Bundle();
                b.putStringArrayList("DETAILS_LIST", new ArrayList<>(type.equals("subs") ? Arrays.asList(DETAILS)
                        : new ArrayList<String>()));
                return b;
            }

            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
                Bundle b = new Bundle();
                b.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                        new Intent(), PendingIntent.FLAG_IMMUTABLE));
                return b;
            }

            public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
                Bundle b = new Bundle();
                // other is paired with good, which was made over PURCHASE, so only the first entry
                // can pass verification; the inventory assertions below count one purchase.
                List<String> data = type.equals("subs") ? Arrays.asList(PURCHASE, other) : new ArrayList<String>();
                List<String> sigs = type.equals("subs") ? Arrays.asList(good, good) : new ArrayList<String>();
                b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(data));
                b.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(sigs));
                return b;
            }

            public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
                return 0;
            }
        };
        // The package manager must resolve the billing bind intent to the store package.
        // Robolectric is also told which component and binder bindService connects for that
        // intent.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = "BillingService";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(bind, info);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "BillingService"), store);

        InAppBillingHelper helper = new InAppBillingHelper(RuntimeEnvironment.getApplication(), publicKey(pair));
        final Object[] got = new Object[2];
        helper.startSetup(result -> got[0] = result);
        // Idling the main looper delivers the service connection, and with it the setup result.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((BillingResult) got[0]).isSuccess());

        helper.queryInventoryAsync(true, Arrays.asList("vip_1m"), (result, inventory) -> {
            got[0] = result;
            got[1] = inventory;
        });
        while (helper.isAsyncInProgress()) Thread.sleep(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((BillingResult) got[0]).isSuccess());
        Inventory inventory = (Inventory) got[1];
        assertEquals(1, inventory.getAllPurchases().size());
        assertEquals("vip_1m", inventory.getAllPurchases().get(0).getSku());
        assertEquals("$4.99", inventory.getSkuDetails("vip_1m").getPrice());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent answer = new Intent().putExtra("INAPP_PURCHASE_DATA", other).putExtra("INAPP_DATA_SIGNATURE", good);
        helper.launchSubscriptionFlow(activity, "vip_3m", 10001, (result, purchase) -> {
            got[0] = result;
            got[1] = purchase;
        }, "payload");
        // A launched flow stays in progress until its result is handled. Request code 10002 is not
        // the flow's 10001, so it is declined and the flow stays open for the next call.
        assertTrue(helper.isAsyncInProgress());
        assertFalse(helper.handleActivityResult(10002, Activity.RESULT_OK, answer));
        assertTrue(helper.handleActivityResult(10001, Activity.RESULT_OK, answer));
        // The result is claimed but refused: other does not match the signature made over
        // PURCHASE, so the callback gets a failure and no purchase.
        assertTrue(((BillingResult) got[0]).isFailure());
        assertNull(got[1]);

        helper.launchSubscriptionFlow(activity, "vip_1m", 10001, (result, purchase) -> {
            got[0] = result;
            got[1] = purchase;
        }, "payload");
        // The same signature now over matching data: the flow succeeds with the tok purchase typed
        // subs and clears the async flag.
        answer.putExtra("INAPP_PURCHASE_DATA", PURCHASE);
        assertTrue(helper.handleActivityResult(10001, Activity.RESULT_OK, answer));
        assertTrue(((BillingResult) got[0]).isSuccess());
        assertEquals("tok", ((BillingHelper) got[1]).getToken());
        assertEquals("subs", ((BillingHelper) got[1]).getItemType());
        assertFalse(helper.isAsyncInProgress());
        helper.dispose();
    }
}
