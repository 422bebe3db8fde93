package com.lannetia.cecommon.server;

import com.squareup.okhttp.u_2;
import com.squareup.okhttp.w;

/**
 * onError can receive null request and response when the failure did not come from an HTTP
 * exchange.
 */
public interface ResponseCallback<T> {
    public void onSuccess(T data);

    public void onError(u_2 request, w response, Exception e);
}
