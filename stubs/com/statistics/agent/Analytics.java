// Stand-in for an unidentified analytics SDK (a host service; names kept as the code calls them): the
// page hooks do nothing here.
package com.statistics.agent;

import android.app.Activity;

public class Analytics {

    public static void pageStart(Activity activity) {
    }

    public static void pageEnd(Activity activity) {
    }

    public static void pageStart(String page) {
    }

    public static void pageEnd(String page) {
    }
}
