package com.lannetia.cecommon.data;

import java.util.Map;

/**
 * Describes an HTTP call: URL, method name, header map and an object id.
 */
public class RequestInfo {
    public String Url;
    public String Method;
    public Map<String, String> Headers;
    public String ObjectID;
}
