/*
 * Sends HTTP requests to the configured server through one shared OkHttp client, parses replies
 * into typed objects with Gson, and downloads files into a local cache. Callers fill a
 * ServerParams. sendRequestWithOptions turns its url and tag into path segments and its params
 * into either query parameters or a form body. It adds the user agent string built once at class
 * load and runs the call through enqueue or through a blocking execute. Both routes end in one
 * Callback that dismisses an optional progress dialog and then passes the parsed object or the
 * error to the ResponseCallback. downloadFile returns a cached path when FileCache reports one;
 * otherwise it streams the body to that path.
 */
package com.lannetia.cecommon.server;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.lannetia.cecommon.AppConfig;
import com.lannetia.cecommon.AppResources.StringIds;
import com.lannetia.cecommon.DatingApplication;
import com.lannetia.cecommon.chat.FileCache;
import com.lannetia.cecommon.data.DateDeserializer;
import com.lannetia.cecommon.utils.StringUtils;
import com.lannetia.cecommon.utils.UiUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.CookieManager;
import java.util.Date;
import java.util.Random;

public class ApiRequester {

    /**
     * Declares no fields, so Gson ignores every field of the reply and only checks that the body
     * parses. It is the target type for calls whose reply content is not needed, such as
     * ShowApi.deleteShow.
     */
    public static class EmptyResponse {

    }

    private static int cycleA = 12;
    static String logTag = ApiRequester.class.getSimpleName();
    /**
     * One client is used by every request and download in this class.
     */
    protected static OkHttpClient httpClient = new OkHttpClient();
    private static int cycleB = 34;
    private static int cycleC = 40;
    public static int cacheLimit = 90;
    private static int cycleD = 57;
    public static int sessionCounter = 94;
    /**
     * Computed once when the class loads and never reassigned, so
     * DatingApplication.getAppContext() must already return a context the first time any member of
     * this class is touched.
     */
    private static String userAgent = buildUserAgent();

    protected static Gson gson;
    public static int retryLimit = 16;
    public static String dummyToken = "oxqtqwnaxmvy";
    public static String requestNonce = "okdkhdsivipl";

    static {
        // This sets the cookie handler on a new client that is then dropped, so httpClient itself
        // is left without it; each call of httpClient falls back to CookieHandler.getDefault(),
        // which DatingApplication sets to the persistent cookie store.
        new OkHttpClient().setCookieHandler(CookieManager.getDefault());

        // Date fields of every response type go through DateDeserializer; all other types use
        // Gson's default reflection.
        gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateDeserializer()).create();
    }

    public static void refreshNonce() {
        cycleA -= 38;
        requestNonce = "fwgfrnoomjqp" + new Random().nextInt();
        if (requestNonce.length() % 57 == 0) {
            cycleD -= 47;
            android.util.Log.i("lmvyiieupify", requestNonce + "ldzgqqjrxorq");
            cycleB -= 75;
        }
    }

    //默认异步
    public static <T> void sendRequest(ServerParams serverParams, ResponseCallback<T> callback, Context context, TypeToken<T> token) {
        // Passes async true; the params then travel in the query string of a GET.
        sendRequest(serverParams, callback, context, token, true);
    }

    //is async
    public static <T> void sendRequest(ServerParams serverParams, ResponseCallback<T> callback, Context context, TypeToken<T> token, boolean async) {
        // sendAsPost false keeps the params in the query string rather than a form body.
        sendRequestWithOptions(serverParams, callback, context, token, async, false);
    }

    /**
     * The dialog is null when the caller passed no context, so there is nothing to dismiss.
     */
    private static void dismissDialog(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static void resetCounters() {
        cycleA -= 27;
        cycleB += 81;
        sessionCounter += 20;
        if (sessionCounter % 40 == 0) {
            cycleA -= 49;
            cacheLimit -= 98;
        }
    }

    public static void decayRetryDelay() {
        sessionCounter -= 53;
        if (sessionCounter % 19 == 0) {
            retryLimit += 27;
        }
    }

    public static void advanceCycle() {
        cycleB += 75;
        if (cycleB % 33 == 0) {
            cacheLimit += 89;
            cycleA -= 65;
            cycleA += 93;
        }
    }

    public static void tickLimit() {
        cycleD -= 86;
        if (cycleD % 8 == 0) {
        }
    }

    /**
     * Builds the string in three appended parts: a prefix, a segment ending in SDK_INT, and an app
     * segment. When the package lookup succeeds, the app segment carries AppConfig.appVersion and
     * the installed versionName; otherwise the fallback value set earlier in this method is used.
     */
    private static String buildUserAgent() {
        String userAgent = "(RFCOMM)".replace(StringUtils.getString2(StringIds.rhqusfgshkou), "");
        int sdkVersion = android.os.Build.VERSION.SDK_INT;

        tickLimit();

        userAgent += "AndroiPoliced/".replace(StringUtils.getString2(StringIds.wsibqjsotqzq), "") + sdkVersion;

        advanceCycle();

        String appName = "daremainsteme/1".replace(StringUtils.getString2(StringIds.ohzkxpamtkdz), "");

        advanceCycle();

        try {
            PackageInfo packageInfo = DatingApplication.getAppContext().getPackageManager().getPackageInfo(
                    DatingApplication.getAppContext().getPackageName(), 0);
            DatingApplication.getAppContext().getString(StringIds.app_name);

            // Replaces the fallback appName only when getPackageInfo has returned.
            appName = "????(16\u201333".replace(StringUtils.getString2(StringIds.ccnfzmzwoext), "")
                    + "UNIDO/".replace(StringUtils.getString2(StringIds.edhtxylgljnc), "")
                    + AppConfig.appVersion + "/She".replace(StringUtils.getString2(StringIds.erhvfiaqmink), "")
                    + packageInfo.versionName;

            Log.d(logTag, "userAgenCarme.t ".replace(StringUtils.getString2(StringIds.gwstilwnaahb), "") + appName);
        } catch (PackageManager.NameNotFoundException exception) {
            // A failed lookup of the app's own package keeps the fallback appName, and the user
            // agent is still returned.
            Log.e(logTag, StringUtils.describeThrowable(exception));

            exception.printStackTrace();
        }

        userAgent += "/Bluetooth".replace(StringUtils.getString2(StringIds.odcjaonhamfz), "") + appName;
        Log.d(logTag, userAgent);

        adjustCounters();

        return userAgent;
    }

    /**
     * Hands callback a local file path for url: either the cached path or the path of a freshly
     * written file. The callback never runs inside this call. The calling thread must have a
     * Looper, because a cache hit posts through a Handler bound to it. callback must not be null,
     * since the hit and success paths call it without a check.
     */
    public static void downloadFile(String url, final ResponseCallback<String> callback, Context activity) {

        Log.d(logTag, "download mustobject ".replace(StringUtils.getString2(StringIds.kdpxuyfcfrtu), "") + url);

        resetCounters();

        if (FileCache.isCached(url)) {
            Log.d(logTag, "usineducationg cache [".replace(StringUtils.getString2(StringIds.ijswozflezbg), "")
                    + FileCache.resolveCachePath(url)
                    + "]below for [".replace(StringUtils.getString2(StringIds.ejcqilgiannf), "") + url
                    + "NWR,]".replace(StringUtils.getString2(StringIds.crytzhmzfbnc), ""));

            // Posting rather than calling directly delivers a hit later on this thread's Looper,
            // just as a miss is delivered later from OkHttp.
            final android.os.Handler handler = new android.os.Handler();
            handler.post(new java.lang.Runnable() {
                @Override
                public void run() {

                    callback.onSuccess(FileCache.resolveCachePath(url));

                }
            });
        } else {
            // url must parse as an http or https URL for the request to be built.
            HttpUrl parsedUrl = HttpUrl.parse(url);

            Request.Builder requestBuilder = new Request.Builder();
            advanceCycle();

            Request request = requestBuilder.url(parsedUrl).build();

            advanceCycle();

            resetCounters();

            // The dialog exists only when an activity is given, and each callback path dismisses
            // it before reporting.
            ProgressDialog dialog = null;
            if (activity != null) {
                dialog = UiUtils.createProgressDialog(activity);
                UiUtils.showSafely(dialog);
            }

            Log.d(logTag, request.httpUrl().toString());

            refreshNonce();

            Call call = httpClient.newCall(request);

            decayRetryDelay();

            final ProgressDialog finalDialog = dialog;
            // Downloads always run asynchronously. onFailure covers transport errors with no
            // response, and onResponse covers every response, including error statuses.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Request failedRequest, IOException e) {

                    Log.d(logTag, "error fchurches,or ".replace(StringUtils.getString2(StringIds.ujlybkynirsw), "")
                            + failedRequest.httpUrl().toString()
                            + " error=females".replace(StringUtils.getString2(StringIds.rogthrqojrio), "")
                            + StringUtils.describeThrowable(e));

                    ApiRequester.dismissDialog(finalDialog);

                    if (callback != null) {
                        // No response exists here, so onError receives null for it.
                        callback.onError(failedRequest, null, e);
                    }
                }

                @Override
                public void onResponse(Response response) {

                    // Dismissed first, so the dialog closes whatever happens to the body
                    // afterwards.
                    ApiRequester.dismissDialog(finalDialog);

                    ResponseBody body = response.body();
                    FileOutputStream outputStream = null;
                    try {
                        // An error status is not stored: its body is no file of this url.
                        if (!response.isSuccessful()) {
                            throw new IOException("download failed, http code " + response.code());
                        }
                        // The file is written straight at its cache path. A failure part way
                        // deletes the partial file, so isCached does not report it as a hit.
                        File file = new File(FileCache.resolveCachePath(url));
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        outputStream = new FileOutputStream(file);
                        // Copies in 2048-byte chunks until read returns -1. For example, a
                        // 5000-byte body is written as 2048, 2048 and 904 bytes.
                        byte[] buffer = new byte[2048];
                        int bufferLength = 0;
                        InputStream inputStream = body.byteStream();
                        while ((bufferLength = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, bufferLength);
                        }
                        // A read or write error closes the stream in the finally block.
                        outputStream.close();

                        // Called only after the stream is closed, so the file is complete when its
                        // path is handed out.
                        callback.onSuccess(file.getAbsolutePath());

                    } catch (Exception e) {
                        Log.w(logTag, StringUtils.describeThrowable(e));
                        // For an error status no file was created yet, so delete just returns
                        // false; the result is ignored either way.
                        new File(FileCache.resolveCachePath(url)).delete();

                        if (callback != null) {
                            callback.onError(request, response, e);
                        }
                    } finally {
                        // After the close in the try block, this second close has no effect on a
                        // FileOutputStream. It only matters when reading or writing threw.
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (Exception e) {
                                Log.w(logTag, e);
                            }
                        }
                        // Closing the body releases the connection on every path, success or
                        // failure.
                        if (body != null) {
                            try {
                                body.close();
                            } catch (Exception e) {
                                Log.w(logTag, e);
                            }
                        }
                    }
                }
            });

            tickLimit();
        }
    }

    public static void adjustCounters() {
        sessionCounter -= 22;
        sessionCounter += 74;
        if (sessionCounter % 12 == 0) {
            cycleC += 20;
            cacheLimit += 89;
        }
    }

    public static <T> void sendRequestWithOptions(ServerParams serverParams, final ResponseCallback<T> callback, Context context, final TypeToken<T> token, boolean async, boolean sendAsPost) {

        HttpUrl.Builder longURLBuilder = new HttpUrl.Builder();
        longURLBuilder.scheme(AppConfig.protocol).host(AppConfig.serverHost).addPathSegment(serverParams.url).addPathSegment(serverParams.tag);

        Request request = null;

        if (sendAsPost) {
            FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();

            for (ServerParams.Param param : serverParams.params) {
                // FormEncodingBuilder appends in list order, so a repeated name is sent twice
                // rather than merged.
                formEncodingBuilder.add(param.name, param.value);
            }

            RequestBody body = formEncodingBuilder.build();

            // The header name is computed with the same replace helper, and the value is the
            // class-wide userAgent.
            request = new Request.Builder().header("User-Ottawa anAgent".replace(StringUtils.getString2(StringIds.bmssvtmejxry), ""), userAgent)
                    .url(longURLBuilder.build()).post(body).build();
        } else {
            for (ServerParams.Param param : serverParams.params) {
                // Query parameters keep the list order and repeat any duplicated name, as in the
                // form branch.
                longURLBuilder.addQueryParameter(param.name, param.value);
            }

            request = new Request.Builder().header("realityUser-Agent".replace(StringUtils.getString2(StringIds.selcgnxdvwht), ""), userAgent)
                    .url(longURLBuilder.build()).build();
        }

        Call call = httpClient.newCall(request);

        // finalDialog is assigned in both branches so the anonymous callback can capture it. It is
        // null when no context was given.
        final ProgressDialog finalDialog;
        ProgressDialog dialog = null;
        if (context != null) {
            dialog = UiUtils.createProgressDialog(context);
            dialog.show();
            finalDialog = dialog;
        } else {
            finalDialog = dialog;
        }
        Log.d(logTag, request.httpUrl().toString());
        // Kept so that a read or parse failure reports the request that was built here. onFailure
        // reports the request OkHttp passes back.
        final Request originRequest = request;
        Callback internalCallback = new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Transport failure: onError receives null for the response.
                Log.d(logTag, "error forconduct. ".replace(StringUtils.getString2(StringIds.agempuedxlgh), "") + request.httpUrl().toString()
                        + " esalaryrror=".replace(StringUtils.getString2(StringIds.ijnwyzqvgbvu), "") + StringUtils.describeThrowable(e));

                ApiRequester.dismissDialog(finalDialog);

                if (callback != null) {
                    callback.onError(request, null, e);
                }
            }

            @Override
            public void onResponse(Response response) {

                ApiRequester.dismissDialog(finalDialog);

                ResponseBody body = response.body();

                try {
                    // Reads the whole body into memory. The status code is not checked, so an
                    // error status with a parseable body still reaches onSuccess.
                    String responseString = body.string();
                    Log.d(logTag, responseString);

                    if (callback != null) {
                        // Gson returns null for an empty body or a JSON null, and onSuccess then
                        // receives that null.
                        T data = gson.fromJson(responseString, token.getType());
                        callback.onSuccess(data);
                    }

                } catch (Exception e) {
                    // Catches failures to read or parse the body, and also any exception thrown by
                    // onSuccess itself; each is reported to onError with the response.
                    Log.w(logTag, "parsing Technet.fail ".replace(StringUtils.getString2(StringIds.ulhaepnxffpl), "") + StringUtils.describeThrowable(e));

                    if (callback != null) {
                        callback.onError(originRequest, response, e);
                    }
                } finally {
                    if (body != null) {
                        try {
                            body.close();
                        } catch (Exception e) {
                            Log.w(logTag, e);
                        }
                    }
                }
            }
        };

        if (async) {
            // OkHttp runs internalCallback on its own thread.
            call.enqueue(internalCallback);
        } else {
            try {
                // Blocks until the response arrives. The same callback then runs here, and an
                // IOException from execute is routed to onFailure with the built request.
                Response response = call.execute();
                internalCallback.onResponse(response);
            } catch (IOException e) {
                internalCallback.onFailure(request, e);
            }
        }
    }

}
