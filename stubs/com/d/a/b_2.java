// Stand-in for an unidentified analytics SDK (a host service; names kept as the code calls them): the
// session settings, activity and page hooks and error report do nothing here.
package com.d.a;

import android.content.Context;

public class b_2 {

    public static void a(boolean enabled) {
    }

    public static void a(long sessionMillis) {
    }

    public static void c(Context context) {
    }

    public static void a(Context context, Throwable error) {
    }

    public static void b(Context context) {
    }

    public static void a(Context context) {
    }

    public static void a(String page) {
    }

    public static void b(String page) {
    }
}
