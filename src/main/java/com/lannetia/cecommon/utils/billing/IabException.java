package com.lannetia.cecommon.utils.billing;

/**
 * A billing call that failed inside a background operation; its result is what the listener gets.
 */
public class IabException extends Exception {
    private final BillingResult result;

    public IabException(BillingResult result) {
        // The message carries the result's text, code and code description.
        super(result.toString());
        this.result = result;
    }

    public BillingResult getResult() {
        return result;
    }

    public static void prepare() {
    }

    public static void touch() {
    }

    public static void preload() {
    }
}
