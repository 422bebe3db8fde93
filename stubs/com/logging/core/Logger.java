// Stand-in for an unidentified logging SDK (a host service; names kept as the code calls them): hands
// each message on to android.util.Log.
package com.logging.core;

import android.util.Log;

public class Logger {
    private static final String TAG = "Logger";

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void logObject(Object object) {
        Log.d(TAG, String.valueOf(object));
    }

    public static void logObject(String json) {
        Log.d(TAG, json);
    }

    public static void logFormat(String message, Object... args) {
        Log.d(TAG, String.format(message, args));
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }
}
