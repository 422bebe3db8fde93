/*
 * Receives an asynchronous call's outcome; in CdnUploader, onError can get a null request and
 * response for failures raised locally.
 */
package com.lannetia.cecommon.server;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public interface ResponseCallback<T> {
    public void onSuccess(T data);

    public void onError(Request request, Response response, Exception e);
}
