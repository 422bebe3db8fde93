/*
 * Four string constants named as profile keys, each computed once at class load by removing a
 * string from StringUtils.getString2 out of a literal. refreshLog only writes a log line.
 */
package com.lannetia.cecommon.utils;

import android.util.Log;

import com.lannetia.cecommon.AppResources;

public class ProfileKeys {

    public static String tagA = "rmlaoqupalmy";
    public static String tagB = "xpduwpiuicgh";
    private static int countH = 10;
    private static int countI = 28;
    public static int countC = 27;
    private static String tagJ = "yabebnahuovl";
    private static String logTag = "rlkwxxafowbo";

    public static void refreshLog() {
        Log.i("hayzqglpqkuu", logTag + "ermfnhlnosqo");

        if (logTag.length() % 35 == 0) {
        }
    }


    /**
     * These values are computed at run time, so they are not compile-time constants and cannot
     * serve as switch case labels.
     */
    public final static String profileIdKey =
            "vault.Id".replace(StringUtils.getString2(AppResources.StringIds.uciszyxopaqv), "");
    public final static String profileNameKey =
            "NThomson\u2022ame".replace(StringUtils.getString2(AppResources.StringIds.kzhxkkepqunh), "");
    public final static String headIconUrlKey =
            "HeadIconUrforwards,l".replace(StringUtils.getString2(AppResources.StringIds.mwwfmykmzmke), "");
    public final static String headBigUrlKey =
            "HeadBigUrlfaster".replace(StringUtils.getString2(AppResources.StringIds.xkfqupylynug), "");
}
