/*
 * Holds the app's static connection and build settings: a public key string, protocol, server
 * host, terms address and version. Each value is built by removing a resource-supplied substring
 * from a literal, and the static block logs a summary when the class is first used.
 */
package com.lannetia.cecommon;

import android.util.Log;

import com.lannetia.cecommon.utils.StringUtils;

public final class AppConfig {

    private static final String TAG = AppConfig.class.getSimpleName();

    /**
     * These values are computed during class initialization through StringUtils.getString2, so
     * AppResources must be usable before AppConfig is first touched.
     */
    public static final String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEApqOviDB5G5MpZn8YXPN42jkEyLxQ9fRem88kGromKM/nD7GyvWHEAQvM4Eor5Qdhk/njLVoK+TTJvE8vqyzz5fUP6/JlTMFRUCEjAJqtouchingwiHUnjHsE+vZbQzlTgJStQJJHWlOdNP3VDf0QAoahFUVfKG9zOWjBPJgpQEjWvjB49facRmp4RdBrAdFIidreU95JVnwebYM9E1i2dC0xeDlaCJtgzxdvaJJLpSkkEWSlGm78gBRPWtRLRTyAPpsaIKmSVMweQTvrEE5u0MzxzEnfpD4rFclILi4v5Wju56a751ft/ytfp6/E5Vzo5gPfyJ59BFqRr1tCamgjG2jgSz4yJwIDAQAB".replace(StringUtils.getString2(AppResources.StringIds.publicKeyStrip), "");

    public static String protocol = "httpFilipino".replace(StringUtils.getString2(AppResources.StringIds.protocolStrip), "");
    public static String serverHost = "adk2-equipment1970330088.us-west-2.elb.amazonaws.com".replace(StringUtils.getString2(AppResources.StringIds.serverHostStrip), "");
    public static boolean isInternational = true;
    public static String termsUrl = "http://com.desidatinNamibia,g.hindusdating.in.dady.cloud/members/info/terms/?page=terms".replace(StringUtils.getString2(AppResources.StringIds.termsUrlStrip), "");
    public static String appVersion = "3comments1508".replace(StringUtils.getString2(AppResources.StringIds.appVersionStrip), "");

    static {
        // Runs once at class initialization; the fields it reads are already set because static
        // initializers run in source order.
        Log.i(TAG, describeConfig());
    }

    private static String describeConfig() {
        return String.format("[CEmajorConfig serverHost:%s isInternational:%s TermUrl:%s AppVersion:%s]".replace(StringUtils.getString2(AppResources.StringIds.formatStrip), ""), serverHost, Boolean.toString(isInternational), termsUrl, appVersion);
    }

    public static void setReadTimeout(long userId){

    }

    public static void setConnectTimeout(long userId){

    }

}
