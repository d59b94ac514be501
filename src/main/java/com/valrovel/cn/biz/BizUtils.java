/*
 * Static helpers that turn minute and millisecond counts into display text and read or write small
 * values through SpUtils: per-book reading records, motivation and newcomer flags, and a per-book,
 * per-day ad flag. Chapter text and audio paths sit under the same download folder.
 */
package com.valrovel.cn.biz;

import com.valrovel.baseutils.AppConstants;
import com.valrovel.baseutils.FileUtils;
import com.valrovel.baseutils.SpUtils;
import com.valrovel.cn.framework.model.bean.BookRecord;
import com.valrovel.cn.util.UserManager;

import java.io.File;
import java.util.Locale;

public class BizUtils {

    public static String formatMotivationDuration(int timeInMin) {
        // Negative minutes are treated as zero, so -5 shows as 0 minutes.
        if (timeInMin < 0) timeInMin = 0;
        if (timeInMin < 60) return String.format(Locale.getDefault(), "%d分钟", timeInMin);

        // Whole hours only, since integer division drops the remainder: 90 minutes shows as 1
        // hour, and 59 minutes stays in the minute branch.
        return String.format(Locale.getDefault(), "%d小时", timeInMin / 60);
    }

    public static String formatDuration(long duration) {
        if (duration < 0) return "--:--";

        // Adding 500 rounds to the nearest second, so 1499 ms gives 1 s and 1500 ms gives 2 s;
        // 3725000 ms gives 3725 s, printed as 01:02:05.
        int totalSeconds = (int) ((duration + 500) / 1000); // ms to s
        int second = totalSeconds % 60;
        int min = (totalSeconds / 60) % 60;
        int hour = totalSeconds / 3600;

        String result;
        if (hour > 0) {
            result = String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, min, second);
        } else {
            result = String.format(Locale.getDefault(), "%02d:%02d", min, second);
        }
        return result;
    }

    public static BookRecord getBookRecord(int bookId) {
        // Both record methods build the key the same way, so a record saved for book 7 is read
        // back under the same key.
        String key = IKeys.bookRecord + bookId;
        return (BookRecord) SpUtils.getObject(key);
    }

    public static void saveBookRecord(int bookId, BookRecord bookRecord) {
        String key = IKeys.bookRecord + bookId;
        SpUtils.putObject(bookRecord, key);
    }

    public static boolean shouldShowMotivationPrompt() {
        int recordInDay = SpUtils.getInt("motivation_reading_duration", 0);
        long duration = SpUtils.getLong("motivation_total_time", 0);
        // True when no positive target is stored; otherwise true only once the stored total
        // divided by 60 exceeds the target, e.g. target 30 with a total of 1900 gives 31.67, so
        // true.
        return recordInDay <= 0 || ((duration * 1.0f / 60f) > recordInDay);
    }

    public static boolean shouldShowNewbie() {
        // A missing login-day count defaults to 1, so a logged-out user with no stored count gets
        // true.
        int loginDay = SpUtils.getInt(AppConstants.loginDaysKey, 1);
        return !UserManager.isUserLogin() && loginDay < 3;
    }

    public static boolean shouldShowAdBeforeListenBook(int bookId) {
        // The key ends with today's yyyy-MM-dd date, so a flag written by ignoreAdBeforeListenBook
        // only holds until the date changes; both methods must format the key identically.
        String key = String.format(
                Locale.getDefault(),
                "show-ad-before-listen-book-%d-%s",
                bookId,
                TimeUtils.formatNow("yyyy-MM-dd"));

        return SpUtils.getBoolean(key, true);
    }

    public static void ignoreAdBeforeListenBook(int bookId) {
        String key = String.format(
                Locale.getDefault(),
                "show-ad-before-listen-book-%d-%s",
                bookId,
                TimeUtils.formatNow("yyyy-MM-dd"));

        SpUtils.putBoolean(key, false);
    }

    public static boolean chapterCacheExist(int bookId, int chapterId) {
        // The name DownLoadUtils.downloadChapter saves under, e.g. chapter 12 gives "12-chapter.json".
        File cacheFile = new File(FileUtils.getFilesFile("download"), "novel/" + bookId + "/" + chapterId + "-chapter.json");
        return cacheFile.exists();
    }

    public static File getChapterAudioFile(int bookId, int chapterId) {
        // No separator sits between the id and the file name, so chapter 12 of book 3 maps to
        // novel/3/12captureAudio.mp3.
        return new File(FileUtils.getFilesFile("download"),
                "novel/" + bookId + "/" + chapterId + "captureAudio.mp3");

    }

}
