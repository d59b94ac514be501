/*
 * Dispatcher for a MockWebServer that serves one book in the backend's JSON formats, routed by
 * request path: detail, chapter index, encrypted chapter files, related-book blocks, block
 * refresh, ads, and an empty success for anything else. start points AppContext, ApiUrls, the host
 * list, NetworkClient and Reporter at this server, so it must run before the code under test makes
 * requests. Tests read the counters and the request log, can hold every answer behind a latch, and
 * wait with await or awaitAnswers while the main looper runs.
 */
package com.valrovel.cn.read;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.valrovel.baseutils.ApiUrls;
import com.valrovel.baseutils.AppConstants;
import com.valrovel.baseutils.AppContext;
import com.valrovel.baseutils.SpUtils;
import com.valrovel.cn.network.interceptor.HostInterceptor;
import com.valrovel.cn.network.interceptor.RequestInterceptor;
import com.valrovel.myokhttp.OkHttpEngine;
import com.valrovel.statistics.Reporter;
import com.welveria.network.NetworkClient;
import com.welveria.network.config.builder.NetworkConfigBuilder;

import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Test server for one book (id 7, chapters 7001-7003) in the backend's formats; chapter files are
 * encrypted as the backend does (AES-128-CBC, key "" = 16 zero bytes, Base64).
 */
public class BookServer extends Dispatcher {
    public static final int BOOK = 7;
    /**
     * Two paragraphs separated by "\n", short enough for one page.
     */
    public static final String CHAPTER_1 = "第一章的第一段。\n第一章的第二段。";
    /** Chapters 7002 and 7003: long enough for several pages. */
    public static final String LATER_CHAPTER = String.join("\n", Collections.nCopies(60, "后面的章节，山路弯弯，云雾缭绕。"));

    public final MockWebServer server = new MockWebServer();
    /**
     * Raised in dispatch each time the block-refresh path is served.
     */
    public int refreshCalls;
    /**
     * Raised in dispatch each time the chapter index is served.
     */
    public int indexCalls;
    /** "path body" of every request, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** While set, every answer waits until it is counted down. */
    public volatile CountDownLatch hold;

    public String start(Application app) throws Exception {
        // The dispatcher is set before start, so every request is answered by dispatch rather than
        // by the server's default queue.
        server.setDispatcher(this);
        server.start();
        // The returned host has no trailing slash; url() gives full URLs that include it.
        String host = server.url("/").toString().replaceAll("/$", "");
        AppContext.init(app);
        ApiUrls.setHost(host);
        SpUtils.putString(AppConstants.hostListKey, host);
        // Here the network base URL is the book server itself, so base-relative requests also
        // reach dispatch.
        NetworkClient.init(app, new NetworkConfigBuilder().baseUrl(host)
                .addInterceptor(new RequestInterceptor()).addInterceptor(new HostInterceptor()).build());
        Reporter.init(app);
        return host;
    }

    public String url(String path) {
        return server.url(path).toString();
    }

    /**
     * The IV string's UTF-8 bytes must be 16 long for CBC. PKCS5 padding fills the text up to
     * whole 16-byte blocks, and the result is returned as Base64.
     */
    static String encrypt(String text, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(new byte[16], "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static MockResponse ok(String data) {
        // Wraps data in the success envelope, with code 0, an empty message and a fixed
        // currentTime.
        return new MockResponse().setBody("{\"code\":0,\"message\":\"\",\"currentTime\":1700000000,\"data\":" + data + "}");
    }

    private static String book(int id, String name) {
        return "{\"articleId\":" + id + ",\"articleName\":\"" + name + "\",\"author\":\"某人\",\"cover\":\"\",\"intro\":\"简介\","
                + "\"categoryName\":\"都市\",\"statusName\":\"连载中\"}";
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
        // The volatile field is read once into a local variable, so a test clearing it between the
        // check and the wait cannot leave a null to await.
        CountDownLatch held = hold;
        if (held != null) {
            held.await();
        }
        String path = request.getPath();
        // The body is read from a clone so the recorded request keeps its buffer. A GET logs as
        // the path followed by a space and an empty body.
        requests.add(path + " " + request.getBody().clone().readUtf8());
        try {
            if (path.startsWith("/api/v1/article/queryById")) {
                return ok("{\"articleId\":7,\"articleName\":\"山海旧事\",\"author\":\"林木\",\"cover\":\"" + url("/covers/7.png") + "\","
                        + "\"intro\":\"一个关于山与海的故事。\",\"categoryName\":\"玄幻\",\"status\":2,\"statusName\":\"连载中\","
                        + "\"size\":123456,\"score\":\"8.6\",\"inShelf\":0,\"chapterUrl\":\"" + url("/files/novel/7/index.json") + "\","
                        + "\"chapterContentUrl\":\"" + url("/files/novel/7/chapters/") + "\",\"chapterCount\":3,"
                        + "\"lastChapterName\":\"第三章 归来\",\"lastChapterUpdateTime\":1700000000,\"enableArticleAudio\":1,"
                        + "\"enableQuickReading\":1,\"enableCopyright\":1,\"copyrightContent\":\"本书由某出版社授权\",\"bgColor\":\"#336699\","
                        + "\"articleShareLocal\":{\"desc\":\"d\"}}");
            }
            if (path.equals("/files/novel/7/index.json")) {
                indexCalls++;
                return new MockResponse().setBody("{\"chapters\":{\"7001\":\"第一章 启程\",\"7002\":\"第二章 远行\",\"7003\":\"第三章 归来\"}}");
            }
            if (path.startsWith("/files/novel/7/chapters/")) {
                String iv = "0123456789abcdef";
                // Every chapter file except 7001.json gets LATER_CHAPTER, so 7002 and 7003 share
                // the same text.
                String text = path.endsWith("/7001.json") ? CHAPTER_1 : LATER_CHAPTER;
                return new MockResponse().setBody("{\"content\":\"" + encrypt(text, iv) + "\",\"iv\":\"" + iv + "\"}");
            }
            if (path.startsWith("/api/v1/block/articleDetail")) {
                return ok("{\"blockList\":[{\"id\":31,\"recomType\":\"HS\",\"enableRefresh\":1,\"title\":\"同类好书\","
                        + "\"articleList\":[" + book(8, "旧书一") + "," + book(9, "旧书二") + "]}]}");
            }
            if (path.startsWith("/api/v1/block/articleList")) {
                refreshCalls++;
                return ok("[" + book(10, "新书一") + "," + book(11, "新书二") + "]");
            }
            if (path.startsWith("/api/v1/ad/")) {
                return ok("{\"alias\":\"areaArticleBottom\",\"list\":[]}");
            }
        } catch (Exception e) {
            // A failure while building an answer, such as in encryption, becomes an HTTP 500.
            return new MockResponse().setResponseCode(500);
        }
        // Unlisted paths still get a success envelope, with an empty object as data.
        return ok("{}");
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** Waits until no request or download is running and what their answers posted has run. */
    public static void awaitAnswers() throws Exception {
        // The engine's private downloadClient field is read by reflection and may be null, in
        // which case only the NetworkClient dispatcher is watched.
        OkHttpClient downloads = ReflectionHelpers.getField(OkHttpEngine.getInstance(), "downloadClient");
        await(() -> NetworkClient.getClient().dispatcher().runningCallsCount() == 0
                && (downloads == null || downloads.dispatcher().runningCallsCount() == 0));
        // One more idle after both dispatchers report no running calls, so callbacks posted by the
        // last answers run before the test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
