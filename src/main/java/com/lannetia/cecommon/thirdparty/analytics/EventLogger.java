/*
 * Both static logging methods have empty bodies, so calls change nothing.
 */
package com.lannetia.cecommon.thirdparty.analytics;

public class EventLogger {
    public static void logSend() {
    }

    public static void logView() {
    }
}
