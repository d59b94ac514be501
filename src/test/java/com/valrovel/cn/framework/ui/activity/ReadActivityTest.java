/*
 * End-to-end Robolectric tests of ReadActivity against a BookServer that logs every request it
 * gets. setUp starts the server and registers for BookShelfEvent. It then opens the detail page of
 * BookServer.BOOK, waits for its three chapter ids, taps Start reading and resends that intent
 * from the launcher, so reader() can build the reader from the launcher's started activities.
 * Every activity is built through open(), which records its controller, so close and leave can
 * destroy a given one and tearDown destroys whatever is left. Tests check behaviour through the
 * request log (requested), the PageLoader state and ReadSettingManager.
 */
package com.valrovel.cn.framework.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valrovel.baseutils.AppConstants;
import com.valrovel.baseutils.SpUtils;
import com.valrovel.cn.R;
import com.valrovel.cn.framework.model.local.ReadSettingManager;
import com.valrovel.cn.framework.widget.page.PageLoader;
import com.valrovel.cn.framework.widget.page.PageView;
import com.valrovel.cn.read.BookServer;
import com.valrovel.cn.read.NovelDetailActivity;
import com.valrovel.cn.read.model.BookShelfEvent;
import com.valrovel.cn.read.util.ReadUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas.TextHistoryEvent;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class ReadActivityTest {
    /**
     * Serves book 7; its requests list logs each request and its hold latch can hold answers back.
     */
    private final BookServer books = new BookServer();
    /**
     * Every controller built by open(), so leave() can find an activity's controller and tearDown
     * can destroy the rest.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Receives each reader intent; reader() takes the last one it was asked to start.
     */
    private Activity launcher;
    /**
     * Counts BookShelfEvent posts, since a shelved book shows up as an event here.
     */
    private int shelfEvents;

    /** The detail page of book 7 has loaded its index; its Start reading opens the reader. */
    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        books.start(app);
        EventBus.getDefault().register(this);
        launcher = Robolectric.buildActivity(Activity.class).setup().get();
        NovelDetailActivity.open(launcher, BookServer.BOOK);
        NovelDetailActivity detail = open(NovelDetailActivity.class, shadowOf(launcher).getNextStartedActivity());
        // The catalogue must hold all three chapter ids before Start reading, so the reader opens
        // with the full index.
        BookServer.await(() -> ReadUtils.getChapterIds(app, BookServer.BOOK).size() == 3);
        detail.findViewById(R.id.btn_start_reading).performClick();
        Intent start = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), start.getComponent().getClassName());
        // Resent from the launcher so that this reader and the later ReadActivity.open calls are
        // all collected from one shadow.
        launcher.startActivity(start);
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> controller : opened) {
            // Activities already taken down by close or leave are skipped, so none goes through
            // destroy twice.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        EventBus.getDefault().unregister(this);
        // Then the server is shut down only after the last answers are out.
        BookServer.awaitAnswers(); // nothing of this test reaches the next one
        books.server.shutdown();
    }

    @Subscribe
    public void onShelf(BookShelfEvent event) {
        shelfEvents++;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private void close(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle(); // what the taps posted runs first, as on a device
        leave(activity);
    }

    /** Destroys the activity in the current turn of the main looper. */
    private void leave(Activity activity) {
        for (ActivityController<?> controller : opened) {
            if (controller.get() == activity) {
                controller.pause().stop().destroy();
            }
        }
    }

    /** The reader the launcher was last asked to start, its page shown. */
    private ReadActivity reader() throws Exception {
        ReadActivity reader = open(ReadActivity.class, shadowOf(launcher).getNextStartedActivity());
        // Returns only once the first page has been laid out, so tests can read page and chapter
        // positions at once.
        BookServer.await(() -> loader(reader).getPageStatus() == PageLoader.STATUS_FINISH);
        return reader;
    }

    private static PageLoader loader(ReadActivity reader) {
        // Taken from the PageView itself, the same loader the view draws from.
        return ((PageView) reader.findViewById(R.id.read_pv_page)).getPageLoader(null);
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are the same instant and meta state is 0; a tap is one DOWN
        // then one UP at the same point.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private boolean requested(String text) {
        // Holds the list's monitor for the whole loop, so entries added from another thread under
        // that lock cannot interleave with the iteration.
        synchronized (books.requests) {
            for (String request : books.requests) {
                // Substring match on the logged text, so a path followed by the start of the body
                // is enough, as in "/api/v1/shelf/add {\"articleId\":7}".
                if (request.contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void readerPagesIntoTheNextChapterAndReopensAtItsPageWithTheNewSettings() throws Exception {
        ReadActivity reader = reader();
        PageLoader loader = loader(reader);
        View page = reader.findViewById(R.id.read_pv_page);
        SeekBar seekBar = reader.findViewById(R.id.read_sb_chapter_progress);
        assertEquals(0, loader.getChapterPos());
        // Index 0 is chapter 7001; opening the reader records it as read.
        BookServer.await(() -> requested("/api/v1/readingRecord/addChapter {\"chapterId\":7001"));

        // a tap on the right turns from the one-page chapter 1 into chapter 2, which downloads
        assertFalse(requested("/files/novel/7/chapters/7002.json"));
        int w = page.getWidth();
        int h = page.getHeight();
        // DOWN and UP 10 px inside the bottom-right corner with no move in between is a tap on the
        // right side.
        touch(page, MotionEvent.ACTION_DOWN, w - 10, h - 10);
        touch(page, MotionEvent.ACTION_UP, w - 10, h - 10);
        assertEquals(1, loader.getChapterPos());
        // The seek bar's max is the page count minus one, so a max above 3 means chapter 2 has
        // been laid out on at least five pages.
        BookServer.await(() -> loader.getPageStatus() == PageLoader.STATUS_FINISH && seekBar.getMax() > 3);
        assertTrue(requested("/files/novel/7/chapters/7002.json"));
        assertTrue(requested("/api/v1/readingRecord/addChapter {\"chapterId\":7002"));

        // a swipe to the left, then the volume key once the more-settings screen turned it on
        touch(page, MotionEvent.ACTION_DOWN, w - 10, h / 2f);
        touch(page, MotionEvent.ACTION_MOVE, w / 2f, h / 2f);
        touch(page, MotionEvent.ACTION_UP, 10, h / 2f);
        assertEquals(1, loader.getPagePos());
        reader.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals("volume keys off by default", 1, loader.getPagePos());
        reader.findViewById(R.id.read_tv_setting).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.read_setting_tv_more).performClick();
        // The more-settings screen is started for a result; only after RESULT_OK comes back does
        // the reader pick up the volume setting, so that key then turns to page 2 and onKeyDown
        // returns true.
        Intent more = shadowOf(reader).getNextStartedActivityForResult().intent;
        MoreSettingActivity moreSetting = open(MoreSettingActivity.class, more);
        moreSetting.findViewById(R.id.item_setting_volume).performClick();
        shadowOf(reader).receiveResult(more, Activity.RESULT_OK, null);
        assertTrue(reader.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertEquals(2, loader.getPagePos());

        // the page bar jumps to page 4
        seekBar.setProgress(3);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(3, loader.getPagePos());

        // a bigger font lays the chapter out on more pages; mode, background and night mode are kept
        int pages = seekBar.getMax() + 1;
        reader.findViewById(R.id.read_tv_setting).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        int textSize = ReadSettingManager.getInstance().getTextSize();
        // Six taps; the reopened reader must then report textSize + 6, so each tap adds one.
        for (int i = 0; i < 6; i++) {
            settings.findViewById(R.id.read_setting_tv_font_plus).performClick();
        }
        settings.findViewById(R.id.read_setting_rb_slide).performClick();
        RecyclerView backgrounds = settings.findViewById(R.id.read_setting_rv_bg);
        // A RecyclerView has no child views until it is measured and laid out, so this is needed
        // before getChildAt(2) can be clicked.
        backgrounds.measure(0, 0);
        backgrounds.layout(0, 0, 1000, 100);
        // The third background; the reopened reader must report page style 2.
        backgrounds.getChildAt(2).performClick();
        TextView night = reader.findViewById(R.id.read_tv_night_mode);
        night.performClick();
        // In night mode the button offers the morning mode, so its label switching is the sign
        // that night mode is on.
        assertEquals(reader.getString(R.string.nb_mode_morning), night.getText().toString());
        BookServer.await(() -> seekBar.getMax() + 1 > pages);
        // Saved to compare with the reopened reader; a nonzero page shows the position survived
        // the relayout.
        int pagePos = loader.getPagePos();
        assertNotEquals(0, pagePos);

        // leaving an unshelved book asks first: yes shelves it and stays, then back leaves
        reader.onBackPressed(); // closes the settings panel
        // The book is not shelved yet, so this back press asks first instead of leaving.
        reader.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_dialog_ok).performClick();
        BookServer.await(() -> shelfEvents == 1);
        // Confirming shelves the book and keeps the reader open; only the next back press finishes
        // it.
        assertFalse(reader.isFinishing());
        reader.onBackPressed();
        assertTrue(reader.isFinishing());
        close(reader);
        BookServer.await(() -> requested("/api/v1/readingLog/report"));
        // Matching stops at the readTime key, so any reading time passes as long as article 7,
        // progress 66 and chapter 7002 come first.
        assertTrue(requested("\"articleId\":7,\"progress\":66,\"chapterList\":[{\"chapterId\":7002,\"readTime\":"));

        ReadActivity.open(launcher, BookServer.BOOK);
        PageLoader reopened = loader(reader());
        // The reopened reader starts at the saved chapter index 1 and the saved page, with every
        // setting changed above.
        assertEquals(1, reopened.getChapterPos());
        assertEquals(pagePos, reopened.getPagePos());
        assertEquals(textSize + 6, ReadSettingManager.getInstance().getTextSize());
        assertEquals(PageView.PAGE_MODE_SLIDE, ReadSettingManager.getInstance().getPageMode());
        assertTrue(ReadSettingManager.getInstance().isVolumeTurnPage());
        assertEquals(2, ReadSettingManager.getInstance().getPageStyle());
        assertTrue(ReadSettingManager.getInstance().isNightMode());
    }

    @Test
    public void drawerMarksTheChapterReversesAndJumpsAndTheChapterButtonsMove() throws Exception {
        ReadActivity reader = reader();
        PageLoader loader = loader(reader);
        reader.findViewById(R.id.read_tv_next_chapter).performClick();
        BookServer.await(() -> loader.getChapterPos() == 1 && loader.getPageStatus() == PageLoader.STATUS_FINISH);

        reader.findViewById(R.id.read_tv_category).performClick();
        DrawerLayout drawer = reader.findViewById(R.id.read_dl_slide);
        RecyclerView list = reader.findViewById(R.id.recycler_category);
        // The drawer slides open over time, so it is settled before checking that it is open.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // Three rows for three chapters; the row of the current chapter, index 1, is the selected
        // one.
        BookServer.await(() -> list.getChildCount() == 3);
        assertTrue(row(list, 1).isSelected());
        assertFalse(row(list, 0).isSelected());

        // btn_index reverses the list, so the wait lasts until the top row on screen shows the
        // third chapter's title.
        reader.findViewById(R.id.btn_index).performClick();
        BookServer.await(() -> list.getChildCount() == 3 && ((TextView) topRow(list).findViewById(R.id.tv_chapter)).getText().toString().equals("第三章 归来"));
        // Tapping that top row jumps to chapter index 2 and closes the drawer.
        topRow(list).performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        BookServer.await(() -> loader.getChapterPos() == 2 && loader.getPageStatus() == PageLoader.STATUS_FINISH);
        assertTrue(requested("/files/novel/7/chapters/7003.json"));
        BookServer.await(() -> row(list, 2).isSelected());

        // Going back is synchronous here: chapter 2 is already loaded, so the position and the
        // finished status change at once, with no wait.
        reader.findViewById(R.id.read_tv_pre_chapter).performClick();
        assertEquals(1, loader.getChapterPos());
        assertEquals("chapter 2 was kept", PageLoader.STATUS_FINISH, loader.getPageStatus());

        // the catalogue screen's first chapter wins over the record (chapter 2)
        close(reader);
        // Opened with chapter index 0 while the saved record points at index 1; the explicit index
        // must win.
        ReadActivity.open(launcher, BookServer.BOOK, 0);
        assertEquals(0, loader(reader()).getChapterPos());
    }

    @Test
    public void shelfButtonAddsTheBook() throws Exception {
        View button = reader().findViewById(R.id.btn_add_bookshelf);
        // Shown only while the book is not on the shelf; after the add it must be GONE.
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        BookServer.await(() -> shelfEvents == 1);
        assertTrue(requested("/api/v1/shelf/add {\"articleId\":7}"));
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void pagesAreDrawnInTheFontChosenInFontActivity() throws Exception {
        // Set before the reader opens, so its pages are laid out in this font. The path is
        // resolved against the test's working directory.
        SpUtils.putString(AppConstants.fontPathKey, new File("stubs/server/fonts/DejaVuSansMono.ttf").getAbsolutePath());
        View page = reader().findViewById(R.id.read_pv_page);
        Canvas canvas = new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888));
        page.draw(canvas);
        // Text event 2 is taken as the first body line, which starts with two U+3000 ideographic
        // spaces as the paragraph indent.
        TextHistoryEvent body = shadowOf(canvas).getDrawnTextEvent(2);
        assertEquals("\u3000\u3000" + BookServer.CHAPTER_1.split("\n")[0], body.text);
        // The typeface's font family name must end with the chosen file's name.
        assertTrue(shadowOf(body.paint.getTypeface()).getFontDescription().getFamilyName().endsWith("DejaVuSansMono.ttf"));
    }

    @Test
    public void readerLeftBeforeItsAnswersArriveDoesNotCrash() throws Exception {
        // left before its first chapter, ads and comment count arrive: no chapter to report
        books.hold = new CountDownLatch(1);
        close(open(ReadActivity.class, shadowOf(launcher).getNextStartedActivity()));
        books.hold.countDown();
        BookServer.awaitAnswers();
        // No chapter was ever shown, so no reading report may be sent.
        assertFalse(requested("/api/v1/readingLog/report"));

        // left just after asking for the next chapter
        books.hold = null;
        ReadActivity.open(launcher, BookServer.BOOK);
        ReadActivity reader = reader();
        books.hold = new CountDownLatch(1);
        reader.findViewById(R.id.read_tv_next_chapter).performClick();
        close(reader);
        books.hold.countDown();
        BookServer.awaitAnswers();
        // The request for chapter 2 was sent before the reader was closed; its late answer must do
        // no harm.
        assertTrue(requested("/files/novel/7/chapters/7002.json"));

        // left in the same turn as the tap, before what it posted runs
        ReadActivity.open(launcher, BookServer.BOOK);
        reader = reader();
        reader.findViewById(R.id.read_tv_next_chapter).performClick();
        // leave does not idle the looper, so whatever the tap posted runs only after destroy; the
        // test passes if nothing throws.
        leave(reader);
        BookServer.awaitAnswers();
    }

    /** Ends the drawer's slide, which a device runs frame by frame. */
    private static void settle(DrawerLayout drawer) {
        // Runs the looper one second ahead, then computeScroll finishes the drawer's slide, and a
        // last idle runs whatever that posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The title of the row showing the chapter at position. */
    private static TextView row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for rows not laid out, so the row asked
        // for must be on screen.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_chapter);
    }

    /**
     * Picks the child with the smallest top, since after the list is reversed the child index need
     * not follow screen order.
     */
    private static View topRow(RecyclerView list) {
        View top = list.getChildAt(0);
        for (int i = 1; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getTop() < top.getTop()) {
                top = list.getChildAt(i);
            }
        }
        return top;
    }
}
