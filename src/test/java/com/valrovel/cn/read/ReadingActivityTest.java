/*
 * Opens ReadingActivity on book 1 and drives it like a reader. setUp fetches the chapter index
 * with a direct OkHttp call, writes it to the files directory, and saves that path and a
 * NovelBean.DataBean (name, chapter url, shelf flag) under the book's SaveHelper keys. open()
 * starts the activity through ReadingActivity.open, builds it from the captured intent, sends a
 * battery broadcast and waits for the FlipView's first bitmap. The tests tap the flip view and
 * press the fragment's buttons, and they reach its pageFactory and popups by reflection. The
 * reading position is read back from the saved ReadInfo.
 */
package com.valrovel.cn.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.valrovel.cn.R;
import com.valrovel.cn.StoreTestSupport;
import com.valrovel.cn.read.model.NovelBean;
import com.valrovel.cn.read.util.SaveHelper;
import com.valrovel.cn.read.util.bookPageUtil.BookPageFactory;
import com.valrovel.cn.read.util.bookPageUtil.Label;
import com.valrovel.cn.read.util.bookPageUtil.PaintInfo;
import com.valrovel.cn.read.util.bookPageUtil.ReadInfo;
import com.valrovel.cn.read.view.FlipView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * ReadingActivity.open's job against the backend stand-in: a chapter downloaded, decrypted and
 * drawn; pages turn into the next chapter; the bookmark button keeps the page and the bookmark list
 * reopens it; the text size changes.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingActivityTest {
    private static final int BOOK_ID = 1;

    /** The stand-in's book 1, with its chapter index saved and its detail kept, as the detail screen leaves them. */
    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String standIn = StoreTestSupport.standIn();
        StoreTestSupport.pointAt(standIn);
        File index = new File(app.getFilesDir(), "index.json");
        // A blocking call on the test thread, with the body read once into bytes; the fixed name
        // index.json means each test overwrites the previous copy.
        Files.write(index.toPath(), new OkHttpClient().newCall(new Request.Builder()
                .url(standIn + "/files/novel/" + BOOK_ID + "/index.json").build()).execute().body().bytes());
        SaveHelper.save(app, BOOK_ID + "NOVEL_CONTENT_PATH", index.getPath());
        NovelBean.DataBean detail = new NovelBean.DataBean();
        detail.setArticleName("星河渡舟人");
        detail.setChapterContentUrl(standIn + "/files/novel/" + BOOK_ID + "/chapters/");
        detail.setInShelf(1);
        SaveHelper.saveObject(app, BOOK_ID + "NOVEL_DETAIL", detail);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        StoreTestSupport.waitFor("reader", condition);
    }

    /**
     * Down and up at the same point 50 ms apart make a tap, not a drag; y is fixed at 100 and only
     * x picks the side.
     */
    private static void tap(FlipView view, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 100, 0));
        // Advancing the main looper's clock by a second lets the page turn and any posted work
        // finish before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    private ReadInfo readInfo() {
        // Null until the reader has saved a position for book 1.
        return (ReadInfo) SaveHelper.getObject(RuntimeEnvironment.getApplication(), BOOK_ID + "BookPageFactory_draw_info");
    }

    private ReadingActivity open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ReadingActivity.open(caller, BOOK_ID, 0);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ReadingActivity activity = Robolectric.buildActivity(ReadingActivity.class, intent).setup().get();
        // Battery level 80 of a scale of 100, so any battery receiver the reader registered has a
        // reading.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
        FlipView flipView = activity.findViewById(R.id.flip_view);
        // A current bitmap means the chapter was fetched and its first pages drawn.
        waitFor(() -> flipView.getCurBitmap() != null);
        return activity;
    }

    private static BookPageFactory pageFactory(ReadingActivity activity) {
        // Takes the activity's first fragment and reads its private pageFactory field.
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
        return ReflectionHelpers.getField(fragment, "pageFactory");
    }

    @Test
    public void opensAChapterAndTurnsIntoTheNext() throws Exception {
        ReadingActivity activity = open();
        FlipView flipView = activity.findViewById(R.id.flip_view);
        // Five pixels in from the right edge, where a tap turns forward.
        float right = flipView.getWidth() - 5;

        // bookmark the second page
        String firstPage = pageFactory(activity).getCurContent();
        tap(flipView, right);
        activity.findViewById(R.id.button_label).performClick();
        // Bookmarks are LitePal rows; the first one for book 1 is the one this test just saved.
        Label label = DataSupport.where("mBookId=?", BOOK_ID + "").find(Label.class).get(0);
        // The bookmark keeps the page text, so a difference from the first page shows the tap
        // turned the page before the bookmark was taken.
        assertNotEquals(firstPage, label.getDetails());

        // turn until the second chapter is open
        for (int i = 0; i < 200 && (readInfo() == null || readInfo().captureIndex == 0); i++) {
            tap(flipView, right);
            Thread.sleep(5);
        }
        // Checked again after the loop, so the test times out instead of going on if 200 taps fell
        // short.
        waitFor(() -> readInfo() != null && readInfo().captureIndex == 1);
        waitFor(() -> flipView.getCurBitmap() != null);

        // the bookmark list (chapter list popup, second tab) reopens the bookmarked page
        activity.findViewById(R.id.button_content).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View popup = ((PopupWindow) ReflectionHelpers.getField(activity.getSupportFragmentManager().getFragments().get(0),
                "contentPopup")).getContentView();
        ((TabLayout) popup.findViewById(R.id.tablayout)).getTabAt(1).select();
        RecyclerView labels = popup.findViewById(R.id.pop_label_recycle_view);
        // The popup's list has no real window layout here, so it is measured and laid out by hand
        // at 600 by 600 to create its first child.
        labels.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        labels.layout(0, 0, 600, 600);
        labels.getChildAt(0).performClick();
        // The bookmark moves the reader back to chapter index 0 and shows exactly the bookmarked
        // text.
        waitFor(() -> pageFactory(activity).getReadInfo().captureIndex == 0);
        assertEquals(label.getDetails(), pageFactory(activity).getCurContent());
    }

    /** The settings panel's text size bar: a larger size lays the chapter out again, with less on a page. */
    @Test
    public void textSizeChangesThroughTheSettingPanel() throws Exception {
        ReadingActivity activity = open();
        FlipView flipView = activity.findViewById(R.id.flip_view);
        String before = pageFactory(activity).getCurContent();
        // Kept to show later that a new bitmap replaced it.
        Object bitmapBefore = flipView.getCurBitmap();

        activity.findViewById(R.id.button_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SeekBar textSize = ((PopupWindow) ReflectionHelpers.getField(activity.getSupportFragmentManager().getFragments().get(0),
                "settingPopup")).getContentView().findViewById(R.id.sb_text_size);
        // setProgress does not report the end of a drag, so onStopTrackingTouch is called on the
        // listener taken from the SeekBar's private mOnSeekBarChangeListener field.
        textSize.setProgress(100);
        ((SeekBar.OnSeekBarChangeListener) ReflectionHelpers.getField(textSize, "mOnSeekBarChangeListener"))
                .onStopTrackingTouch(textSize);

        String after = pageFactory(activity).getCurContent();
        assertTrue(after.length() < before.length());
        // Both layouts start at the same place in the chapter, so the smaller page at the larger
        // size is a prefix of the old one.
        assertTrue(before.startsWith(after));
        assertNotSame(bitmapBefore, flipView.getCurBitmap());
        // The size is saved as a percent in PaintInfo under a key without a book id, so it is
        // shared by all books.
        assertEquals(100, ((PaintInfo) SaveHelper.getObject(activity, "BookPageFactory_paint_info")).textSizePercent);
    }
}
