/*
 * Drives NovelDetailActivity for book 7 under Robolectric against the backend from standIn(), then
 * checks what that backend's state() records and what the chapter cache holds. setUp points the
 * app at the backend, stores a last-read position of 5, opens the page through
 * NovelDetailActivity.open and a throwaway launcher, and waits for the title. The rating and
 * report test reads the server's ratings map and submissions array. The download test feeds the
 * queued MyIntentService commands to one service by hand and checks which chapter ids BizUtils
 * reports as cached.
 */
package com.valrovel.cn.read;

import static com.valrovel.cn.StoreTestSupport.pointAt;
import static com.valrovel.cn.StoreTestSupport.standIn;
import static com.valrovel.cn.StoreTestSupport.state;
import static com.valrovel.cn.StoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrovel.baseutils.AppConstants;
import com.valrovel.baseutils.SpUtils;
import com.valrovel.cn.R;
import com.valrovel.cn.biz.BizUtils;
import com.valrovel.cn.read.util.MyIntentService;
import com.valrovel.cn.read.util.ReadUtils;
import com.valrovel.cn.read.view.ReportActivity;
import com.valrovel.cn.ui.activity.DownloadActivity;
import com.valrovel.cn.widget.DownloadChapterDialog;
import com.valrovel.cn.widget.RatingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The detail page's rating, report and download jobs against the stand-in (book 7, 60 chapters). */
@RunWith(RobolectricTestRunner.class)
public class NovelDetailAroundTest {
    private static final int BOOK = 7;
    private NovelDetailActivity activity;

    @Before
    public void setUp() throws Exception {
        pointAt(standIn());
        // where the reader last stopped: the page downloads from there
        SpUtils.putInt(AppConstants.lastReadingBookPositionKey, 5);
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        NovelDetailActivity.open(launcher, BOOK);
        // open only starts an intent on the launcher; that intent is taken from the launcher's
        // shadow and the real activity is built from it, so it carries exactly the extras open put
        // in.
        activity = Robolectric.buildActivity(NovelDetailActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        // The page loads asynchronously; a non-empty title shows the detail response has been
        // applied, and both tests rely on that.
        waitFor("detail shown", () -> ((TextView) activity.findViewById(R.id.detail_title)).length() > 0);
    }

    /**
     * True when any submission has the given type and a non-null integer field equal to id;
     * entries without the field or holding JSON null are skipped rather than throwing, e.g.
     * submitted("report", "articleId", 7) matches {type: report, articleId: 7}.
     */
    private static boolean submitted(String type, String field, int id) {
        for (JsonElement e : state().getAsJsonArray("submissions")) {
            JsonObject s = e.getAsJsonObject();
            if (type.equals(s.get("type").getAsString()) && s.has(field) && !s.get(field).isJsonNull() && s.get(field).getAsInt() == id) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void ratingIsRecordedAndTheBookReportReachesTheServer() throws Exception {
        activity.findViewById(R.id.btn_rating).performClick();
        RatingDialog rating = (RatingDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) rating.findViewById(R.id.ratingbar)).setRating(4);
        rating.findViewById(R.id.btn_confirm).performClick();
        // Ratings are keyed by the book id as a string, and only the first entry under the book is
        // read; four stars on the bar must arrive as a score of 8.
        waitFor("score 8 recorded", () -> state().getAsJsonObject("ratings").has("" + BOOK)
                && state().getAsJsonObject("ratings").getAsJsonObject("" + BOOK).entrySet().iterator().next().getValue().getAsInt() == 8);

        activity.findViewById(R.id.btn_report).performClick();
        // The report button only starts ReportActivity, so it is built from the captured intent to
        // receive the book id the detail page passed.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        RadioGroup reasons = report.findViewById(R.id.rg_reason);
        reasons.getChildAt(0).performClick();
        report.findViewById(R.id.tv_submit).performClick();
        waitFor("report stored for the book", () -> submitted("report", "articleId", BOOK));
        assertTrue(report.isFinishing());
    }

    @Test
    public void firstFiftyDownloadsTheFiftyChaptersFromTheLastReadOneBesideAShortBooksRun() throws Exception {
        // book 1 (five chapters), as its page saves it
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        // This second page exists only so book 1's index gets saved; nothing else touches it.
        NovelDetailActivity.open(launcher, 1);
        Robolectric.buildActivity(NovelDetailActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
        waitFor("book 1's index saved", () -> ReadUtils.getChapterIds(activity, 1).size() == 5);

        activity.findViewById(R.id.btn_download).performClick();
        // Polled on the dialog's type, so an earlier dialog still recorded as latest is not taken.
        waitFor("chapter choice offered", () -> ShadowDialog.getLatestDialog() instanceof DownloadChapterDialog);
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.tv_download_fifty).performClick();

        // Choosing fifty queues a MyIntentService start and opens DownloadActivity; Robolectric
        // runs neither, so both intents are captured here.
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(MyIntentService.class.getName(), service.getComponent().getClassName());
        assertEquals(DownloadActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // book 1's download is queued right behind this one's
        DownloadActivity.openDownload(activity, "星河渡舟人", 0, 1, 0, true);
        Intent second = shadowOf(activity).getNextStartedService();
        // Built from openDownload's intent, so its progress views show book 1's run.
        DownloadActivity shortRun = Robolectric.buildActivity(DownloadActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // One service instance receives book 7's command with start id 1, then book 1's with start
        // id 2.
        Robolectric.buildService(MyIntentService.class, service).create().startCommand(0, 1).withIntent(second).startCommand(0, 2);
        waitFor("book 1's run finished", () -> "下载完成".equals(((TextView) shortRun.findViewById(R.id.tv_state)).getText().toString()));
        // Book 1 has five chapters, so the finished run reads 5/5.
        assertEquals("5/5", ((TextView) shortRun.findViewById(R.id.tv_progress)).getText().toString());
        // With the stored position 5 the run covers ids 7006 to 7055; the last one marks its end.
        waitFor("chapters 6-55 saved", () -> BizUtils.chapterCacheExist(BOOK, 7055));
        // Lets any late write land, so a chapter saved outside the range would still be caught
        // below.
        Thread.sleep(300);
        // chapter 1 came with the quick read
        for (int id = 7002; id <= 7060; id++) {
            // Only 7006 to 7055 may be cached; 7002 to 7005 and 7056 to 7060 must be missing, so
            // the run neither began at the book's start nor went past fifty.
            assertEquals("chapter " + id, id >= 7006 && id <= 7055, BizUtils.chapterCacheExist(BOOK, id));
        }
        // Book 1's last chapter, showing the queued short run also saved to the cache.
        assertTrue(BizUtils.chapterCacheExist(1, 1005));
    }
}
