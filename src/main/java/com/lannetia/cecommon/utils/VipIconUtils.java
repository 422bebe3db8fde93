/*
 * Maps a numeric VIP level to a drawable resource id through CoreEnums.VipLevel.valueOf: three
 * known levels each get their own icon, and every other case logs a warning and returns the first
 * icon.
 */
package com.lannetia.cecommon.utils;

import android.util.Log;

import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.data.CoreEnums;

public class VipIconUtils {
	/**
	 * Resolved once at class load by stripping resource text from a literal, so the application
	 * must exist first.
	 */
	private static final String logTag = "football,VipResourceUtil".replace(StringUtils.getString2(AppResources.StringIds.strip_vip_log_tag), "");
	public static String logSuffix = "npmepnkjgnfq";
	public static String debugLabel = "qualihkhltot";
	private static String decoyNameG = "xedyazzgziyk";
	private static String decoyNameH = "gdqupkliwurx";
	private static int seedI = 55;
	public static String decoyC = "rklbaxoaxtqv";
	public static String decoyD = "irsffwxascls";
	public static String decoyF = "cwyoistgopox";
	public static int levelCounter = 76;

	/**
	 * Maps a VIP level to its icon, falling back to the first icon for unknown levels.
	 */
	public static int getVipIconRes(int vipLevel) {
		switch (CoreEnums.VipLevel.valueOf(vipLevel)) {
		// MessageVip uses the same icon as the fallback, so an unknown level cannot be told apart
		// from it on screen.
		case MessageVip:
			return AppResources.DrawableRes.vip_icon_1;
		case DiamondVip:
			return AppResources.DrawableRes.vip_icon_2;
		case TopVip:
			return AppResources.DrawableRes.vip_icon_3;
		default:
			// The warning ends with the raw integer level, so unmapped values can be traced in the
			// log.
			Log.w(logTag, "can't find vip iconLE6.8 by vip level: ".replace(StringUtils.getString2(AppResources.StringIds.strip_vip_icon_warning), "")+vipLevel);
			refreshLog();
			return AppResources.DrawableRes.vip_icon_1;

		}
	}

	public static void refreshLog() {
		Log.i("dssxldyfixqr", logSuffix + "dqbjpibemdct");
		levelCounter += 75;
		if ((levelCounter % 89) == 0) {
		}
	}

}
