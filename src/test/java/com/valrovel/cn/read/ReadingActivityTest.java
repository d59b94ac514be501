package com.valrovel.cn.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.valrovel.baseutils.ApiUrls;
import com.valrovel.baseutils.AppConstants;
import com.valrovel.baseutils.AppContext;
import com.valrovel.baseutils.SpUtils;
import com.valrovel.cn.R;
import com.valrovel.cn.network.interceptor.HostInterceptor;
import com.valrovel.cn.network.interceptor.RequestInterceptor;
import com.valrovel.cn.read.model.NovelBean;
import com.valrovel.cn.read.util.SaveHelper;
import com.valrovel.cn.read.util.bookPageUtil.Label;
import com.valrovel.cn.read.util.bookPageUtil.ReadInfo;
import com.valrovel.cn.read.view.FlipView;
import com.valrovel.cn.ui.activity.FontActivity;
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
import org.robolectric.shadows.ShadowDialog;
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
import okio.Buffer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * ReadingActivity.open's job: a chapter downloaded, decrypted and drawn; pages turn into the next
 * chapter; the bookmark button keeps the page.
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
                if (request.getPath().startsWith("/api/v1/setting/queryConfig")) {
                    return new MockResponse().setBody("{\"code\":0,\"message\":\"\",\"data\":{\"fontList\":[{\"id\":1,"
                            + "\"name\":\"Mono\",\"url\":\"" + server.url("/fonts/mono.ttf") + "\",\"sizeStr\":\"0.33M\"}]}}");
                }
                if (request.getPath().equals("/fonts/mono.ttf")) {
                    try {
                        return new MockResponse().setBody(new Buffer().write(
                                Files.readAllBytes(new File("stubs/server/fonts/DejaVuSansMono.ttf").toPath())));
                    } catch (java.io.IOException e) {
                        return new MockResponse().setResponseCode(500);
                    }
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

    @Test
    public void opensAChapterAndTurnsIntoTheNext() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadingActivity.class)
                .putExtra(ReadingActivity.EXTRA_BOOK_ID, BOOK_ID).putExtra(ReadingActivity.EXTRA_CAPTURE_POSITION, 0);
        ReadingActivity activity = Robolectric.buildActivity(ReadingActivity.class, intent).setup().get();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 80).putExtra("scale", 100));
        FlipView flipView = activity.findViewById(R.id.flip_view);
        waitFor(() -> flipView.getCurBitmap() != null);

        // bookmark the first page
        activity.findViewById(R.id.button_label).performClick();
        assertEquals(1, DataSupport.where("mBookId=?", BOOK_ID + "").find(Label.class).size());

        // turn until the second chapter is open
        float right = flipView.getWidth() - 5;
        for (int i = 0; i < 200 && (readInfo() == null || readInfo().captureIndex == 0); i++) {
            tap(flipView, right);
            Thread.sleep(5);
        }
        waitFor(() -> readInfo() != null && readInfo().captureIndex == 1);
        waitFor(() -> flipView.getCurBitmap() != null);
        assertNotNull(server.takeRequest());
    }

    private static void tap(RecyclerView rv, int row) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFontChosenInFontActivityDrawsThePagesAndTheResetUndoesIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadingActivity.class)
                .putExtra(ReadingActivity.EXTRA_BOOK_ID, BOOK_ID).putExtra(ReadingActivity.EXTRA_CAPTURE_POSITION, 0);
        ReadingActivity activity = Robolectric.buildActivity(ReadingActivity.class, intent).setup().get();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 80).putExtra("scale", 100));
        FlipView flipView = activity.findViewById(R.id.flip_view);
        waitFor(() -> flipView.getCurBitmap() != null);
        Object pageFactory = ReflectionHelpers.getField(activity.getSupportFragmentManager().getFragments().get(0), "pageFactory");
        TextPaint paint = ReflectionHelpers.getField(pageFactory, "mTextPaint");

        FontActivity fonts = Robolectric.buildActivity(FontActivity.class).setup().get();
        RecyclerView rv = fonts.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        tap(rv, 1);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        tap(rv, 1);
        assertTrue("the reader draws with the downloaded font", paint.getTypeface() != Typeface.DEFAULT);
        tap(rv, 0);
        assertEquals(Typeface.DEFAULT, paint.getTypeface());
    }
}
