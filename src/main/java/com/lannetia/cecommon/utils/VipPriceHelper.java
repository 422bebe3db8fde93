/*
 * Prepares VIP price tables against the store inventory before caching them. updatePrices drops
 * products the inventory has no details for and derives a one-month reference price for the
 * message, diamond and top tiers. Each tier then trims itself against its reference price, and the
 * whole map is saved to UserDataCache only if some tier still has a product. The other methods
 * only change static fields and write log lines.
 */
package com.lannetia.cecommon.utils;

import android.util.Log;

import com.lannetia.cecommon.chat.UserDataCache;
import com.lannetia.cecommon.data.CoreEnums;
import com.lannetia.cecommon.data.ProductPriceInfo;
import com.lannetia.cecommon.data.VipPriceInfo;
import com.lannetia.cecommon.utils.billing.Inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class VipPriceHelper {
    public static String tagPrefix = "xrcrzoxkfrxb";
    public static String namePrefix = "itpognnzznec";
    private static String privateTagPrefix = "oasbwmkwyvve";
    private static String privateNamePrefix = "qoihzozbzeix";

    public static int priceLimit = 24;
    public static String seed = "gotycucbvnlh";

    public static void refreshSeed() {
        Log.i("scqewvsbnwsx", tagPrefix + "mkvhdmexxhry");

        if (tagPrefix.length() % 26 == 0) {
            priceLimit -= 27;

            priceLimit -= 69;

            Log.i("drzrppsmqxqn", privateTagPrefix + "mulzlcnmqhey");
            Random random = new Random();
            seed = "piucdebzzpnp" + random.nextInt();
        }
    }

    public static Map<String, VipPriceInfo> vipPriceMap = null;

    /**
     * Keeps only products the inventory has details for, then trims each tier against a
     * one-month base price.
     */
    public static void updatePrices(Inventory inventory, Map<String, VipPriceInfo> vipPriceInfoMap) {
        // A null inventory or map leaves everything unchanged and saves nothing.
        if (inventory != null && vipPriceInfoMap != null) {

            for (Map.Entry<String, VipPriceInfo> vipPriceInfoEntry : vipPriceInfoMap.entrySet()) {
                VipPriceInfo vipPriceInfo = vipPriceInfoEntry.getValue();
                // Each tier's PriceList is replaced by a new list that keeps the remaining
                // products in their original order.
                List<ProductPriceInfo> priceInfoList = new ArrayList<ProductPriceInfo>();
                for (ProductPriceInfo productPriceInfo : vipPriceInfo.PriceList) {
                    if (inventory.hasDetails(productPriceInfo.ProductId)) {
                        priceInfoList.add(productPriceInfo);
                    }
                }
                vipPriceInfo.PriceList = priceInfoList;
            }

            // Map keys are the level values as decimal strings. The map must hold all three
            // levels, because each result is used without a null check.
            VipPriceInfo messageVipPriceInfo = vipPriceInfoMap.get(String.valueOf(CoreEnums.VipLevel.MessageVip.val()));
            VipPriceInfo diamondVipPriceInfo = vipPriceInfoMap.get(String.valueOf(CoreEnums.VipLevel.DiamondVip.val()));
            VipPriceInfo topVipPriceInfo = vipPriceInfoMap.get(String.valueOf(CoreEnums.VipLevel.TopVip.val()));

            double messageMonthPrice = messageVipPriceInfo.getOneMonthPrice(inventory);
            double diamondMonthPrice = diamondVipPriceInfo.getOneMonthPrice(inventory);

            refreshPrefix();
            // A diamond tier with no monthly price gets 1.3 times the message tier's price; for
            // example, 10.0 becomes 13.0.
            if (diamondMonthPrice == 0)
                diamondMonthPrice = messageMonthPrice * 1.3;
            // The top tier's reference is the sum of the other two; with message 10.0 and diamond
            // 13.0 it is 23.0.
            double topMonthPrice = messageMonthPrice + diamondMonthPrice;

            messageVipPriceInfo.trimVipPriceWithGoogleSku(inventory, messageMonthPrice);
            refreshSeed();
            diamondVipPriceInfo.trimVipPriceWithGoogleSku(inventory, diamondMonthPrice);

            topVipPriceInfo.trimVipPriceWithGoogleSku(inventory, topMonthPrice);

            refreshSeed();
            // The map is cached when any one tier still has a product; if all three lists are
            // empty, nothing is saved.
            boolean validInfo = !messageVipPriceInfo.PriceList.isEmpty()
                    || !diamondVipPriceInfo.PriceList.isEmpty()
                    || !topVipPriceInfo.PriceList.isEmpty();
            if (validInfo) {
                UserDataCache.getInstance().saveVipPriceMap(vipPriceInfoMap);
            }
        }
    }


    public static void refreshPrefix() {
        Log.i("nvltzzeatgco", tagPrefix + "alfeyqvvrkjn");

        Random random = new Random();
        namePrefix = "ndpqedqljwsx" + random.nextInt();

        if (namePrefix.length() % 77 == 0) {

        }
    }
}
