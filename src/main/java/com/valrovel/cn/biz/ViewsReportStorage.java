/*
 * Process-wide static page tracking: onCreate counts each page opened and remembers its class
 * name, the setters attach an article, chapter or search keyword to that page, and report sends
 * the totals through ViewsReportTask. All of this state sits in static fields shared by every
 * caller and is cleared only after a successful report.
 */
package com.valrovel.cn.biz;

import android.util.Log;

import com.valrovel.cn.network.task.ViewsReportTask;
import com.valrovel.cn.read.CommentActivity;
import com.valrovel.cn.read.ListenBookActivity;
import com.valrovel.cn.read.NovelDetailActivity;
import com.valrovel.cn.read.ReadingActivity;
import com.valrovel.cn.ui.activity.SearchActivity;
import com.valrovel.cn.ui.activity.SearchDetailActivity;
import com.welveria.network.callback.LoadingCallback;

import java.util.Arrays;
import java.util.List;

public final class ViewsReportStorage {

    /**
     * Pages counted since the last successful report.
     */
    public static int views;

    public static String entryPage = EntryPage.LAST_PAGE;

    public static String lastPage;

    public static final PageExtra lastPageExtra = new PageExtra();

    /**
     * Called on each page creation; the full class name kept here is matched against
     * getTrackedPageNames when reporting.
     */
    public static void onCreate(Class<?> cls) {
        views++;
        lastPage = cls.getName();
    }

    // 小说详情，阅读，听书，评论，搜索
    private static List<String> getTrackedPageNames() {
        // A new list is built on each call; lastPage must equal one of these full class names to
        // keep its extras.
        return Arrays.asList(
                NovelDetailActivity.class.getName(),
                ReadingActivity.class.getName(),
                ListenBookActivity.class.getName(),
                CommentActivity.class.getName(),
                SearchActivity.class.getName(),
                SearchDetailActivity.class.getName()
        );
    }

    /**
     * Article and chapter ids are exclusive: setting one zeroes the other, while the keyword is
     * left as it is.
     */
    public static void setArticleId(int articleId) {
        lastPageExtra.articleId = articleId;
        lastPageExtra.chapterId = 0;
    }

    public static void setChapterId(int chapterId) {
        lastPageExtra.articleId = 0;
        lastPageExtra.chapterId = chapterId;
    }

    public static void setSearchKeyword(String keyword) {
        lastPageExtra.keyword = keyword;
    }

    /**
     * 用于详情，阅读，听书，评论，搜索
     */
    public static class PageExtra {
        public int articleId = 0;
        public int chapterId = 0;
        public String keyword;

        public void reset() {
            articleId = 0;
            chapterId = 0;
            keyword = null;
        }
    }

    static void resetStorage() {
        resetState();
    }

    private static void resetState() {
        views = 0;
        entryPage = EntryPage.LAST_PAGE;
        lastPage = null;
        lastPageExtra.reset();
    }

    public static class EntryPage {
        public static final String NEWCOMER = "NEWCOMER";
        public static final String LAST_PAGE = "LAST_PAGE";
        public static final String H5 = "H5";
    }

    public static void report() {
        // Extras are dropped when the last page is not a tracked page, which includes a null
        // lastPage before any onCreate.
        if (!getTrackedPageNames().contains(lastPage)) {
            lastPageExtra.reset();
        }

        // The count being sent is captured so the success callback can tell whether more pages
        // were opened meanwhile.
        final int sent = views;
        new ViewsReportTask(new LoadingCallback<String>() {
            @Override
            public void onSuccess(String data) {
                Log.e("TAG", "-> onSuccess " + data);
                // State resets only on success. After an error, views keep accumulating into the
                // next report. Pages opened while the report was on its way are kept for the next.
                if (views == sent) {
                    resetStorage();
                } else {
                    // E.g. 5 sent and 7 counted by the time of the reply leaves 2; entry page,
                    // last page and extras stay as they are.
                    views -= sent;
                }
            }

            @Override
            public void onError(int i, String msg) {
                Log.e("TAG", "-> onError code: " + i + " message: " + msg);
            }
        })
                .put("views", views)
                .put("entryPage", entryPage)
                .put("lastPage", lastPage)
                .put("lastPageExtra", lastPageExtra)
                .exe();
    }
}
