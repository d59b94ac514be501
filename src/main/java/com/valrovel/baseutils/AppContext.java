/*
 * Keeps the application Context in a static field that the util classes read on each call, along
 * with a main-looper Handler and a single optional Callback held for other code. init must assign
 * the context before calling SpUtils, because SpUtils looks up its preferences through getContext.
 * getVersionName and isDebug dereference the stored context, so both throw NullPointerException if
 * init has not run.
 */
package com.valrovel.baseutils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

/**
 * Holds the application context for the util classes. init must run first, before SpUtils,
 * FileUtils, DisplayUtils or ApiUrls are touched.
 */
public class AppContext {

    private static Context context;
    /**
     * Made when the class first loads, and bound to the main looper whichever thread touches the
     * class first.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Callback callback;

    public static void init(Application application) {
        // Only the application context is kept, so this static field holds no activity.
        context = application.getApplicationContext();
        // RequestInterceptor sends the "version" header from this key
        SpUtils.putString(AppConstants.versionKey, getVersionName());
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Main-thread handler; HTTP results are posted to it so screens can remove them again.
     */
    public static Handler getHandler() {
        return handler;
    }

    public static String getVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup gives "", which init then stores as the version.
            return "";
        }
    }

    public static boolean isDebug() {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getProcessName(Context ctx) {
        // API 28 and later ask the platform directly. Earlier versions scan the running processes
        // for this pid and give null when the list is missing or has no match.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    public static void setCallback(Callback cb) {
        callback = cb;
    }

    public static Callback getCallback() {
        return callback;
    }

    public interface Callback {
        void onMessage(String msg);

        void onStart();

        boolean isEnabled();
    }
}
