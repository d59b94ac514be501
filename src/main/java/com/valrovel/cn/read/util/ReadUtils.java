/*
 * Static helpers over data saved through SaveHelper: the bookshelf object, each book's detail
 * keyed by its article id, and each book's chapter map read from a JSON file whose path is stored
 * per book. It also reports today's reading minutes from a stored millisecond total, builds the
 * date string that total is tied to, and checks whether a service of a given class name is in the
 * running list.
 */
package com.valrovel.cn.read.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Time;
import android.util.Log;

import com.google.gson.Gson;
import com.valrovel.baseutils.FileUtils;
import com.valrovel.cn.read.model.BookShelfBean;
import com.valrovel.cn.read.model.ContentListBean;
import com.valrovel.cn.read.model.NovelBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReadUtils {
    public static final String TAG = "ReadUtils";

    public static BookShelfBean getBookShelf(Context context) {
        return (BookShelfBean) SaveHelper.getObject(context, "BOOK_SHELF");
    }

    /**
     * Keys come in the map's iteration order. The list is empty when the map is null or empty.
     */
    public static List<Integer> getChapterIds(Context context, int bookId) {
        List<Integer> chapterKeys = new ArrayList<>();
        Map<Integer, String> chapters = getChapters(context, bookId);
        if (chapters != null) {
            Set<Integer> keySet = chapters.keySet();
            for (int key : keySet) {
                chapterKeys.add(key);
                Log.d(TAG, "key = " + key);
            }
        }
        return chapterKeys;
    }

    /**
     * Any exception while reading or parsing gives Collections.emptyMap, which is immutable,
     * instead of propagating.
     */
    public static Map<Integer, String> getChapters(Context context, int bookId) {
        Map<Integer, String> chapters;
        try {
            // The path is stored per book, e.g. under "12NOVEL_CONTENT_PATH" for book 12.
            String novelContentPath = SaveHelper.getString(context, bookId + "NOVEL_CONTENT_PATH");
            Log.d(TAG, "novelContentPath = " + novelContentPath);
            String contentString = FileUtils.readFileText(novelContentPath);
            Log.d(TAG, "contentString = " + contentString);
            ContentListBean contentListBean = new Gson().fromJson(contentString, ContentListBean.class);
            chapters = contentListBean.getChapters();
        } catch (Exception exception) {
            chapters = Collections.emptyMap();
        }
        return chapters;
    }

    public static NovelBean.DataBean getDetail(Context context, int bookId) {
        // Read under the same key saveDetail writes, e.g. "12NOVEL_DETAIL" for article id 12.
        return (NovelBean.DataBean) SaveHelper.getObject(context, bookId + "NOVEL_DETAIL");
    }

    /**
     * 获取今日阅读时长
     */
    public static String getReadTime(Context context) {
        String readTime = "0";
        String todayString = SaveHelper.getString(context, "KEY_TODAY");

        // The stored total counts only when it was recorded today; otherwise "0" is returned.
        if (getTimeString().equals(todayString)) {
            //这是今天上次阅读记录，需要相加产出
            long preReadTime = SaveHelper.getLong(context, "KEY_READ_TIME");
            Log.d("nms", "preReadTime = " + preReadTime);
            // Integer division drops the remainder, so 185000 ms gives "3".
            readTime = preReadTime / 60000 + "";//毫秒转化成分钟
        }
        return readTime;
    }

    /**
     * 获取当天日期字符串
     */

    public static String getTimeString() {
        Time now = new Time();
        now.setToNow();
        // Time.month is zero-based and no field is padded, so 5 March gives year/2/5. getReadTime
        // compares this with KEY_TODAY, so that value must be built the same way.
        return now.year + "/" + now.month + "/" + now.monthDay;
    }

    /**
     * 判断服务是否运行
     */
    public static boolean isServiceRunning(Context context, String className) {
        boolean isServiceRunning = false;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(30);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        Log.e("OnlineService：", className);
        for (int i = 0; i < serviceList.size(); i++) {
            Log.e("serviceName：", serviceList.get(i).service.getClassName());
            // Matches by substring, so a short name also matches any longer class name that
            // contains it.
            if (serviceList.get(i).service.getClassName().contains(className)) {
                isServiceRunning = true;
                break;
            }
        }
        return isServiceRunning;
    }

    public static void saveBookShelf(Context context, BookShelfBean data) {
        SaveHelper.saveObject(context, "BOOK_SHELF", data);
    }

    public static void saveDetail(Context context, NovelBean.DataBean data) {
        // Keyed by the data's own article id, which getDetail must be given to read it back.
        SaveHelper.saveObject(context, data.getArticleId() + "NOVEL_DETAIL", data);
    }
}
