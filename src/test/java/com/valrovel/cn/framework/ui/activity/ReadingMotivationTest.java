/*
 * Tests the reading reward in ReadActivity against a BookServer subclass whose dispatch overrides
 * two answers. When adsFail is set, the top, download and listen ad slots answer code 500 with
 * null data. Otherwise the top slot answers a reading duration of 1 with a single ad. openReader
 * starts the server, opens book 7's detail page and waits for its title, then taps Start reading
 * and builds the reader. The tests count ReadingMotivationDialog offers while advancing the main
 * looper's clock: an offer comes at once with no reward, a minute after returning from the result
 * screen, and never after the reader is destroyed.
 */
package com.valrovel.cn.framework.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.valrovel.baseutils.AppConstants;
import com.valrovel.baseutils.SpUtils;
import com.valrovel.cn.R;
import com.valrovel.cn.read.BookServer;
import com.valrovel.cn.read.ListenBookActivity;
import com.valrovel.cn.read.NovelDetailActivity;
import com.valrovel.cn.read.ReadingMotivationResultActivity;
import com.valrovel.cn.widget.ReadingMotivationDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** The reading reward: the offer, the result screen with the duration, the timer counting again and stopping with the reader; ad answers without data. */
@RunWith(RobolectricTestRunner.class)
public class ReadingMotivationTest {
    /** While set, the reader's top, download and listen slots answer an error without data. */
    private volatile boolean adsFail;
    /** Book 7 with a reward slot of one minute on top of the reader. */
    private final BookServer books = new BookServer() {
        @Override
        public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
            // Checked first so failure wins over the top-slot answer below; the pattern matches
            // any path containing areaArticleTop, areaArticleDownload or areaArticleAudio.
            if (adsFail && request.getPath().matches(".*area=areaArticle(Top|Download|Audio).*")) {
                return new MockResponse().setBody("{\"code\":500,\"message\":\"\",\"data\":null}");
            }
            if (request.getPath().contains("area=areaArticleTop")) {
                // readingDuration 1 is the minute shown as "恭喜获得1分钟免广告阅读" on the result screen.
                return new MockResponse().setBody("{\"code\":0,\"message\":\"\",\"data\":{\"alias\":\"areaArticleTop\","
                        + "\"readingDuration\":1,\"list\":[{\"id\":5,\"type\":\"CSJ\",\"androidKey\":\"9\"}]}}");
            }
            // Every other request, book data included, gets the base server's answer.
            return super.dispatch(request);
        }
    };

    @After
    public void tearDown() throws Exception {
        books.server.shutdown();
    }

    private static long offers() {
        // Robolectric keeps every dialog shown in the test, so this is a running total of offers,
        // not only those showing now.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ReadingMotivationDialog).count();
    }

    /** The reader of book 7, opened from its detail page. */
    private ActivityController<ReadActivity> openReader() throws Exception {
        // The server starts fresh for each test, since each test calls this exactly once.
        books.start(RuntimeEnvironment.getApplication());
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        NovelDetailActivity.open(launcher, BookServer.BOOK);
        NovelDetailActivity detail = Robolectric.buildActivity(NovelDetailActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        BookServer.await(() -> {
            TextView title = detail.findViewById(R.id.detail_title); // none while the loading page shows
            return title != null && title.length() > 0;
        });
        detail.findViewById(R.id.btn_start_reading).performClick();
        // Returns the controller instead of the activity, so a test can take the reader through
        // pause, stop and destroy.
        return Robolectric.buildActivity(ReadActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
    }

    @Test
    public void rewardShowsTheDurationAndTheTimerStartsAgain() throws Exception {
        ReadActivity reader = openReader().get();

        // no reward yet: offered at once; "watch" plays the video (none here) and opens the result
        BookServer.await(() -> offers() == 1);
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.btn_watch).performClick();
        // The result screen is started only after the watch step completes asynchronously, so the
        // test waits for the intent.
        BookServer.await(() -> shadowOf(reader).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(reader).getNextStartedActivityForResult();
        assertEquals(ReadingMotivationResultActivity.class.getName(), started.intent.getComponent().getClassName());
        ReadingMotivationResultActivity result = Robolectric.buildActivity(ReadingMotivationResultActivity.class,
                started.intent).setup().get();
        assertEquals("恭喜获得1分钟免广告阅读", ((TextView) result.findViewById(R.id.tv_duration)).getText().toString());
        result.findViewById(R.id.tv_ok).performClick();
        // RESULT_CANCELED with an empty intent; the test expects the minute to be counted from
        // this return on.
        shadowOf(reader).receiveResult(started.intent, Activity.RESULT_CANCELED, new Intent());

        // the minute is counted from the return: no offer before it is over, one after
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(55));
        assertEquals(1, offers());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(2, offers());
    }

    @Test
    public void leftReaderOffersNothingMore() throws Exception {
        // Stored before the reader opens, so it reads a duration of one minute.
        SpUtils.putInt(AppConstants.motivationReadingDurationKey, 1); // offered after a minute of reading
        ActivityController<ReadActivity> reader = openReader();
        // topAdData is set once the top slot has answered, which is where the reading timer comes
        // from, so the reader is destroyed only after that.
        BookServer.await(() -> ReflectionHelpers.getField(reader.get(), "topAdData") != null);
        reader.pause().stop().destroy();
        // 70 s passes the minute, so an offer would be due had anything of the reader kept
        // counting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        assertEquals(0, offers());
    }

    /** Ad answers without data (errors): the reader opens, and listening and downloading go on without an ad. */
    @Test
    public void adAnswersWithoutDataLetTheReaderThrough() throws Exception {
        adsFail = true;
        ReadActivity reader = openReader().get();
        // Lets the failing ad answers arrive before the buttons are tapped.
        BookServer.awaitAnswers();
        reader.findViewById(R.id.iv_download).performClick();
        BookServer.awaitAnswers();
        reader.findViewById(R.id.iv_listen).performClick();
        // Listening still starts ListenBookActivity although its ad slot answered with an error.
        BookServer.await(() -> shadowOf(reader).peekNextStartedActivity() != null);
        assertEquals(ListenBookActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
    }
}
