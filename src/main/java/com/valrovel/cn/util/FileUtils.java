/*
 * Measures and empties the app's internal and external cache directories through one process-wide
 * instance. Both operations walk the pair of directories from cacheDirs: the size sums file
 * lengths recursively and is formatted by the baseutils FileUtils, while clearing deletes each
 * directory's children but keeps the directories themselves.
 */
package com.valrovel.cn.util;

import android.content.Context;

import java.io.File;

/**
 * The app's cache (internal and external cache dirs, Glide's cache included): its size and
 * clearing it.
 */
public class FileUtils {
    private static FileUtils instance;
    private final Context context;

    private FileUtils(Context context) {
        // Holds the application context, so the singleton does not keep the passed-in Activity
        // alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized FileUtils getInstance(Context context) {
        if (instance == null) {
            // The first caller's context fixes the instance; later contexts are ignored.
            instance = new FileUtils(context);
        }
        return instance;
    }

    public String getTotalCacheSize() {
        long size = 0;
        for (File dir : cacheDirs()) {
            size += sizeOf(dir);
        }
        return com.valrovel.baseutils.FileUtils.formatSize(size);
    }

    public void clearAllCache() {
        for (File dir : cacheDirs()) {
            File[] children = dir == null ? null : dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    com.valrovel.baseutils.FileUtils.deleteRecursively(child);
                }
            }
        }
    }

    private File[] cacheDirs() {
        // getExternalCacheDir returns null when external storage is unavailable; both users skip a
        // null entry.
        return new File[]{context.getCacheDir(), context.getExternalCacheDir()};
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable directory, which then counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
