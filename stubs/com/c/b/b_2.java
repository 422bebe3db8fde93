// Stand-in for an unidentified logging SDK (a host service; names kept as the code calls them): hands
// each message on to android.util.Log.
package com.c.b;

import android.util.Log;

public class b_2 {
    private static final String TAG = "Logger";

    public static void a(Object object) {
        Log.d(TAG, String.valueOf(object));
    }

    public static void a(String json) {
        Log.d(TAG, json);
    }

    public static void a(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void b(String message, Object... args) {
        Log.e(TAG, format(message, args));
    }

    public static void c(String message, Object... args) {
        Log.i(TAG, format(message, args));
    }

    private static String format(String message, Object... args) {
        return args.length == 0 ? message : String.format(message, args);
    }
}
