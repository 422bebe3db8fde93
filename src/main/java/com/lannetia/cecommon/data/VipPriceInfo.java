package com.lannetia.cecommon.data;

import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.utils.StringUtils;
import com.lannetia.cecommon.utils.billing.Inventory;
import com.lannetia.cecommon.utils.billing.SkuDetails;

import java.util.List;

/**
 * Holds one VIP level's product list and derives prices from it, preferring the store's price when
 * an Inventory holds a SkuDetails for the product and falling back to the server's Price
 * otherwise. getOneMonthPrice picks the one-month product's price. trimVipPriceWithGoogleSku takes
 * a base monthly price and fills each product's display strings, month count and discount
 * percentage in place.
 */
public class VipPriceInfo {
    public int VipLevel;
    public String DiscountDesc;
    //各VIPレベルの製品リスト
    public List<ProductPriceInfo> PriceList;
    //現地通貨の1か月の価格を取得する
    public double getOneMonthPrice(Inventory googlePlayInventory) {
        // Stays 0.0 when no product's Days falls in the one-month range.
        double oneMonthPrice = 0.0;
        for(ProductPriceInfo info : PriceList){
            // Integer division: 30–59 days give 1, 29 gives 0 and 90 gives 3.
            int month = info.Days / 30;
            if(month == 1){
                // Without an inventory, the server price of the first one-month product is used
                // and the loop stops there.
                if(googlePlayInventory == null){
                    oneMonthPrice = info.Price;
                    break;
                } else {
                    SkuDetails sku = googlePlayInventory.getSkuDetails(info.ProductId);
                    if(sku == null){
                        oneMonthPrice = info.Price;
                    } else {
                        // Converts micros to currency units with long division; for example
                        // 5,000,000 micros gives 5.0.
                        oneMonthPrice = sku.getPriceAmountMicros() / 1000000L;
                    }
                }
            }
        }
        return oneMonthPrice;
    }

    public void trimVipPriceWithGoogleSku(Inventory googlePlayInventory, double oneMonthOriginalPrice) {
        for(ProductPriceInfo info : PriceList){
            int month = info.Days / 30;
            // The undiscounted price scales the base by whole months; for example 90 days with a
            // base of 10.0 gives 30.0.
            info.OldPrice = month * oneMonthOriginalPrice;
            info.originalPrice = String.valueOf(info.OldPrice);
            info.monthInt = month;
            if(googlePlayInventory == null){
                info.currentPrice = String.valueOf(info.Price);
                info.localDailyAverage = String.format(StringUtils.getString2(AppResources.StringIds.wswrilebljgo), info.DailyAverage);
                // Percentage off, in steps of 10. For example, Price 24 against OldPrice 30 gives
                // 24/30×10 = 8, then 80, so the discount is 20.
                info.discountValue = 100 - (int) (info.Price / info.OldPrice * 10) * 10;
            }else {
                SkuDetails sku = googlePlayInventory.getSkuDetails(info.ProductId);
                if(sku == null){
                    info.currentPrice = String.valueOf(info.Price);
                    info.localDailyAverage = String.format(StringUtils.getString2(AppResources.StringIds.wswrilebljgo), info.DailyAverage);
                    info.discountValue = 100 - (int) (info.Price / info.OldPrice * 10) * 10;
                }else {
                    info.currentPrice = sku.getPrice();
                    //1日あたりの価格（小数点以下2桁）
                    double dailyPrice = (int)(sku.getPriceAmountMicros() / 1E06 / info.Days * 100.0);
                    info.localDailyAverage = String.format(StringUtils.getString2(AppResources.StringIds.wswrilebljgo), String.valueOf(dailyPrice / 100.0));
                    //掛け率を算出する
                    info.discountValue = 100 - (int)(sku.getPriceAmountMicros() / 1000000L / info.OldPrice * 10.0) * 10;
                }
            }
        }
    }
}
