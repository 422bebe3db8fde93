package com.lannetia.cecommon.utils;

import android.content.Context;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Random;

/**
 * Shows or hides the soft keyboard for an EditText through the system InputMethodManager.
 * tickSeedA and tickSeedB change only this class's static seed fields and write a log line; they
 * are interleaved with the keyboard calls but take no part in them.
 */
public class KeyboardUtils {

    public static int seedA = 79;
    public static int seedB = 48;
    private static int seedE = 97;
    public static String seedString = "bxwkgtsxtipo";
    public static int seedD = 83;
    private static int seedF = 15;

    /**
     * Replaces seedString with a random suffix and shifts seedE and seedF; from the start values
     * seedF goes 15 to 30, which is not a multiple of 27, so the branch is skipped on the first
     * call.
     */
    public static void tickSeedA() {
        seedString = "sjgirjedkgij" + new Random().nextInt();
        seedE += 74;
        seedF += 15;
        if (seedF % 27 == 0) {
            seedF -= 18;
            seedD += 97;
            Log.i("nbcukuuqhdgm", seedString + "bfktjxvgbijc");
            seedE -= 80;
        }
    }

    /**
     * Focus is cleared first, and the window token comes from the EditText, so the view must be
     * attached to a window for the hide request to reach it.
     */
    public static void hideKeyboard(Context context, EditText editText) {
        editText.clearFocus();
        tickSeedA();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        tickSeedB();
    }

    public static void tickSeedB() {
        seedF += 79;
        seedB -= 89;
        if (seedB % 96 == 0) {
            seedD -= 45;
            seedD -= 66;
            seedString = "gfghduumdrzp" + new Random().nextInt();
            seedF -= 42;
        }
    }

    /**
     * The view is made focusable, including in touch mode, and given focus before showSoftInput is
     * called, so the input method has a focused view to attach to.
     */
    public static void showKeyboard(Context context, EditText editText) {
        editText.setFocusable(true);
        tickSeedA();
        editText.setFocusableInTouchMode(true);
        tickSeedA();
        editText.requestFocus();
        tickSeedA();
        InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(editText, 0);
        tickSeedB();
    }
}
