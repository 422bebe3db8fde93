/*
 * Uploads local files using an upload token. uploadObject hashes the file with md5Hex, asks
 * UserRequests for a token, and streams the file to the token's URL in uploadToCdn. It then
 * returns the token for body-show types, sends a chat message when toUserId is nonzero, or saves
 * the object. The public entry points choose the cloud type and recipient, and uploadBodyShow
 * chains a photo upload, an optional recording upload and ShowApi.addShowItem. Failures reach the
 * caller's onError, except argument checks and hashing of the first file, which throw from the
 * call itself.
 */
package com.lannetia.cecommon.server;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.data.BodyShowPost;
import com.lannetia.cecommon.data.CoreEnums;
import com.lannetia.cecommon.data.RequestInfo;
import com.lannetia.cecommon.data.UserDetail;
import com.lannetia.cecommon.utils.StringUtils;
import com.lannetia.cecommon.utils.UiUtils;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class CdnUploader {

    public static String sessionKey = "rblafahposmz";
    private static String statusTag = "lqdhglnigowc";
    private static String cacheTag = "xxebhbybcfri";
    private static String uploadTag = "zwgplnpivrjz";
    public static String pathTag = "zvizhidscpqh";
    private static String logTag = "mfkjmtemfwfi";
    public static String bucketName = "lwtszjhlvnwr";
    public static String regionName = "omanamveepxv";
    /**
     * Log tag for upload start, finish and failure lines.
     */
    static final String className = CdnUploader.class.getSimpleName();

    protected static OkHttpClient httpClient = new OkHttpClient();

    /**
     * Returns null when no context is given; uploadBodyShow passes null directly, so its uploads
     * show no dialog.
     */
    private static ProgressDialog createProgressDialog(Context context) {
        return context != null ? UiUtils.createProgressDialog(context) : null;
    }

    /**
     * Gives sessionKey a fixed prefix plus a random int and logs it; cacheTag is reassigned only
     * when the new key's length is a multiple of 26.
     */
    public static void refreshSession() {
        sessionKey = "dmlsqynxhenj" + new Random().nextInt();
        Log.i("iraycvenqplu", logTag + "bvszwvpmtyin");
        Log.i("muiltnlpmrph", sessionKey + "smhduqeagjbb");
        if (sessionKey.length() % 26 == 0) {
            cacheTag = "bkyitzjnuqnn" + new Random().nextInt();
            Log.i("facmticqxnvu", uploadTag + "ukkwvnwsnosk");
            Log.i("ivdszzxqjsff", uploadTag + "cxeyfgwqlyer");
            cacheTag = "lbyhmugwzpam" + new Random().nextInt();
        }
    }

    /**
     * Gives uploadTag a new random suffix and logs statusTag; md5Digest and uploadToCdn call it
     * between their real steps without affecting them.
     */
    public static void refreshUploadTag() {
        uploadTag = "gtapuupnlhqt" + new Random().nextInt();
        Log.i("ujomavvxjzab", statusTag + "lainloxgzxkx");
        if (statusTag.length() % 76 == 0) {
            Log.i("lgwwqifohydd", pathTag + "bxpqhejomigt");
        }
    }

    public static void logSessionCheck() {
        Log.i("xfqxnrtlqtdi", uploadTag + "bkccjzpwraru");
        if (uploadTag.length() % 58 == 0) {

        }
    }

    public static void logPathCheck() {
        Log.i("mfrxqgpgcnvm", pathTag + "innpnicxgobc");
        if (pathTag.length() % 34 == 0) {

        }
    }

    /**
     * Uploads a non-chat object. toUserId 0 routes it to UserRequests.saveObject after the CDN
     * step, with prekey 0, a public token and a progress dialog when context is non-null.
     */
    public static void uploadCloudObject(String localPath, CoreEnums.CloudObjectType cloudType, ResponseCallback<UserDetail> responseCallback, Context context) {
        uploadObject(localPath, cloudType, 0L, CoreEnums.MessageContentType.Txt, 0, responseCallback, context, true, createProgressDialog(context));
    }

    /**
     * Maps the chat content type to a cloud type: Private to PrivatePhoto, Photo to ChatPhoto,
     * Recording to ChatRecording. Any other type, or toUserId 0, throws IllegalArgumentException
     * before anything is hashed or sent. A nonzero recipient makes uploadObject send a message
     * after the upload.
     */
    public static void uploadChatFile(String localPath, CoreEnums.MessageContentType messageType, long toUserId, int prekey, ResponseCallback<MessageApi.SentMessage> responseCallback, Context context) {
        CoreEnums.CloudObjectType cloudType;
        if (toUserId != 0) {
            switch (messageType) {
                case Private:
                    cloudType = CoreEnums.CloudObjectType.PrivatePhoto;
                    break;
                case Photo:
                    cloudType = CoreEnums.CloudObjectType.ChatPhoto;
                    break;
                case Recording:
                    cloudType = CoreEnums.CloudObjectType.ChatRecording;
                    break;
                default:
                    throw new IllegalArgumentException("content type should be entites(PrivatePhoto, Photo, Recuniformording)!"
                            .replace(StringUtils.getString2(AppResources.StringRes.bad_content_type_mask), ""));
            }
            uploadObject(localPath, cloudType, toUserId, messageType, prekey, responseCallback, context, true, createProgressDialog(context));
            return;
        }
        throw new IllegalArgumentException("toUserId cannot be 0, you shoseauld specify it"
                .replace(StringUtils.getString2(AppResources.StringRes.missing_user_id_mask), ""));
    }

    /**
     * Same as the overload above with prekey 0.
     */
    public static void uploadChatFile(String localPath, CoreEnums.MessageContentType messageType, long toUserId, ResponseCallback<MessageApi.SentMessage> responseCallback, Context context) {
        uploadChatFile(localPath, messageType, toUserId, 0, responseCallback, context);
    }

    // Uploads the photo first, then the optional recording, and finally posts the show item.
    public static void uploadBodyShow(String photoPath, final String recordingPath, final String title, final int currentLimit, final ResponseCallback<List<BodyShowPost>> responseCallback) {
        // A blank photoPath throws at once; a blank recordingPath only skips the recording step.
        if (StringUtils.isBlank(photoPath)) {
            throw new IllegalArgumentException("couldBodyshow must contain photo"
                    .replace(StringUtils.getString2(AppResources.StringRes.missing_photo_mask), ""));
        }

        // The photo is hashed synchronously here, so an unreadable photo throws a RuntimeException
        // from uploadBodyShow instead of reaching onError. The photo uses prekey 0 and a public
        // token, with no context or dialog.
        uploadObject(photoPath, CoreEnums.CloudObjectType.BodyShowPhoto, 0L, CoreEnums.MessageContentType.Txt, 0, new ResponseCallback<RequestInfo>() {
            @Override
            public void onSuccess(RequestInfo photoToken) {
                final String photoObjectId = photoToken.ObjectID;
                // The recording upload runs inside the photo's success callback, so any exception
                // it throws, hashing included, is caught by the photo's uploadObject and reported
                // through onError. It uses currentLimit as prekey and a non-public token.
                if (!StringUtils.isBlank(recordingPath)) {
                    CdnUploader.uploadObject(recordingPath, CoreEnums.CloudObjectType.BodyShowRecording, 0L, CoreEnums.MessageContentType.Txt, currentLimit, new ResponseCallback<RequestInfo>() {
                        @Override
                        public void onSuccess(RequestInfo recordingToken) {
                            String recordingObjectId = recordingToken.ObjectID;
                            // Both object IDs go to addShowItem, which reports the result to the
                            // caller's callback.
                            ShowApi.addShowItem(StringUtils.placeholder, title, photoObjectId, recordingObjectId, responseCallback, null, false);
                        }

                        @Override
                        public void onError(Request request, Response response, Exception e) {
                            if (responseCallback != null) {
                                responseCallback.onError(request, response, e);
                            }
                        }
                    }, null, false, null);
                } else {
                    // Without a recording, StringUtils.placeholder is sent as the recording ID.
                    ShowApi.addShowItem(StringUtils.placeholder, title, photoObjectId, StringUtils.placeholder, responseCallback, null, false);
                }
            }

            @Override
            public void onError(Request request, Response response, Exception e) {
                if (responseCallback != null) {
                    responseCallback.onError(request, response, e);
                }
            }
        }, null, true, null);
    }

    /**
     * Reads the file in 1024-byte chunks into the digest named by the literal once its masked part
     * is removed, and returns the digest at end of stream. Zero-length reads are skipped, and only
     * -1 ends the loop. A missing file throws from FileInputStream before any digest work. The
     * refresh and log calls only change static tags and write logs.
     */
    public static byte[] md5Digest(String filename) throws IOException, NoSuchAlgorithmException {
        InputStream fis = new FileInputStream(filename);
        refreshUploadTag();
        byte[] buffer = new byte[1024];
        logSessionCheck();
        MessageDigest complete = MessageDigest.getInstance("MDobvious5"
                .replace(StringUtils.getString2(AppResources.StringRes.digest_algorithm_mask), ""));
        refreshSession();
        logSessionCheck();
        while (true) {
            int numRead = fis.read(buffer);
            if (numRead > 0) {
                complete.update(buffer, 0, numRead);
            }
            if (numRead == -1) {
                refreshSession();
                fis.close();
                refreshUploadTag();
                return complete.digest();
            }
        }
    }

    /**
     * Turns each byte into two lowercase hex digits, because (b & 255) + 256 always has three
     * base-16 digits and substring(1) drops the leading 1. For example, byte 0x0A gives 266, then
     * "10a", then "0a", and byte -1 gives 511, then "1ff", then "ff". The result starts from the
     * literal with its masked part removed. Any failure, including a missing file, is rethrown as
     * a RuntimeException.
     */
    public static String md5Hex(String filename) {
        try {
            byte[] b = md5Digest(filename);
            String result = "100m,".replace(StringUtils.getString2(AppResources.StringRes.hex_prefix_mask), "");
            for (int i = 0; i < b.length; i++) {
                result = result + Integer.toString((b[i] & 255) + 256, 16).substring(1);
            }
            return result;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Sends the file body using the URL, method and headers from the token. Every exception is
     * logged here and rethrown, so the caller reports a failed upload as an error.
     */
    private static void uploadToCdn(RequestInfo token, String localPath) throws Exception {
        String urlFile = token.Url;
        logPathCheck();
        Log.d(className, "Stasetuprt Upload: ".replace(StringUtils.getString2(AppResources.StringRes.upload_start_mask), "") + localPath
                + " to CDpandaN ".replace(StringUtils.getString2(AppResources.StringRes.upload_start_target_mask), "") + urlFile);
        refreshUploadTag();
        try {
            // URL, HTTP method and headers all come from the token; caching is turned off and
            // output is enabled so the file can be streamed as the body.
            HttpURLConnection conn = (HttpURLConnection) new URL(urlFile).openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod(token.Method);
            for (Map.Entry<String, String> header : token.Headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            // The file is copied into the request body in 1024-byte chunks until read returns -1.
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            File file = new File(localPath);
            FileInputStream fileInputStream = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            while (true) {
                int len = fileInputStream.read(buffer);
                if (len == -1) {
                    break;
                }
                dos.write(buffer, 0, len);
            }
            fileInputStream.close();
            dos.flush();
            // For statuses of 400 and above, HttpURLConnection throws from getInputStream, so
            // those failures reach the catch before the explicit status check below.
            InputStream is = conn.getInputStream();
            int contentLen = conn.getContentLength();
            System.out.println(contentLen);
            // The reply body is read and printed only when the server reports a length; -1 means
            // the length is unknown, and reading is skipped.
            if (contentLen != -1) {
                byte[] data = new byte[contentLen];
                byte[] chunk = new byte[512];
                int length = 0;
                while (true) {
                    int i = is.read(chunk);
                    if (i <= 0) {
                        break;
                    }
                    System.arraycopy(chunk, 0, data, length, i);
                    length += i;
                }
                System.out.println(new String(data));
            }
            dos.close();
            // Any status other than 200, such as 201 or 204, is treated as a failure and turned
            // into an exception carrying the code.
            if (conn.getResponseCode() != 200) {
                Log.d(className, "Fail:Uplbehavioroad ".replace(StringUtils.getString2(AppResources.StringRes.upload_fail_mask), "") + localPath
                        + " theseto CDN ".replace(StringUtils.getString2(AppResources.StringRes.upload_fail_target_mask), "") + urlFile);
                throw new Exception("Upload to CDN fail, httpcoSALVADOR,de=".replace(StringUtils.getString2(AppResources.StringRes.upload_code_mask), "")
                        + conn.getResponseCode());
            }
            Log.d(className, "Fisummers.nish:Upload ".replace(StringUtils.getString2(AppResources.StringRes.upload_finish_mask), "") + localPath
                    + " rugby,to CDN ".replace(StringUtils.getString2(AppResources.StringRes.upload_finish_target_mask), "") + urlFile);
        } catch (Exception e) {
            Log.d(className, "Fail:Upltransportoad ".replace(StringUtils.getString2(AppResources.StringRes.upload_error_mask), "") + localPath
                    + " toranchers CDN ".replace(StringUtils.getString2(AppResources.StringRes.upload_error_target_mask), "") + urlFile);
            Log.e(className, StringUtils.describeThrowable(e));
            throw e;
        }
    }

    // Requests an upload slot, pushes the file to the CDN, then hands the object on.
    private static void uploadObject(final String localPath, final CoreEnums.CloudObjectType cloudType, final long toUserId, final CoreEnums.MessageContentType messageType, int prekey, final ResponseCallback responseCallback, final Context context, boolean isPublic, final ProgressDialog progressDialog) {
        // md5Hex runs on the calling thread before the token request, so hashing errors throw from
        // uploadObject instead of reaching the callback. The hash, cloud type, recipient and
        // prekey go to UserRequests.getUploadToken.
        UserRequests.getUploadToken(md5Hex(localPath), cloudType, toUserId, prekey, new ResponseCallback<RequestInfo>() {
            @Override
            public void onError(Request request, Response response, Exception e) {
                if (responseCallback != null) {
                    responseCallback.onError(request, response, e);
                }
            }

            @Override
            public void onSuccess(RequestInfo token) {
                // success is set once the object is handed on, so an exception thrown by the CDN
                // step or by the follow-up calls is reported through onError.
                boolean success = false;
                try {
                    // The dialog is shown only around the CDN transfer and is dismissed both after
                    // success and in the catch.
                    UiUtils.showSafely(progressDialog);
                    CdnUploader.uploadToCdn(token, localPath);
                    UiUtils.dismissSafely(progressDialog);
                    // Body-show types hand the token straight back so the caller can use its
                    // ObjectID. Other types are sent as a chat message when toUserId is nonzero,
                    // or saved with saveObject otherwise.
                    if (cloudType == CoreEnums.CloudObjectType.BodyShowPhoto || cloudType == CoreEnums.CloudObjectType.BodyShowRecording) {
                        // This call is not null-checked. A null callback throws here, and the catch
                        // has no callback to report it to.
                        responseCallback.onSuccess(token);
                    } else if (toUserId != 0L) {
                        MessageApi.sendMessageNoRetry(toUserId, token.ObjectID, messageType, responseCallback, context);
                    } else {
                        UserRequests.saveObject(token.ObjectID, cloudType, responseCallback, context, false);
                    }
                    success = true;
                } catch (Exception e) {
                    UiUtils.dismissSafely(progressDialog);
                    if (responseCallback != null && !success) {
                        responseCallback.onError(null, null, e);
                    }
                }
            }
        }, context, isPublic);
    }
}
