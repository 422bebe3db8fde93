/*
 * Parses one store product listing from JSON text into fields that the constructor sets once and
 * the getters read back.
 */
package com.lannetia.cecommon.utils.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product as the store lists it, with its price in the user's currency.
 */
public class SkuDetails {
    private String sku;
    private String type;
    private String price;
    private long priceAmountMicros;

    /**
     * Missing keys do not throw: optString gives an empty string and optLong gives 0, so only text
     * that is not a JSON object raises JSONException.
     */
    public SkuDetails(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        sku = o.optString("productId");
        type = o.optString("type");
        price = o.optString("price");
        priceAmountMicros = o.optLong("price_amount_micros");
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }
}
