/*
 * Exercises ListenBookActivity and the real MusicService against a MockWebServer. setUp points the
 * host, network client and statistics at that server, stores a three-chapter book detail and
 * index, and binds MusicService so tests observe playback through its binder. The dispatcher
 * records every request and answers queryChapterAudioList with one URL per chapter, whose playback
 * audio() or addException describes to ShadowMediaPlayer; that must happen before the screen
 * opens. Tests drive buttons, dialogs, the timer worker and the floating bubble, polling with
 * waitFor while the main looper idles.
 */
package com.valrovel.cn.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import com.valrovel.baseutils.ApiUrls;
import com.valrovel.baseutils.AppConstants;
import com.valrovel.baseutils.AppContext;
import com.valrovel.baseutils.SpUtils;
import com.valrovel.cn.R;
import com.valrovel.cn.biz.worker.ListenBookTimerWorker;
import com.valrovel.cn.network.interceptor.HostInterceptor;
import com.valrovel.cn.network.interceptor.RequestInterceptor;
import com.valrovel.cn.read.model.NovelBean;
import com.valrovel.cn.read.util.FloatingWindowService;
import com.valrovel.cn.read.util.MusicService;
import com.valrovel.cn.read.util.ReadUtils;
import com.valrovel.cn.read.util.SaveHelper;
import com.valrovel.statistics.Reporter;
import com.welveria.network.NetworkClient;
import com.welveria.network.config.builder.NetworkConfigBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Listening to a book against a test server: the chapter's audio URL comes from
 * queryChapterAudioList; the player plays what the host (ShadowMediaPlayer) is told about it.
 */
@RunWith(RobolectricTestRunner.class)
// WorkManager reads the clock that the looper's idleFor moves only when its classes are instrumented
@Config(shadows = ShadowSpeedMediaPlayer.class, instrumentedPackages = "androidx.work")
public class ListenBookActivityTest {
    /**
     * Book id for the saved detail and the prefix of the saved keys: BOOK + "NOVEL_CONTENT_PATH"
     * gives "1NOVEL_CONTENT_PATH".
     */
    private static final int BOOK = 1;

    /**
     * Synchronized because the server's dispatcher thread appends while the test thread reads; a
     * reader iterating it must also hold its lock, as the statistics check does.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private Application app;
    private MockWebServer server;
    private MusicService service;
    private MusicService.MyBinder binder;
    private ActivityController<ListenBookActivity> controller;
    private ListenBookActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Each entry is the path, a space and the UTF-8 body, so a test can match an
                // endpoint prefix and JSON content in one string.
                requests.add(path + " " + request.getBody().readUtf8());
                // Every other endpoint gets JSON null as data inside the same code 0 envelope.
                String data = "null";
                if (path.startsWith("/api/v1/article/queryChapterAudioList")) {
                    String id = request.getRequestUrl().queryParameter("chapterId");
                    // The audio URL echoes the requested chapter: chapterId=1002 yields one entry
                    // pointing at /audio/1002.wav on this server, the same URL audio() registers.
                    data = "{\"list\":[{\"chapterId\":" + id + ",\"audioUrl\":\"" + audioUrl(id) + "\"}]}";
                } else if (path.startsWith("/api/v1/stats/init")) {
                    data = "{\"installId\":\"i-1\"}";
                }
                return new MockResponse().setBody("{\"code\":0,\"message\":\"\",\"data\":" + data + "}");
            }
        });
        server.start();
        // The trailing slash of server.url("/") is removed, so the stored host is just scheme,
        // address and port.
        String host = server.url("/").toString().replaceAll("/$", "");
        ApiUrls.setHost(host);
        SpUtils.putString(AppConstants.hostListKey, host);
        // as MyApplication sets up the network and the statistics, both pointed at the test server
        NetworkClient.init(app, new NetworkConfigBuilder().baseUrl(host)
                .addInterceptor(new RequestInterceptor()).addInterceptor(new HostInterceptor()).build());
        Reporter.init(app);

        // the book's detail and chapter index, as the detail page stores them
        NovelBean.DataBean detail = new NovelBean.DataBean();
        detail.setArticleId(BOOK);
        detail.setArticleName("Book");
        detail.setAuthor("Author");
        detail.setCategoryName("Category");
        // The chapter count of 3 matches the three entries of the index written next.
        detail.setChapterCount(3);
        ReadUtils.saveDetail(app, detail);
        // The index maps each chapter id to its title; "one", "two" and "three" are what
        // chapterTitle and the title checks expect.
        File index = new File(app.getFilesDir(), "index.json");
        Files.write(index.toPath(), "{\"chapters\":{\"1001\":\"one\",\"1002\":\"two\",\"1003\":\"three\"}}"
                .getBytes(StandardCharsets.UTF_8));
        // The index path is saved under the same key the detail page uses, as
        // NovelDetailActivityTest reads it.
        SaveHelper.save(app, BOOK + "NOVEL_CONTENT_PATH", index.getPath());

        // the host's part: Android creates MusicService and hands its binder to bindService
        service = Robolectric.buildService(MusicService.class).create().get();
        binder = (MusicService.MyBinder) service.onBind(new Intent(app, MusicService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), binder);
    }

    @After
    public void tearDown() throws Exception {
        // A test may have destroyed the activity itself, so the controller is only driven to
        // destroy when the activity is still alive.
        if (activity != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        server.shutdown();
    }

    private String audioUrl(String chapterId) {
        // The absolute URL on the test server is both what the dispatcher returns and the data
        // source key ShadowMediaPlayer looks up.
        return server.url("/audio/" + chapterId + ".wav").toString();
    }

    /** The host's part: what the player finds at each chapter's audio URL. */
    private void audio(int durationMillis) {
        for (String id : new String[]{"1001", "1002", "1003"}) {
            // Every chapter gets the same duration and a preparation delay of 0, so switching
            // chapters starts playing at once.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audioUrl(id)),
                    new ShadowMediaPlayer.MediaInfo(durationMillis, 0));
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 500 times with a 10 ms sleep, about five seconds. Each round idles the
        // main looper so posted callbacks and network results delivered to it run. The final
        // assert fails the test if the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Opens the listen screen as the detail page does and waits until the chapter plays. */
    private void open(int chapterId) throws Exception {
        ListenBookActivity.open(app, BOOK, chapterId, true);
        controller = Robolectric.buildActivity(ListenBookActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        activity = controller.get();
        // Opening counts as done only once the service reports playing and the title shows the
        // chapter's index name, so every test starts from a playing chapter.
        waitFor(() -> binder.isPlaying() && title().equals(chapterTitle(chapterId)));
    }

    private static String chapterTitle(int chapterId) {
        // Mirrors the index written in setUp: 1001 gives "one", 1002 gives "two", and any other id
        // gives "three".
        return chapterId == 1001 ? "one" : chapterId == 1002 ? "two" : "three";
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    private RecyclerView dialogList(int rows) throws InterruptedException {
        // Takes the newest dialog and waits until its list has exactly rows laid-out children: 8
        // for speed, 5 for the timer, 3 for chapters.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.recycler);
        waitFor(() -> list.getChildCount() == rows);
        return list;
    }

    private ShadowSpeedMediaPlayer player() {
        try {
            // The player is reached through MusicService's field named mediaPlayer by reflection,
            // and its shadow is extracted to read speed and state. A missing field becomes an
            // AssertionError.
            Field field = MusicService.class.getDeclaredField("mediaPlayer");
            field.setAccessible(true);
            return Shadow.extract((MediaPlayer) field.get(service));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private float speed() {
        // getSpeed comes from ShadowSpeedMediaPlayer, the shadow installed by @Config.
        return player().getSpeed();
    }

    private Intent nextStartedService(Class<?> cls) {
        // Drains the started-service queue until an intent for cls appears. Intents for other
        // services are consumed along the way, so a later call will not see them; the result is
        // null when none matches.
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            if (intent.getComponent().getClassName().equals(cls.getName())) {
                return intent;
            }
        }
        return null;
    }

    private void selectTimer(int row) throws InterruptedException {
        activity.findViewById(R.id.btn_timer).performClick();
        // Row 1 of the five gives the 15-minute timer used in sleepTimerPausesPlayback; row 2
        // gives the 30-minute delay checked in timerDelayIsInMinutes.
        dialogList(5).getChildAt(row).performClick();
    }

    private void assertPosition(int millis) {
        // Idling first lets a seek posted to the main looper apply; the position is then compared
        // within 100 ms either way.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(millis, binder.getCurrentPosition(), 100);
    }

    private WorkInfo timerWork() throws Exception {
        // The timer is looked up as unique work named after ListenBookTimerWorker's class name,
        // with a 5-second limit so a stuck lookup fails instead of hanging. Exactly one entry must
        // exist under that name.
        List<WorkInfo> infos = WorkManager.getInstance(app)
                .getWorkInfosForUniqueWork(ListenBookTimerWorker.class.getName()).get(5, TimeUnit.SECONDS);
        assertEquals(1, infos.size());
        return infos.get(0);
    }

    @Test
    public void listenToAChapter() throws Exception {
        audio(60_000);
        open(1001);
        // the duration shows and sets the seek bar's range
        SeekBar bar = activity.findViewById(R.id.listen_seekbar);
        assertEquals(60_000, bar.getMax());
        assertEquals("01:00", ((TextView) activity.findViewById(R.id.tv_duration)).getText().toString());
        assertTrue(activity.findViewById(R.id.iv_play).isSelected());

        // seek by dragging, then 15 s back (clamped at 0) and forward
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 10_000, true);
        assertPosition(10_000);
        // Back by 15 s from 10 s would be -5 s, which clamps to 0; forward from 0 then reaches 15
        // s.
        activity.findViewById(R.id.btn_backward).performClick();
        assertPosition(0);
        activity.findViewById(R.id.btn_forward).performClick();
        assertPosition(15_000);

        // pause and play
        View play = activity.findViewById(R.id.iv_play);
        play.performClick();
        // Both the service state and the button's selected state must agree before the next click,
        // so each click is checked as exactly one toggle.
        waitFor(() -> !binder.isPlaying() && !play.isSelected());
        play.performClick();
        waitFor(() -> binder.isPlaying() && play.isSelected());

        // next and previous chapter
        activity.findViewById(R.id.iv_next).performClick();
        waitFor(() -> title().equals("two") && binder.isPlaying());
        activity.findViewById(R.id.iv_pre).performClick();
        waitFor(() -> title().equals("one") && binder.isPlaying());
    }

    @Test
    public void changeTheSpeed() throws Exception {
        audio(60_000);
        open(1001);
        activity.findViewById(R.id.btn_speed).performClick();
        RecyclerView list = dialogList(8);
        // The speed dialog lists eight rows with 1.0x at position 2; position 4 sets 1.5x, and
        // playback must continue.
        assertTrue("1.0x is the current speed", list.getChildAt(2).findViewById(R.id.tv).isSelected());
        list.getChildAt(4).performClick();
        assertEquals(1.5f, speed(), 0f);
        assertTrue(binder.isPlaying());
    }

    @Test
    public void sleepTimerPausesPlayback() throws Exception {
        // A one-hour track keeps playback from ending on its own before the 15-minute timer fires.
        audio(60 * 60_000);
        open(1001);
        selectTimer(1);
        assertEquals(WorkInfo.State.ENQUEUED, timerWork().getState());
        // Moving the main looper clock 15 minutes is what lets WorkManager's delay elapse, since
        // androidx.work is instrumented as configured above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        waitFor(() -> !binder.isPlaying() && !activity.findViewById(R.id.iv_play).isSelected());
        // Exceptions from the lookup count as not yet finished; the worker may still be running
        // off the test thread.
        waitFor(() -> {
            try {
                return timerWork().getState() == WorkInfo.State.SUCCEEDED;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void pickAnotherChapter() throws Exception {
        audio(60_000);
        open(1001);
        activity.findViewById(R.id.btn_chapter).performClick();
        RecyclerView list = dialogList(3);
        // The chapter dialog marks the current chapter, the first of three, and tapping the third
        // row switches playback to chapter three.
        assertTrue(list.getChildAt(0).findViewById(R.id.tv).isSelected());
        list.getChildAt(2).performClick();
        waitFor(() -> title().equals("three") && binder.isPlaying());
    }

    @Test
    public void floatingBubbleControlsPlaybackAndReturns() throws Exception {
        audio(60_000);
        // a screen that was left earlier leaves no receiver behind
        open(1001);
        // Destroying the first screen and opening another means a receiver left by the first would
        // make one bubble tap toggle twice, which the toggle checks below rule out.
        controller.pause().stop().destroy();
        open(1001);

        // With overlay permission granted, the minimize button starts the bubble service and the
        // screen finishes.
        ShadowSettings.setCanDrawOverlays(true);
        activity.findViewById(R.id.iv_min_mode).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        Intent bubbleIntent = nextStartedService(FloatingWindowService.class);
        assertNotNull(bubbleIntent);
        // Robolectric only records the start request, so the service is built from that intent and
        // its onStartCommand is run by hand.
        ServiceController<FloatingWindowService> bubble =
                Robolectric.buildService(FloatingWindowService.class, bubbleIntent).create().startCommand(0, 1);
        ShadowWindowManagerImpl windows = Shadow.extract(bubble.get().getSystemService(Context.WINDOW_SERVICE));
        // The bubble's view is the last view added to the service's window manager.
        View bubbleView = windows.getViews().get(windows.getViews().size() - 1);

        // one tap on play/pause toggles once
        bubbleView.findViewById(R.id.iv_play).performClick();
        waitFor(() -> !binder.isPlaying());
        bubbleView.findViewById(R.id.iv_play).performClick();
        waitFor(binder::isPlaying);

        // tapping the bubble stops it and returns to the listen screen
        bubbleView.performClick();
        assertTrue(shadowOf(bubble.get()).isStoppedBySelf());
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(ListenBookActivity.class.getName(), back.getComponent().getClassName());
        // The intent back to the listen screen carries the playing chapter, 1001, under
        // CAPTURE_ID.
        assertEquals(1001, back.getIntExtra(ListenBookActivity.CAPTURE_ID, 0));

        // restarted by the system with no intent, the bubble has no book to show and stops
        FloatingWindowService restarted = Robolectric.buildService(FloatingWindowService.class).create().get();
        restarted.onStartCommand(null, 0, 1);
        assertTrue(shadowOf(restarted).isStoppedBySelf());
    }

    @Test
    public void anUnreadableChapterClosesTheScreen() throws Exception {
        // setDataSource on chapter 1001's URL throws, and audio() is never called, so playback
        // cannot start; the screen must finish and show the toast text compared below.
        ShadowMediaPlayer.addException(DataSource.toDataSource(audioUrl("1001")), new IOException("unreadable"));
        ListenBookActivity.open(app, BOOK, 1001, true);
        controller = Robolectric.buildActivity(ListenBookActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        activity = controller.get();
        waitFor(activity::isFinishing);
        assertEquals("\u64ad\u653e\u5931\u8d25", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stopListeningReportsTimeAndSavesProgress() throws Exception {
        audio(60_000);
        // Chapter 1002 is played so the saved progress can be told apart from the first chapter.
        open(1002);
        activity.findViewById(R.id.tv_finish).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(binder.isPlaying());
        assertNotNull(shadowOf(app).getNextStoppedService());
        // the host destroys the stopped service, which releases its player
        service.onDestroy();
        // END is the shadow player's state after release, so this shows onDestroy released the
        // player.
        assertEquals(ShadowMediaPlayer.State.END, player().getState());
        controller.pause().stop().destroy();

        // The progress key is BOOK + "NOVEL_CAPTURE_ID", i.e. "1NOVEL_CAPTURE_ID", and must hold
        // the chapter that was playing.
        assertEquals(1002, SaveHelper.getInt(app, BOOK + "NOVEL_CAPTURE_ID"));
        // The statistics event is sent asynchronously, so the recorded requests are polled under
        // their lock for an events request whose body contains id 100026.
        waitFor(() -> {
            synchronized (requests) {
                for (String request : requests) {
                    if (request.startsWith("/api/v1/stats/events") && request.contains("\"id\":100026")) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Test
    public void timerDelayIsInMinutes() throws Exception {
        audio(60_000);
        open(1001);
        selectTimer(2);
        String id = timerWork().getId().toString();
        // The spec is read from WorkManager's database on its own executor and awaited, to get the
        // stored initial delay.
        WorkSpec spec = Executors.newSingleThreadExecutor().submit(() ->
                WorkManagerImpl.getInstance(app).getWorkDatabase().workSpecDao().getWorkSpec(id)).get();
        // Row 2 must give 30 minutes, i.e. 1,800,000 ms, showing the chosen value is read as
        // minutes.
        assertEquals(TimeUnit.MINUTES.toMillis(30), spec.initialDelay);
    }

    @Test
    public void nextChapterStartsAtCompletion() throws Exception {
        audio(5_000);
        open(1001);
        // With five-second audio, moving the looper clock 5 s reaches completion, which must start
        // chapter two on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> title().equals("two") && binder.isPlaying());
    }

    @Test
    public void speedIsKeptAcrossChapters() throws Exception {
        audio(60_000);
        open(1001);
        activity.findViewById(R.id.btn_speed).performClick();
        // Row 6 of the speed dialog is 2.0x, and the final speed() comparison shows it still
        // applies after chapter two starts.
        dialogList(8).getChildAt(6).performClick();
        activity.findViewById(R.id.iv_next).performClick();
        waitFor(() -> title().equals("two") && binder.isPlaying() && speed() == 2.0f);
    }
}
