/*
 * Builds the billing requests and hands each one to ApiRequester for sending. Every request method
 * creates a new ServerParams, points it at SERVER_URL, and sets a tag and the call's arguments as
 * parameters. It then passes a Gson TypeToken, so the reply is parsed into a VipPurchase, a map of
 * VipPriceInfo, or a UserDetail.UserDetailWithNotice. Results reach the caller only through the
 * ResponseCallback, because every method returns void.
 */
package com.lannetia.cecommon.server;

import android.content.Context;

import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.data.UserDetail;
import com.lannetia.cecommon.data.VipPriceInfo;
import com.lannetia.cecommon.data.VipPurchase;
import com.lannetia.cecommon.utils.StringUtils;
import com.lannetia.cecommon.utils.billing.BillingHelper;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class BillingRequests {
	/**
	 * Each key and tag in this class is made by deleting every occurrence of a looked-up resource
	 * string from a literal with String.replace. This one is computed once, at class
	 * initialization, while the request methods rebuild theirs on every call.
	 */
	private static final String SERVER_URL = "VburnipV2".replace(StringUtils.getString2(AppResources.StringIds.dusxlcdkrsxa),"");
	public static int noiseCounter = 18;
	private static int noiseStep = 6;
	public static String noiseLabel = "rtcwaulukxjw";
	private static String noiseText = "fmxczgycxlip";
	
	// The noise methods only change these counters; no request reads them
	public static void advanceNoise() {
		// Worked example from the starting value 6: one call gives 6 - 35 = -29. Java's % keeps
		// the sign of the dividend, so -29 % 51 is -29 and the extra subtraction is skipped.
		noiseStep -= 35;
		if (noiseStep % 51 == 0) {
			noiseStep -= 52;
		}
	}

	public static void fetchOrderDeadline(String orderId,
			ResponseCallback<VipPurchase> callback, Context context) {
		com.lannetia.cecommon.server.ServerParams params = new com.lannetia.cecommon.server.ServerParams();
		advanceNoise();
		params.setUrl(SERVER_URL).setTag("GetOrderDeadlinfailinge".replace(StringUtils.getString2(AppResources.StringIds.tnfaorruyoat),""))
			.addParam("discountssubsOrderId".replace(StringUtils.getString2(AppResources.StringIds.ontwhqezihqo),""), orderId);
		// The anonymous TypeToken subclass keeps the generic type past erasure, so Gson can build
		// a VipPurchase from the reply.
		ApiRequester.sendRequest(params, callback, context, new TypeToken<VipPurchase>() {});
	}
	
	/**
	 * Sends no parameters besides the tag, and the reply is parsed as a map keyed by string.
	 */
	public static void fetchPricing(ResponseCallback<Map<String, VipPriceInfo>> callback, Context context) {
		com.lannetia.cecommon.server.ServerParams params = new com.lannetia.cecommon.server.ServerParams();
		params.setUrl(SERVER_URL)
			.setTag("Pricdocumente".replace(StringUtils.getString2(AppResources.StringIds.nifulqfyjxui),""));
		ApiRequester.sendRequest(params, callback, context, new TypeToken<Map<String, VipPriceInfo>>() {});
	}
	
	public static void verifySubscription(BillingHelper mHelper, String subsOrderId,
			long purchaseTime, ResponseCallback<UserDetail.UserDetailWithNotice> callback, Context context) {
		// The product id, order id and payload are all read from the helper at call time, so it
		// must already hold the purchase being checked. Only the purchase time comes from the
		// caller.
		String productId = mHelper.getSku();
		shiftNoise();
		com.lannetia.cecommon.server.ServerParams params = new com.lannetia.cecommon.server.ServerParams();
		advanceNoise();
		params.setUrl(SERVER_URL)
			.setTag("IabBulosesySubsProduct".replace(StringUtils.getString2(AppResources.StringIds.jmdcyxzvybhd),""))
			.addParam("productIdmanagers,".replace(StringUtils.getString2(AppResources.StringIds.ozboerqixvqp),""), productId)
			.addParam("iabOrderIdperiods".replace(StringUtils.getString2(AppResources.StringIds.onqfpfohewzp),""), mHelper.getIabOrderId())
			.addParam("bouncingsubsOrderId".replace(StringUtils.getString2(AppResources.StringIds.prlynygtdljb),""), subsOrderId)
			.addParam("payLStates.oad".replace(StringUtils.getString2(AppResources.StringIds.cjfyendtyeyu),""), mHelper.getDeveloperPayload())
			.addParam("purchashuntereTime".replace(StringUtils.getString2(AppResources.StringIds.ghcpqtyrsebf),""), purchaseTime);
		ApiRequester.sendRequest(params, callback, context, new TypeToken<UserDetail.UserDetailWithNotice>() {});
	}

	/**
	 * Sends the subscription with the purchase's own purchase time; the signature is not part of
	 * the request.
	 */
	public static void verifySubscription(BillingHelper mHelper, String subsOrderId, String signature,
			ResponseCallback<UserDetail.UserDetailWithNotice> callback, Context context) {
		verifySubscription(mHelper, subsOrderId, mHelper.getPurchaseTime(), callback, context);
	}

	 public static void shiftNoise() {
		 noiseCounter += 73;
		 noiseStep += 23;
		if (noiseStep % 98 == 0) {
			return;
		}
	}

	/**
	 * Unlike verifySubscription, this takes the product id, order id and payload directly from the
	 * caller instead of from a BillingHelper, and sends no purchase time.
	 */
	public static void verifyPurchase(String productId, String iabOrderId,String payLoadJson, ResponseCallback<UserDetail.UserDetailWithNotice> callback, Context context) {
		com.lannetia.cecommon.server.ServerParams params = new com.lannetia.cecommon.server.ServerParams();
		params.setUrl(SERVER_URL)
			.setTag("IabBuyshootsProduct".replace(StringUtils.getString2(AppResources.StringIds.ckimowxxeony),""))
			.addParam("produmustctId".replace(StringUtils.getString2(AppResources.StringIds.kdpxuyfcfrtu),""), productId)
			.addParam("iabOrderIdHassan".replace(StringUtils.getString2(AppResources.StringIds.xloelwepixje),""), iabOrderId)
			.addParam("payLoad1948".replace(StringUtils.getString2(AppResources.StringIds.ijoiprukpuoy),""), payLoadJson);
		ApiRequester.sendRequest(params, callback, context, new TypeToken<UserDetail.UserDetailWithNotice>() {});
	}
}
