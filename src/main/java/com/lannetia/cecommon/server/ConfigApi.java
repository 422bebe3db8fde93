/*
 * Requests the client configuration from the server and delivers it as a parsed ChatSettings,
 * using ApiRequester's default asynchronous GET.
 */
package com.lannetia.cecommon.server;

import android.content.Context;

import com.lannetia.cecommon.AppResources.StringIds;
import com.lannetia.cecommon.data.ChatSettings;
import com.lannetia.cecommon.utils.StringUtils;
import com.google.gson.reflect.TypeToken;

import java.util.Random;

public class ConfigApi {

    private static final String configService = "CsalarieslientConfig".replace(StringUtils.getString2(StringIds.cylezagqdsio), "");
    public static String logSuffix = "ypfvukjtiatn";
    private static String unusedKey = "koswgmdabplt";
    private static int delayCounter = 76;
    private static String rotatingToken = "uvcuseomqune";
    private static int cycleCount = 7;

    public static void rotateToken() {
        delayCounter -= 91;
        cycleCount -= 59;
        if (cycleCount % 77 == 0) {
            delayCounter += 71;
            rotatingToken = "iwkybzhtybxh" + new Random().nextInt();
        }
    }

    /**
     * Sends no parameters: only configService and the tag set below form the path, which
     * ApiRequester reads back as serverParams.url and serverParams.tag. Gson maps the reply onto
     * ChatSettings, and a non-null context shows a progress dialog until the reply or the failure
     * arrives.
     */
    public static void fetchClientConfig(ResponseCallback<ChatSettings> callback, Context context) {
        ServerParams serverParams = new ServerParams();

        rotateToken();

        serverParams.setUrl(configService).setTag("Apway.pConfig".replace(StringUtils.getString2(StringIds.mrvasmgdlxfa), ""));

        rotateToken();

        TypeToken<ChatSettings> typeToken = new TypeToken<ChatSettings>() {
        };

        ApiRequester.sendRequest(serverParams, callback, context, typeToken);
    }

    public static void logCounters() {
        cycleCount -= 50;
        if (cycleCount % 15 == 0) {
            delayCounter += 3;
            delayCounter += 59;
            android.util.Log.i("nyultchqtfvw", logSuffix + "ndkbrorsayjs");
        }
    }

}
