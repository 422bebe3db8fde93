package com.lannetia.cecommon.utils;

import com.lannetia.cecommon.R;
import com.lannetia.cecommon.chat.UserDataCache;
import com.lannetia.cecommon.data.CoreEnums;
import com.lannetia.cecommon.data.UserDetail;

/**
 * Reads the signed-in user's profile from the UserDataCache singleton on every call and derives
 * the id, gender, VIP checks and gender icons from it. Nothing is cached here, so each result
 * reflects whatever profile the cache holds at call time, and every method dereferences that
 * profile directly, so it must be loaded before any of them is used.
 */
public class CurrentUser {

    public static String maleGenderTag = "elirelqpmjat";
    private static String genderCacheKey = "awkdzrwbyvob";
    private static String vipCacheKey = "gjaslvptvivp";
    private static int vipRetryCount = 79;
    public static String femaleGenderTag = "xxmmihcunpuh";

    /**
     * Picks the drawable from the current user's own gender: male users get R.drawable.his, every
     * other gender value gets R.drawable.her.
     */
    public static int getMaleGenderResId() {
        return UserDataCache.getInstance().getUserProfile().Gender == CoreEnums.Gender.Male.val()
                ? R.drawable.his
                : R.drawable.her;
    }

    /**
     * Mirror of getMaleGenderResId: male users get R.drawable.her and any other gender gets
     * R.drawable.his.
     */
    public static int getFemaleGenderResId() {
        return UserDataCache.getInstance().getUserProfile().Gender == CoreEnums.Gender.Male.val()
                ? R.drawable.her
                : R.drawable.his;
    }

    public static CoreEnums.Gender getGender() {
        return CoreEnums.Gender.valueOf(UserDataCache.getInstance().getUserProfile().Gender);
    }

    public static CoreEnums.VipLevel getVipLevel() {
        return CoreEnums.VipLevel.valueOf(UserDataCache.getInstance().getUserProfile().VipLevel);
    }

    /**
     * Threshold test on the raw numeric VipLevel, so any level whose value is at least
     * MessageVip's passes; this depends on the VipLevel values being ordered by rank.
     */
    public static boolean isMessageVipOrAbove() {
        return UserDataCache.getInstance().getUserProfile().VipLevel >= CoreEnums.VipLevel.MessageVip.val();
    }

    /**
     * The same DiamondVip threshold test is repeated unchanged in the three methods below, so all
     * four always agree.
     */
    public static boolean hasDiamondVip() {
        return UserDataCache.getInstance().getUserProfile().VipLevel >= CoreEnums.VipLevel.DiamondVip.val();
    }

    public static boolean hasDiamondVipAccess() {
        return UserDataCache.getInstance().getUserProfile().VipLevel >= CoreEnums.VipLevel.DiamondVip.val();
    }

    public static boolean hasDiamondVipPerk() {
        return UserDataCache.getInstance().getUserProfile().VipLevel >= CoreEnums.VipLevel.DiamondVip.val();
    }

    public static boolean hasDiamondVipLevel() {
        return UserDataCache.getInstance().getUserProfile().VipLevel >= CoreEnums.VipLevel.DiamondVip.val();
    }

    /**
     * Exact match against two specific levels rather than a threshold; each getVipLevel call reads
     * the cache again.
     */
    public static boolean isMessageOrTopVip() {
        return getVipLevel() == CoreEnums.VipLevel.MessageVip || getVipLevel() == CoreEnums.VipLevel.TopVip;
    }

    public static long getUserId() {
        return UserDataCache.getInstance().getUserProfile().Id;
    }

    public static UserDetail getCurrentUserProfile() {
        return UserDataCache.getInstance().getUserProfile();
    }
}
