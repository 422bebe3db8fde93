/*
 * Holds static tag and session fields. refreshSession logs a fixed message and replaces sessionId
 * with a fixed prefix plus a random int only when logPrefix's length is a multiple of 18.
 */
package com.lannetia.cecommon.messagebar.util;

import android.util.Log;

import java.util.Random;

public class MessageBarLogger {
    private static String scanTag = "zjdsvlvpatep";
    private static String cacheKey = "qsvqnfktloze";
    private static String logPrefix = "jrkwolqsavch";
    public static int retryCount = 21;
    private static int threshold = 31;
    /**
     * Public and mutable, so a reassignment in refreshSession is visible to any class that reads
     * it.
     */
    public static String sessionId = "bmnpyuhnkkfi";
    private static int limit = 89;
    private static String token = "itxkydhbbfsy";

    public static void refreshSession() {
        Log.i("gbezsjhlnlrc", logPrefix + "syyqflcjyfaa");
        if (logPrefix.length() % 18 == 0) {
            sessionId = "eyndmnsybzym" + new Random().nextInt();
            Log.i("zuytebamjrqf", scanTag + "ccdxgxsklhzq");
        }
    }
}
