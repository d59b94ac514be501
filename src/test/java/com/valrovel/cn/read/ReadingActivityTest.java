package com.valrovel.cn.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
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

import com.valrovel.baseutils.ApiUrls;
import com.valrovel.baseutils.AppConstants;
import com.valrovel.baseutils.AppContext;
import com.valrovel.baseutils.SpUtils;
import com.valrovel.cn.R;
import com.valrovel.cn.network.interceptor.HostInterceptor;
import com.valrovel.cn.network.interceptor.RequestInterceptor;
import com.valrovel.cn.read.model.NovelBean;
import com.valrovel.cn.read.util.SaveHelper;
import com.valrovel.cn.read.util.bookPageUtil.BookPageFactory;
import com.valrovel.cn.read.util.bookPageUtil.Label;
import com.valrovel.cn.read.util.bookPageUtil.PaintInfo;
import com.valrovel.cn.read.util.bookPageUtil.ReadInfo;
import com.valrovel.cn.read.view.FlipView;
import com.welveria.network.NetworkClient;
import com.welveria.network.config.builder.NetworkConfigBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * ReadingActivity.open's job: a chapter downloaded, decrypted and drawn; pages turn into the next
 * chapter; the bookmark button keeps the page and the bookmark list reopens it; the text size changes.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingActivityTest {
    private static final int BOOK_ID = 9;
    private final MockWebServer server = new MockWebServer();

    private static String chapterFile(String text) throws Exception {
        String iv = "0123456789abcdef";
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(new byte[16], "AES"), new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        String content = Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        return "{\"content\":\"" + content + "\",\"iv\":\"" + iv + "\"}";
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 30; i++) {
            text.append("夜色沉沉，客栈的灯火还亮着。");
        }
        String chapter = chapterFile(text.toString());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/c/")) {
                    return new MockResponse().setBody(chapter);
                }
                return new MockResponse().setBody("{\"code\":0,\"message\":\"\",\"currentTime\":0,"
                        + "\"data\":{\"alias\":\"\",\"list\":[],\"totalSize\":0}}");
            }
        });
        server.start();
        String host = server.url("/").toString().replaceAll("/$", "");
        ApiUrls.setHost(host);
        SpUtils.putString(AppConstants.hostListKey, host);
        NetworkClient.init(app, new NetworkConfigBuilder().baseUrl(host)
                .addInterceptor(new RequestInterceptor()).addInterceptor(new HostInterceptor()).build());

        File index = new File(app.getFilesDir(), "index.json");
        Files.write(index.toPath(), "{\"chapters\":{\"9001\":\"第一章\",\"9002\":\"第二章\"}}".getBytes(StandardCharsets.UTF_8));
        SaveHelper.save(app, BOOK_ID + "NOVEL_CONTENT_PATH", index.getPath());
        NovelBean.DataBean detail = new NovelBean.DataBean();
        detail.setArticleName("夜行");
        detail.setChapterContentUrl(server.url("/c/").toString());
        detail.setInShelf(1);
        SaveHelper.saveObject(app, BOOK_ID + "NOVEL_DETAIL", detail);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void tap(FlipView view, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    private ReadInfo readInfo() {
        return (ReadInfo) SaveHelper.getObject(RuntimeEnvironment.getApplication(), BOOK_ID + "BookPageFactory_draw_info");
    }

    private ReadingActivity open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ReadingActivity.open(caller, BOOK_ID, 0);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ReadingActivity activity = Robolectric.buildActivity(ReadingActivity.class, intent).setup().get();
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
        FlipView flipView = activity.findViewById(R.id.flip_view);
        waitFor(() -> flipView.getCurBitmap() != null);
        return activity;
    }

    private static BookPageFactory pageFactory(ReadingActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
        return ReflectionHelpers.getField(fragment, "pageFactory");
    }

    @Test
    public void opensAChapterAndTurnsIntoTheNext() throws Exception {
        ReadingActivity activity = open();
        FlipView flipView = activity.findViewById(R.id.flip_view);
        float right = flipView.getWidth() - 5;

        // bookmark the second page
        String firstPage = pageFactory(activity).getCurContent();
        tap(flipView, right);
        activity.findViewById(R.id.button_label).performClick();
        Label label = DataSupport.where("mBookId=?", BOOK_ID + "").find(Label.class).get(0);
        assertNotEquals(firstPage, label.getDetails());

        // turn until the second chapter is open
        for (int i = 0; i < 200 && (readInfo() == null || readInfo().captureIndex == 0); i++) {
            tap(flipView, right);
            Thread.sleep(5);
        }
        waitFor(() -> readInfo() != null && readInfo().captureIndex == 1);
        waitFor(() -> flipView.getCurBitmap() != null);
        assertNotNull(server.takeRequest());

        // the bookmark list (chapter list popup, second tab) reopens the bookmarked page
        activity.findViewById(R.id.button_content).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View popup = ((PopupWindow) ReflectionHelpers.getField(activity.getSupportFragmentManager().getFragments().get(0),
                "contentPopup")).getContentView();
        ((TabLayout) popup.findViewById(R.id.tablayout)).getTabAt(1).select();
        RecyclerView labels = popup.findViewById(R.id.pop_label_recycle_view);
        labels.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        labels.layout(0, 0, 600, 600);
        labels.getChildAt(0).performClick();
        waitFor(() -> pageFactory(activity).getReadInfo().captureIndex == 0);
        assertEquals(label.getDetails(), pageFactory(activity).getCurContent());
    }

    /** The settings panel's text size bar: a larger size lays the chapter out again, with less on a page. */
    @Test
    public void textSizeChangesThroughTheSettingPanel() throws Exception {
        ReadingActivity activity = open();
        FlipView flipView = activity.findViewById(R.id.flip_view);
        String before = pageFactory(activity).getCurContent();
        Object bitmapBefore = flipView.getCurBitmap();

        activity.findViewById(R.id.button_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SeekBar textSize = ((PopupWindow) ReflectionHelpers.getField(activity.getSupportFragmentManager().getFragments().get(0),
                "settingPopup")).getContentView().findViewById(R.id.sb_text_size);
        textSize.setProgress(100);
        ((SeekBar.OnSeekBarChangeListener) ReflectionHelpers.getField(textSize, "mOnSeekBarChangeListener"))
                .onStopTrackingTouch(textSize);

        String after = pageFactory(activity).getCurContent();
        assertTrue(after.length() < before.length());
        assertTrue(before.startsWith(after));
        assertNotSame(bitmapBefore, flipView.getCurBitmap());
        assertEquals(100, ((PaintInfo) SaveHelper.getObject(activity, "BookPageFactory_paint_info")).textSizePercent);
    }
}
