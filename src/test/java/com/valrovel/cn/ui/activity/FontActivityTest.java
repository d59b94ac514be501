/*
 * Drives the font screen against the mock server inherited from AppServerTest. The list loads one
 * remote font, and tapping it downloads the file behind a progress dialog. A second tap applies
 * the font, and tapping the first row resets to the system font. During the reset, FontReader is
 * registered on EventBus to prove the stored font path is already written when ChangeFontEvent is
 * posted, because readers look it up at that moment.
 */
package com.valrovel.cn.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.valrovel.baseutils.AppConstants;
import com.valrovel.baseutils.SpUtils;
import com.valrovel.cn.AppServerTest;
import com.valrovel.cn.R;
import com.valrovel.cn.bean.ChangeFontEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class FontActivityTest extends AppServerTest {

    /** Reads the stored font when the event comes, as the reader does. */
    public static class FontReader {
        /**
         * One entry per event received, in arrival order, so the test checks both how many events
         * came and what was stored at each.
         */
        final List<String> storedAtEvent = new ArrayList<>();

        @Subscribe
        public void onChangeFont(ChangeFontEvent event) {
            storedAtEvent.add(SpUtils.getString(AppConstants.fontPathKey, ""));
        }
    }

    /** Lays the list out again (the adapter re-sets its data after each tap) and taps a row. */
    private static void tap(RecyclerView rv, int row) {
        // A measure and a fixed 1080x1920 layout make the RecyclerView create child views without
        // a window; otherwise getChildAt has no row to click.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.getChildAt(row).performClick();
    }

    @Test
    public void fontIsDownloadedWithProgressThenAppliedAndReset() throws Exception {
        // The queued list holds one remote font, yet the adapter is awaited at 2 items: row 0 is
        // the system font (tapped later for the reset) and row 1 is Mono.
        answer("{\"fontList\":[{\"id\":1,\"name\":\"Mono\",\"url\":\"" + server.url("/fonts/mono.ttf") + "\",\"sizeStr\":\"0.33M\"}]}");
        FontActivity activity = Robolectric.buildActivity(FontActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.rv);
        until(() -> rv.getAdapter().getItemCount() == 2);

        byte[] font = Files.readAllBytes(new File("stubs/server/fonts/DejaVuSansMono.ttf").toPath());
        // The 300 ms header delay keeps the download pending, so the progress dialog is still
        // showing right after the tap.
        server.enqueue(new MockResponse().setBody(new Buffer().write(font)).setHeadersDelay(300, TimeUnit.MILLISECONDS));
        tap(rv, 1);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue("the download progress is shown", progress.isShowing());
        until(() -> !progress.isShowing());

        // The row's font is now on disk, so this tap applies it rather than downloading again.
        tap(rv, 1);
        // The last recorded event belongs to this tap.
        ChangeFontEvent chosen = (ChangeFontEvent) events.get(events.size() - 1);
        assertEquals("mono.ttf", chosen.getName());
        // Matching the saved file's length to the served bytes shows the whole body was written.
        assertEquals(font.length, new File(chosen.getPath()).length());
        assertEquals("Mono", SpUtils.getString(AppConstants.fontNameKey, ""));

        // the reader reads the stored font when the event comes: it must already be the system font
        FontReader reader = new FontReader();
        EventBus.getDefault().register(reader);
        // Row 0 resets the font while the reader is registered; unregistering right after keeps it
        // from seeing later events.
        tap(rv, 0);
        EventBus.getDefault().unregister(reader);
        // Exactly one event arrived, and at that moment the stored path was already "default".
        assertEquals(List.of("default"), reader.storedAtEvent);
        // A null name marks the reset event, as opposed to a downloaded font.
        assertTrue(((ChangeFontEvent) events.get(events.size() - 1)).getName() == null);
        assertEquals("系统字体", SpUtils.getString(AppConstants.fontNameKey, ""));
        assertFalse(activity.isFinishing());
    }
}
