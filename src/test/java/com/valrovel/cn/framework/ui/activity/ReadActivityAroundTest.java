/*
 * Drives ReadActivity on book 7 through two flows. The first is the "more" popup, whose error and
 * feedback screens must store a submission for the chapter being read. The second is the
 * download-all dialog, which must start MyIntentService, list the book in DownloadActivity, fill
 * the chapter cache and then let the reader open a chapter with the network off. setUp opens the
 * detail page first and waits for its title, then opens the reader at chapter index 5. open() only
 * returns once the PageLoader shows that chapter in full. Results are checked through the
 * submissions array in state() and through BizUtils.chapterCacheExist.
 */
package com.valrovel.cn.framework.ui.activity;

import static com.valrovel.cn.StoreTestSupport.goOffline;
import static com.valrovel.cn.StoreTestSupport.pointAt;
import static com.valrovel.cn.StoreTestSupport.standIn;
import static com.valrovel.cn.StoreTestSupport.state;
import static com.valrovel.cn.StoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrovel.cn.R;
import com.valrovel.cn.biz.BizUtils;
import com.valrovel.cn.framework.widget.page.PageLoader;
import com.valrovel.cn.read.BookServer;
import com.valrovel.cn.read.NovelDetailActivity;
import com.valrovel.cn.read.util.MyIntentService;
import com.valrovel.cn.read.view.ErrorActivity;
import com.valrovel.cn.read.view.ReportActivity;
import com.valrovel.cn.ui.activity.DownloadActivity;
import com.valrovel.cn.widget.DownloadChapterDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** From the reader (book 7 of the stand-in, 60 chapters): the "more" menu's reports and the offline download "all". */
@RunWith(RobolectricTestRunner.class)
public class ReadActivityAroundTest {
    /**
     * Book id passed both to the detail page and to every reader opened here.
     */
    private static final int BOOK = 7;
    /**
     * Opened at chapter index 5 in setUp and shared by both tests.
     */
    private ReadActivity reader;

    /** The detail page caches the book; the reader opens at the sixth chapter (more than 50 follow, so the download is offered). */
    @Before
    public void setUp() throws Exception {
        // Done before any screen is built, so the detail page and the reader make their requests
        // to the server set up here.
        pointAt(standIn());
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        NovelDetailActivity.open(launcher, BOOK);
        NovelDetailActivity detail = Robolectric.buildActivity(NovelDetailActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        waitFor("detail shown", () -> ((TextView) detail.findViewById(R.id.detail_title)).length() > 0);
        reader = open(5);
    }

    @After
    public void tearDown() throws Exception {
        BookServer.awaitAnswers(); // nothing of this test reaches the next one
    }

    /**
     * Chapter indexes are zero-based while the asserts use chapter ids: index 5 is id 7006, and
     * index 40 would be 7041.
     */
    private static ReadActivity open(int chapterIndex) throws InterruptedException {
        ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ReadActivity.class).putExtra(ReadActivity.EXTRA_BOOK_ID, BOOK).putExtra(ReadActivity.EXTRA_CHAPTER_INDEX, chapterIndex))
                .setup().get();
        // mPageLoader is private and read by reflection; the wait polls it until it shows the
        // requested chapter with status STATUS_FINISH.
        PageLoader loader = ReflectionHelpers.getField(reader, "mPageLoader");
        waitFor("chapter shown", () -> loader.getChapterPos() == chapterIndex && loader.getPageStatus() == PageLoader.STATUS_FINISH);
        return reader;
    }

    /**
     * True when some stored submission has the given type and its field equals id, for example
     * type "error" with chapterId 7006.
     */
    private static boolean submitted(String type, String field, int id) {
        for (JsonElement e : state().getAsJsonArray("submissions")) {
            JsonObject s = e.getAsJsonObject();
            // The isJsonNull check comes first because Gson's getAsInt throws on a JSON null; a
            // submission without that value is skipped instead.
            if (type.equals(s.get("type").getAsString()) && !s.get(field).isJsonNull() && s.get(field).getAsInt() == id) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void moreMenuReportsAnErrorInTheChapterAndReportsIt() throws Exception {
        reader.findViewById(R.id.iv_more).performClick();
        // The popup is private to the reader and read by reflection; the same object is reused for
        // the second report without being fetched again.
        PopupWindow more = ReflectionHelpers.getField(reader, "readMorePop");
        assertTrue(more.isShowing());
        more.getContentView().findViewById(R.id.ll_error).performClick();
        // The reader only records the started intent; the error screen is built from it by hand.
        ErrorActivity error = Robolectric.buildActivity(ErrorActivity.class, shadowOf(reader).getNextStartedActivity()).setup().get();
        ((RadioGroup) error.findViewById(R.id.rg_type)).getChildAt(0).performClick();
        ((EditText) error.findViewById(R.id.et_remark)).setText("错字");
        error.findViewById(R.id.tv_submit).performClick();
        // The reader was opened at index 5, so the report must carry chapter 7006.
        waitFor("error report stored for chapter 7006", () -> submitted("error", "chapterId", 7006));
        assertTrue(error.isFinishing());

        reader.findViewById(R.id.iv_more).performClick();
        // Reopening the menu shows the same popup field, so its content view can be clicked again
        // directly.
        more.getContentView().findViewById(R.id.ll_feedback).performClick();
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, shadowOf(reader).getNextStartedActivity()).setup().get();
        ((RadioGroup) report.findViewById(R.id.rg_reason)).getChildAt(0).performClick();
        report.findViewById(R.id.tv_submit).performClick();
        waitFor("report stored for chapter 7006", () -> submitted("report", "chapterId", 7006));
    }

    @Test
    public void downloadAllShowsProgressListsTheBookAndItReadsOffline() throws Exception {
        reader.findViewById(R.id.iv_download).performClick();
        // The dialog appears only after asynchronous work, so the test waits for it instead of
        // asserting at once.
        waitFor("chapter choice offered", () -> ShadowDialog.getLatestDialog() instanceof DownloadChapterDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_download_all).performClick();

        // Download-all both starts MyIntentService and opens DownloadActivity; Robolectric only
        // records these, so both are built from the recorded intents.
        Intent service = shadowOf(reader).getNextStartedService();
        assertEquals(MyIntentService.class.getName(), service.getComponent().getClassName());
        DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class, shadowOf(reader).getNextStartedActivity()).setup().get();
        RecyclerView books = downloads.findViewById(R.id.rv);
        // Exactly one row: the book being downloaded.
        assertEquals(1, books.getAdapter().getItemCount());
        // Runs the recorded intent through the service with flags 0 and start id 1, so the
        // download actually happens and the list can report progress.
        Robolectric.buildService(MyIntentService.class, service).create().startCommand(0, 1);
        TextView state = downloads.findViewById(R.id.tv_state);
        TextView progress = downloads.findViewById(R.id.tv_progress);
        waitFor("download finished", () -> "下载完成".equals(state.getText().toString()));
        // The total is all 60 chapters of the book, even though the cache check below expects only
        // ids from 7006 up to be present.
        assertEquals("60/60", progress.getText().toString());
        // all from the chapter being read (the first one came when the reader opened)
        for (int id = 7002; id <= 7060; id++) {
            // For example id 7005 must be absent and id 7006 present; 7001 is not checked.
            assertEquals("chapter " + id, id >= 7006, BizUtils.chapterCacheExist(BOOK, id));
        }

        goOffline();
        // Index 40, chapter 7041, lies inside the downloaded range; open's wait for STATUS_FINISH
        // is the check that it still shows with the network off.
        open(40);
    }
}
