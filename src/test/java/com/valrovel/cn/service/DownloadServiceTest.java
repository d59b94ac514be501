/*
 * Runs DownloadService under Robolectric in two ways. Started with a url extra, it saves the
 * response body as newApp.apk in the download folder. Bound, MyBinder.startDownloadApp reports to
 * a DownloadListener. The first test has the standIn() backend serve a font file and compares the
 * bytes. The second has a MockWebServer, started and shut down around each test, serve 4096 zero
 * bytes.
 */
package com.valrovel.cn.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.valrovel.baseutils.AppContext;
import com.valrovel.baseutils.FileUtils;
import com.valrovel.cn.StoreTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void startedWithUrlSavesTheUpdateFile() throws Exception {
        // the stand-in offers no update package (its version url is empty): one of its files stands in
        byte[] apk = Files.readAllBytes(new File("stubs/server/fonts/DejaVuSansMono.ttf").toPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class)
                .putExtra("url", StoreTestSupport.standIn() + "/fonts/DejaVuSansMono.ttf");

        Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);

        File file = new File(FileUtils.getFilesFile("download"), "newApp.apk");
        // Polls up to 200 times at 25 ms, about five seconds, running the main looper each time;
        // it stops once the file is at least as long as the source.
        for (int i = 0; i < 200 && file.length() < apk.length; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(file.exists());
        // A full byte comparison rules out truncated or extra data.
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void boundListenerHearsStartProgressAndFinish() throws Exception {
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[4096])));
        // The binder comes straight from onBind, with no ServiceConnection.
        DownloadService.MyBinder binder = (DownloadService.MyBinder) Robolectric.buildService(DownloadService.class)
                .create().get().onBind(new Intent());
        final StringBuilder events = new StringBuilder();
        binder.setListener(new DownloadService.DownloadListener() {
            @Override
            public void onStart() {
                events.append("start;");
            }

            @Override
            public void onProgress(int progress) {
                // Only 100 is recorded, so the expected string does not depend on how many
                // progress calls arrive.
                if (progress == 100) {
                    events.append("100;");
                }
            }

            @Override
            public void onFinish() {
                events.append("finish;");
            }

            @Override
            public void onFail() {
                events.append("fail;");
            }
        });
        binder.startDownloadApp(server.url("/files/app.apk").toString());
        // Waits up to about five seconds for onFinish.
        for (int i = 0; i < 200 && !events.toString().contains("finish"); i++) {
            Thread.sleep(25);
        }
        // Requires start, then 100, then finish exactly once each with no fail; a repeat or
        // reordering fails the test.
        assertTrue(events.toString(), events.toString().equals("start;100;finish;"));
    }
}
