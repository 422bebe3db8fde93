package com.lannetia.cecommon.utils.billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Owned purchases and product details from one store query. Plain fields only, so it can be
 * cached as JSON.
 */
public class Inventory {
    /**
     * Keyed by product id. Details for the same id from the in-app and the subscription query
     * overwrite each other.
     */
    private Map<String, SkuDetails> skuDetails = new HashMap<String, SkuDetails>();
    private Map<String, BillingHelper> purchases = new HashMap<String, BillingHelper>();

    public SkuDetails getSkuDetails(String sku) {
        return skuDetails.get(sku);
    }

    public boolean hasDetails(String sku) {
        return skuDetails.containsKey(sku);
    }

    public List<BillingHelper> getAllPurchases() {
        // A copy, so callers cannot change the stored purchases.
        return new ArrayList<BillingHelper>(purchases.values());
    }

    void addSkuDetails(SkuDetails details) {
        skuDetails.put(details.getSku(), details);
    }

    void addPurchase(BillingHelper purchase) {
        // One purchase per product id; a later one with the same id replaces the earlier.
        purchases.put(purchase.getSku(), purchase);
    }
}
