/*
 * Holds a product's price data and turns it into display strings. Each getter prefers its display
 * field and falls back to a value computed from Price, Days or DailyAverage when that field is
 * empty. The month count from getMonthInt feeds both the original-price fallback and
 * hideDiscountValue.
 */
package com.lannetia.cecommon.data;

import android.text.TextUtils;

import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.utils.StringUtils;

public class ProductPriceInfo {
    public String ProductId;
    public double Price;
    public String IabItemType;
    public int Days;
    public String Month;
    public double OldPrice;

    public String DailyAverage;
    public String Discount;
    public String originalPrice = "bars".replace(StringUtils.getString2(AppResources.StringIds.mdwxuckeddyr), "");
    public String currentPrice = "so-called".replace(StringUtils.getString2(AppResources.StringIds.avycnnhpjpch), "");
    public String localDailyAverage = "bedding,".replace(StringUtils.getString2(AppResources.StringIds.duuagufrdxyq), "");
    public int discountValue = 0;
    public int monthInt = 0;

    public String getCurrentPrice() {
        return TextUtils.isEmpty(currentPrice) ? String.valueOf(Price) : currentPrice;
    }

    public String getLocalDailyAverage() {
        return TextUtils.isEmpty(localDailyAverage) ? String.format(StringUtils.getString2(AppResources.StringIds.wswrilebljgo), DailyAverage) : localDailyAverage;
    }

    /**
     * Without an explicit monthInt, months count as whole 30-day blocks: Days 90 gives 3, and Days
     * 29 gives 0.
     */
    public int getMonthInt() {
        return monthInt == 0 ? (Days / 30) : monthInt;
    }

    /**
     * When the month count is not 1, the fallback is three times Price, so Price 10.0 gives
     * "30.0".
     */
    public String getOriginalPrice() {
        if (TextUtils.isEmpty(originalPrice)) {
            return getMonthInt() == 1 ? String.valueOf(Price) : String.valueOf(Price * 3);
        } else {
            return originalPrice;
        }
    }

    /**
     * The discount is hidden for one-month products and when discountValue is zero or negative.
     */
    public boolean hideDiscountValue() {
        return getMonthInt() == 1 || discountValue <= 0;
    }
}
