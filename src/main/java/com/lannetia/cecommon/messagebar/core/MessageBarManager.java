/*
 * Static refresh() has an empty body, so calling it changes nothing.
 */
package com.lannetia.cecommon.messagebar.core;

public class MessageBarManager {
    public static void refresh() {
    }
}
