/*
 * Drives AdTipsDialog and DownloadChapterDialog the way callers do, with one calls list recording
 * which callbacks ran, in order. show is never called here. Each button press must both close its
 * dialog and fire exactly one callback. The final check expects watch then all: the free button
 * fires the tips listener once, and the download-all item fires only onDownloadAll.
 */
package com.valrovel.cn.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.valrovel.baseutils.AppContext;
import com.valrovel.cn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The download offer as the reader and the detail page drive it: they only set text and listener,
 * so setting the listener must show the dialog; the choice reaches the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadOfferTest {

    @Test
    public void adTipsThenChapterChoiceReachTheCaller() {
        // AppContext is initialised before any dialog is built.
        AppContext.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();

        AdTipsDialog tips = new AdTipsDialog(activity);
        tips.setTvContent("亲，下载需要观看完一段完整小视频");
        tips.setListener(() -> calls.add("watch"));
        assertTrue(tips.isShowing());
        tips.findViewById(R.id.btn_free).performClick();
        assertFalse(tips.isShowing());

        DownloadChapterDialog dialog = new DownloadChapterDialog(activity);
        dialog.setOnClickItemListener(new DownloadChapterDialog.ClickItemListener() {
            @Override
            public void onDownloadFifty() {
                calls.add("fifty");
            }

            @Override
            public void onDownloadAll() {
                calls.add("all");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        });
        assertTrue(dialog.isShowing());
        // Only the download-all item is pressed, so neither fifty nor cancel may appear in calls.
        dialog.findViewById(R.id.tv_download_all).performClick();

        assertFalse(dialog.isShowing());
        assertEquals("[watch, all]", calls.toString());
    }
}
