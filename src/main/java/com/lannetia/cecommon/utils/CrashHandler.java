/*
 * Installs a process-wide handler for uncaught exceptions. The handler passes the throwable to
 * com.d.a.b_2.a, logs its stack trace and then ends the process. init must be called with a
 * context before a crash, because the handler uses that context and is installed only there. The
 * counter methods only change static fields and write log lines.
 */
package com.lannetia.cecommon.utils;

import android.content.Context;
import android.util.Log;

import com.lannetia.cecommon.AppResources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static int countA = 38;
    private static int countD = 87;
    private static int countE = 30;
    public static int countB = 34;

    public static String tag = "vxduqyrqxiud";

    /**
     * Returns null for a null throwable. Otherwise it prints the full trace into a byte buffer and
     * returns it as a string in the platform charset.
     */
    public static String getStackTraceString(Throwable th) throws IOException 
    {
        if (th == null)
        {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        updateCounters();

        try
        {
            PrintStream ps = new PrintStream(baos);
            th.printStackTrace(ps);
        }
        finally
        {
            // Closing a ByteArrayOutputStream has no effect, so toString below still sees the
            // written bytes.
            baos.close();            
        }
        return baos.toString();
    }

    public static void refreshCounters() {
        countD += 7;

        Log.i("qdkimwagjkgb", tag + "fhdvypsaiizp");

        countB -= 89;

        if (countB % 6 == 0) {
            countD -= 78;

            countA += 24;

            Log.i("bcbchhmirwpq", tag + "czuhyqpdiwla");

            countD -= 18;
        }
    }

    // Handler that was installed before this one.
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Created eagerly when the class loads, so getInstance always returns this same object.
     */
    private static CrashHandler instance = new CrashHandler();
    private Context appContext;

    private String logTag = CrashHandler.class.getSimpleName();

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context ctx) {
        appContext = ctx;

        refreshCounters();

        // Read before setDefaultUncaughtExceptionHandler is called; reading it afterwards would
        // return this handler itself.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        refreshCounters();

        Thread.setDefaultUncaughtExceptionHandler(this);

        updateCounters();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            com.d.a.b_2.a(appContext, ex);
            String strStackTrace = getStackTraceString(ex);
            Log.e(logTag, "\u5f02\u5e38\u9000\u51fa\uff1a1980s".replace(StringUtils.getString2(AppResources.StringIds.muyvftxxgvgn), "") +
                    strStackTrace + "Bogues".replace(StringUtils.getString2(AppResources.StringIds.iozjxqcjcklb), ""));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Kills the app's own process right after logging. The previously installed handler is not
        // called in this method.
        android.os.Process.killProcess(android.os.Process.myPid());

        refreshCounters();
    }

    public static void updateCounters() {
        countA -= 92;
        if (countA % 31 == 0) {
            countB += 66;
            countB -= 25;
            countD += 95;
        }
    }
}
