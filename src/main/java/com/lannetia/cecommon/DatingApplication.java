/*
 * Sets up process-wide services at startup and runs a background loop that fetches new chat
 * messages. onCreate publishes the singleton and context, registers the ActivityTracker,
 * configures com.d.a.b_2, the crash handler, a persistent cookie store for java.net connections,
 * and the image loader. After startPolling, a thread runs pollServer without end, fetching replies
 * whenever a user profile is cached and the tracker reports a visible activity. The wait between
 * passes switches between the two poll constants through useSlowPolling and useFastPolling.
 */
package com.lannetia.cecommon;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.lannetia.cecommon.chat.MessageManager;
import com.lannetia.cecommon.chat.UserDataCache;
import com.lannetia.cecommon.data.CoreEnums;
import com.lannetia.cecommon.data.ChatMessageRecord;
import com.lannetia.cecommon.server.MessageApi;
import com.lannetia.cecommon.server.ResponseCallback;
import com.lannetia.cecommon.thirdparty.cookiepersistence.PersistentCookieStore;
import com.lannetia.cecommon.utils.CrashHandler;
import com.lannetia.cecommon.utils.StringUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.List;

public class DatingApplication extends Application {
    /**
     * Set in onCreate, so getInstance and getAppContext return null before the application has
     * been created.
     */
    private static DatingApplication instance;
    private static Context appContext;

    static final String TAG = DatingApplication.class.getSimpleName();

    /**
     * Both values are in seconds; pollIntervalSeconds starts at the slow value of 25.
     */
    static long slowPollSeconds = 25;
    static long fastPollSeconds = 12;
    private long pollIntervalSeconds = slowPollSeconds;
    private ActivityTracker activityTracker;
    private Boolean pollingStarted = false;

    private boolean activeFlag = false;
    private boolean pausedFlag = false;

    private CoreEnums.AppVersion appVersion;

    public static DatingApplication getInstance() {
        return instance;
    }

    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        // NORM_PRIORITY is 5, so loader threads run at priority 3, below the UI thread.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.threadPoolSize(5);
        // 30 * 1024 * 1024 is 31,457,280 bytes for the in-memory LRU cache; the disk cache below
        // gets 50 MB, which is 52,428,800 bytes.
        config.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(30 * 1024 * 1024));
        config.memoryCacheSize(30 * 1024 * 1024);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(50 * 1024 * 1024);
        // LIFO serves the most recently requested image first, which favours rows that just
        // scrolled into view.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        ImageLoader.getInstance().init(config.build());
    }

    public static Context getAppContext() {
        return appContext;
    }

    private void pollServer() {
        try {
            // A 5-second delay comes before the first poll.
            Thread.sleep(5 * 1000);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            Log.e(TAG, StringUtils.describeThrowable(e));
        }
        // The loop never exits. Any exception, including an interrupt, is logged and the loop
        // continues, and an exception thrown before the sleep makes the next pass start without
        // waiting.
        while (true) {
            try {
                if ((isUserLoggedIn()) && (activityTracker.isInForeground())) {
                    if (UserDataCache.getInstance().getUserProfile() != null) {
                        // Passes the highest message id MessageManager holds, and the success
                        // callback appends whatever records come back.
                        MessageApi.fetchReplyMessages(MessageManager.getInstance().getMaxMessageId(), new ResponseCallback<List<ChatMessageRecord>>() {
                            @Override
                            public void onSuccess(List<ChatMessageRecord> entity) {
                                Log.d(TAG, "Got new messaintervenege: ".replace(StringUtils.getString2(AppResources.StringIds.logPrefixStrip), "") + entity.size());
                                MessageManager.getInstance().addMessages(entity);
                            }

                            @Override
                            public void onError(Request request, Response response, Exception e) {
                                Log.e(TAG, StringUtils.describeThrowable(e));
                            }

                        }, null);
                    }
                }
                // The interval is read on every pass, so a call to useFastPolling takes effect
                // after the current sleep. Example: 12 seconds times 1000 gives a 12,000 ms wait.
                Thread.sleep(getPollInterval() * 1000);
            } catch (Exception e) {
                Log.e(TAG, StringUtils.describeThrowable(e));
            }
        }
    }

    public void setActive(boolean active) {
        this.activeFlag = active;
    }

    public void setPaused(boolean paused) {
        this.pausedFlag = paused;
    }

    public ActivityTracker getActivityTracker() {
        return this.activityTracker;
    }

    public void finishAllAndGc() {
        activityTracker.finishAllActivities();
        // System.gc is only a request to the runtime and does not force a collection.
        System.gc();
    }

    public long getPollInterval() {
        return pollIntervalSeconds;
    }

    public void useSlowPolling() {
        pollIntervalSeconds = slowPollSeconds;
    }

    public void useFastPolling() {
        pollIntervalSeconds = fastPollSeconds;
    }

    public void startPolling() {
        // The outer check skips the lock once polling is running; the inner check stops a second
        // caller that was waiting on the lock from starting another thread.
        if (!pollingStarted) {
            synchronized (pollingStarted) {
                if (!pollingStarted) {
                    Thread tPoll = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            pollServer();
                        }
                    });
                    tPoll.start();
                    pollingStarted = true;
                }
            }
        }
    }

    public boolean hasRecordPermission() {
        int res = this.getPackageManager().checkPermission("android.permission.RECORD_AHCIUDIO".replace(StringUtils.getString2(AppResources.StringIds.permissionStrip), ""),
                this.getPackageName());

        // Checks the permission for this app's own package name and returns true only when the
        // permission is granted.
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    public boolean isUserLoggedIn() {
        return UserDataCache.getInstance().getUserProfile() != null;
    }

    public CoreEnums.AppVersion getAppVersion() {
        return this.appVersion;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // instance is assigned first because the context is read through it.
        appContext = instance.getApplicationContext();
        this.activityTracker = new ActivityTracker();
        // Registered early so the tracker sees activities; only activities created after this call
        // enter its list.
        this.registerActivityLifecycleCallbacks(this.activityTracker);

        com.d.a.b_2.a(false);
        com.d.a.b_2.a(1000L);
        com.d.a.b_2.c(this);

        //Crash Handler
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());

        //Cookie Handler
        CookieHandler.setDefault(new CookieManager(new PersistentCookieStore(getApplicationContext()), CookiePolicy.ACCEPT_ALL));

        //Image Loader
        initImageLoader(getApplicationContext());
    }
}
