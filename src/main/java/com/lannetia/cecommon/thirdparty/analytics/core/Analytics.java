/*
 * Static report() has an empty body, so calling it changes nothing.
 */
package com.lannetia.cecommon.thirdparty.analytics.core;

public class Analytics {
    public static void report() {
    }
}
