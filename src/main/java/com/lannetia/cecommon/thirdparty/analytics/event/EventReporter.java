/*
 * Static flush() has an empty body, so calling it changes nothing.
 */
package com.lannetia.cecommon.thirdparty.analytics.event;

public class EventReporter {
    public static void flush() {
    }
}
