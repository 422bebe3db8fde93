/*
 * Parses a store purchase JSON once, at construction, into read-only fields, and keeps the raw
 * JSON and signature unchanged beside them. Missing keys fall back to the empty string, 0 or false
 * through the opt getters; only text that is not a JSON object throws JSONException. The item type
 * is not read from the JSON but comes from the caller.
 */
package com.lannetia.cecommon.utils.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the store reports it: its purchase data JSON and the signature over that JSON.
 */
public class BillingHelper {
    private String itemType;
    private String orderId;
    private String sku;
    private long purchaseTime;
    private String developerPayload;
    private String token;
    private boolean autoRenewing;
    private String originalJson;
    private String signature;

    public BillingHelper(String itemType, String json, String signature) throws JSONException {
        JSONObject o = new JSONObject(json);
        this.itemType = itemType;
        orderId = o.optString("orderId");
        // The JSON key names differ from the fields: sku is read from "productId", and token from
        // "purchaseToken".
        sku = o.optString("productId");
        purchaseTime = o.optLong("purchaseTime");
        developerPayload = o.optString("developerPayload");
        token = o.optString("purchaseToken");
        autoRenewing = o.optBoolean("autoRenewing");
        // The text is kept exactly as received, because verifyPurchase checks the signature over
        // these exact characters; re-serializing o could change key order or spacing.
        originalJson = json;
        this.signature = signature;
    }

    public static void warmUp() {
    }

    public String getItemType() {
        return itemType;
    }

    public String getIabOrderId() {
        return orderId;
    }

    public String getSku() {
        return sku;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getToken() {
        return token;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    @Override
    public String toString() {
        // The full JSON is included, so logging this exposes the purchase token and order id.
        return itemType + " purchase " + originalJson;
    }
}
