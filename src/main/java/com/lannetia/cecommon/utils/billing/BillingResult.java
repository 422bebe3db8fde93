/*
 * Codes of 0 and up follow the store's numbering, and negative codes are the helper's own.
 * describe turns either kind into a text through two lookup tables, and toString joins the
 * caller's message with the code and its text. Only OK counts as success.
 */
package com.lannetia.cecommon.utils.billing;

/**
 * Outcome of a billing call: the store's response code (0 and up) or one of the helper's own
 * (below 0), with a message for logs and error texts.
 */
public class BillingResult {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int BILLING_UNAVAILABLE = 3;
    public static final int REMOTE_ERROR = -1;
    public static final int BAD_RESPONSE = -2;
    public static final int VERIFICATION_FAILED = -3;
    public static final int SEND_INTENT_FAILED = -4;

    /**
     * Indexed directly by the store code, so the order must match codes 0 through 8; for example,
     * index 3 is the text for BILLING_UNAVAILABLE.
     */
    private static final String[] STORE_CODES = {"OK", "User canceled", "Service unavailable",
            "Billing unavailable", "Item unavailable", "Developer error", "Error", "Item already owned",
            "Item not owned"};
    /**
     * Indexed by -code - 1: REMOTE_ERROR (-1) maps to index 0, and SEND_INTENT_FAILED (-4) maps to
     * index 3.
     */
    private static final String[] OWN_CODES = {"Remote exception", "Bad response from store",
            "Signature verification failed", "Could not start the purchase screen"};

    private final int response;
    private final String message;

    public BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    static String describe(int code) {
        if (code >= 0 && code < STORE_CODES.length) return STORE_CODES[code];
        // Example: describe(-2) gives "Bad response from store"; -5 or 9 falls through to "Unknown
        // response -5" or "Unknown response 9".
        if (code < 0 && -code <= OWN_CODES.length) return OWN_CODES[-code - 1];
        return "Unknown response " + code;
    }

    @Override
    public String toString() {
        // Example: new BillingResult(1, "Purchase not completed") prints "Purchase not completed
        // (response 1: User canceled)".
        return message + " (response " + response + ": " + describe(response) + ")";
    }
}
