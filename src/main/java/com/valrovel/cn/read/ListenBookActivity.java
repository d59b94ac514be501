/*
 * Runs the audiobook player screen for one book. It reads the book and starting chapter from the
 * launch intent and binds to MusicService. Each chapter plays by asking the novel presenter for
 * that chapter's audio list and handing the first entry's URL to the binder. Binder callbacks
 * (start, position, completion, error) drive the seek bar and chapter changes, while presenter
 * callbacks, told apart by request codes 87001, 87002, 87003 and 87019, handle audio loading,
 * shelf adding, history and read-time reporting. Listening time builds up per chapter in
 * chapterReadTimes and is reported in onDestroy. A local broadcast receiver and
 * FloatingWindowService let playback be controlled after this screen closes.
 */
package com.valrovel.cn.read;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.tools.ToastUtils;
import com.valrovel.baseutils.ToastUtils2;
import com.valrovel.cn.R;
import com.valrovel.cn.base.activity.BaseListenActivity;
import com.valrovel.cn.bean.BookDataBaseBean;
import com.valrovel.cn.bean.CommonResponseBean;
import com.valrovel.cn.bean.ReadTimeRequestBean;
import com.valrovel.cn.biz.BizUtils;
import com.valrovel.cn.biz.SoundSpeed;
import com.valrovel.cn.biz.TimerData;
import com.valrovel.cn.biz.ViewsReportStorage;
import com.valrovel.cn.biz.worker.ListenBookTimerWorker;
import com.valrovel.cn.network.task.ChapterAudioTask;
import com.valrovel.cn.presenter.MyPresenter;
import com.valrovel.cn.presenter.NovelPresenter;
import com.valrovel.cn.read.model.BookAudioBean;
import com.valrovel.cn.read.model.BookShelfEvent;
import com.valrovel.cn.read.model.ListenBookTimerEvent;
import com.valrovel.cn.read.model.NovelBean;
import com.valrovel.cn.read.util.FloatingWindowService;
import com.valrovel.cn.read.util.MusicService;
import com.valrovel.cn.read.util.PlayStateListener;
import com.valrovel.cn.read.util.ReadUtils;
import com.valrovel.cn.read.util.SaveHelper;
import com.valrovel.cn.read.util.bookPageUtil.ReadInfo;
import com.valrovel.cn.ui.activity.DownloadActivity;
import com.valrovel.cn.widget.ChapterSelectDialog;
import com.valrovel.cn.widget.DownloadChapterDialog;
import com.valrovel.cn.widget.SoundSpeedDialog;
import com.valrovel.cn.widget.TimerConfigDialog;
import com.valrovel.myokhttp.HttpResponse;
import com.valrovel.statistics.Reporter;
import com.valrovel.statistics.entity.ReportData;
import com.welveria.network.callback.LoadingCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

public class ListenBookActivity extends BaseListenActivity implements PlayStateListener {

    private static final String TAG = "ListenBookActivityss";
    public static final String ACTION_TYPE_LISTEN = "ACTION_TYPE_LISTEN";

    /**
     * Saves progress first, so segmentStartMillis restarts and the history call is made for the
     * chapter about to play. The binder calls then run on a worker thread, with the speed set
     * after play, and only the shelf button update goes back to the UI thread.
     */
    private void startPlayback(String url) {
        saveProgress();
        Executors.newCachedThreadPool().execute(() -> {
            musicBinder.setDataSource(url, this);
            musicBinder.play();
            musicBinder.setSpeed(playSpeed);
            runOnUiThread(this::updateShelfButton);
        });
    }

    /**
     * 播放当前章节的下一章
     */
    private void playNextChapter() {
        Log.d(TAG, "captureId = " + captureId);
        // If captureId is not in chapterIds, indexOf gives -1, which passes the check when the
        // list is not empty, so ++index selects the first chapter. Example: chapterIds [11, 12,
        // 13] with captureId 12 gives index 1, and 1 < 2, so playback moves to 13.
        int index = chapterIds.indexOf(captureId);
        if (index < chapterIds.size() - 1) {
            // Time is booked before captureId changes, so it counts toward the chapter being left.
            recordReadTime();
            captureId = chapterIds.get(++index);
            Log.d(TAG, "captureId = " + captureId);
            //播放下一章
            saveCaptureIndex(index);
            loadChapterAudio(captureId);
        } else {
            ToastUtils.s(this, "已经是最后一章");
        }
    }

    /**
     * 播放当前章节的上一章
     */
    private void playPreviousChapter() {
        Log.d(TAG, "captureId = " + captureId);
        // Unlike the next-chapter path, an id missing from the list gives -1, which fails index >
        // 0 and only shows the first-chapter toast. Example: [11, 12, 13] with captureId 12 gives
        // index 1, so playback moves to 11.
        int index = chapterIds.indexOf(captureId);
        if (index > 0) {
            recordReadTime();
            captureId = chapterIds.get(--index);
            Log.d(TAG, "captureId = " + captureId);
            //播放上一章
            saveCaptureIndex(index);
            loadChapterAudio(captureId);
        } else {
            ToastUtils.s(this, "已经是第一章");
        }
    }

    /**
     * 预加载下一章的音频
     */
    private void prepareNextChapterAudio() {
        // Adding 1 to indexOf means a captureId missing from the list prefetches the first
        // chapter. On the last chapter the index equals size and the method returns early.
        int index = chapterIds.indexOf(captureId) + 1;
        if (index >= chapterIds.size()) {
            Log.d(TAG, "prepare end, already the last chapter");
            return;
        }
        String nextChapterId = String.valueOf(chapterIds.get(index));
        // The response is only logged, and nothing here keeps it; playback of the next chapter
        // still goes through loadChapterAudio.
        new ChapterAudioTask<>(new LoadingCallback<BookAudioBean>() {
            @Override
            public void onSuccess(BookAudioBean t) {
                Log.d(TAG, "prepareNextChapterAudio onSuccess");
            }

            @Override
            public void onError(int responseCode, String responseText) {
                Log.d(TAG, "prepareNextChapterAudio onError message " + responseText);
            }
        }).put("chapterId", nextChapterId).setTag(this).exe();
    }


    /**
     * 请求章节音频列表
     *
     * @param chapterId 章节id
     */
    private void loadChapterAudio(int chapterId) {
        showLoading();
        // Request code 87001 routes the answer to onRequestDataSuccess, which starts playback, or
        // to onRequestDataFaild, which closes the screen.
        novelPresenter.queryChapterAudioList(BookAudioBean.class, 87001, String.valueOf(chapterId));
    }

    private void scheduleTimer() {
        // The worker class name serves as the unique work name, so at most one sleep timer exists.
        // Cancelling first means a duration of zero or less leaves no timer at all.
        String tag = ListenBookTimerWorker.class.getName();
        WorkManager.getInstance(this).cancelUniqueWork(tag);
        if (timerDuration > 0) {
            WorkManager.getInstance(this).enqueueUniqueWork(
                    tag,
                    ExistingWorkPolicy.REPLACE,
                    new OneTimeWorkRequest.Builder(ListenBookTimerWorker.class)
                            .addTag(tag)
                            .setInitialDelay(timerDuration, TimeUnit.MINUTES)
                            .setConstraints(
                                    new Constraints.Builder().setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                                            .build()
                            )
                            .build()
            );
        }
    }

    private void showChapterSelectDialog() {
        // The dialog gets the id-to-title map and the current id, and reports back a chapter id,
        // not an index.
        new ChapterSelectDialog(this, chapterTitles, captureId).callback(new ChapterSelectDialog.Callback() {
            @Override
            public void onSelect(int chapterId) {
                //同一章节，直接忽略
                if (captureId == chapterId) {
                    return;
                }
                // Playback is paused while the new chapter's audio is fetched. recordReadTime runs
                // before captureId is reassigned, so the time goes to the old chapter.
                if (musicBinder.isPlaying()) {
                    musicBinder.pause();
                }
                recordReadTime();
                captureId = chapterId;
                Log.d(TAG, "chapterId = " + chapterId);
                //播放所选章节
                saveCaptureIndex(chapterIds.indexOf(chapterId));
                loadChapterAudio(captureId);
            }

            @Override
            public void onClose() {

            }
        }).show();
    }

    private void showTimerConfigDialog() {
        new TimerConfigDialog(this, timerDuration).callback(new TimerConfigDialog.Callback() {
            @Override
            public void onSelect(int duration) {
                // Picking the current duration again returns early, so the running timer is not
                // restarted from zero.
                if (timerDuration == duration) {
                    return;
                }
                timerDuration = duration;
                scheduleTimer();
                // Setting a timer also resumes paused playback.
                if (!musicBinder.isPlaying()) {
                    musicBinder.play();
                }
            }

            @Override
            public void onClose() {

            }
        }).show();
    }

    /**
     * musicBinder is only assigned here, so the first chapter load is started from this callback,
     * after the bind completes.
     */
    private class BookServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "onServiceConnected");
            musicBinder = (MusicService.MyBinder) service;
            // preBookId holds the book listened to last time, as read in initView. A different
            // book stops whatever the shared service was playing before the new chapter loads.
            if (preBookId != bookId) {//换书要暂停
                musicBinder.stop();
            }
            loadChapterAudio(captureId);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    private void updateShelfButton() {
        // Only moves the button into the disabled added state. Nothing here turns it back, because
        // shelf state only goes from out to in on this screen.
        if (bookDetail.getInShelf() == 1) {
            addShelfButton.setText("已入书架");
            addShelfButton.setEnabled(false);
        }
    }

    /**
     * Mirrors the player state reported through isPlayerPlaying; onKeyUp reads it to decide
     * whether to switch to the floating window.
     */
    private boolean isPlaying = false;
    private NovelPresenter novelPresenter;
    private MyPresenter myPresenter;
    TextView titleView;
    SeekBar seekBar;
    TextView durationView;
    private TextView currentTimeView;
    private NovelBean.DataBean bookDetail;
    private BookAudioBean audioBean;
    private final static int REQUEST_CODE_OVERLAY = 0;
    public static final String CAPTURE_ID = "CAPTURE_ID";
    public static final String BOOK_ID = "BOOK_ID";//书籍id
    public static final String NEED_LOAD = "NEED_LOAD";
    private int bookId;
    private int preBookId;
    int captureId;
    /**
     * The order of this list defines what next and previous chapter mean, and indexOf on it gives
     * the index stored in ReadInfo and the reported progress.
     */
    private List<Integer> chapterIds;//当前小说id对应的所有章节idlist
    Map<Integer, String> chapterTitles;//章节id，标题
    private float playSpeed = SoundSpeed.DEFAULT.speed;//播放速度
    private int timerDuration = TimerData.CLOSED.duration;//倒计时
    /**
     * Stays 0 until onPlayStart sets it, and the finish button checks for that 0.
     */
    private long playStartTime;
    /**
     * Reset by saveProgress; recordReadTime measures the current listening segment from it.
     */
    private long segmentStartMillis = System.currentTimeMillis();//开始阅读小说时间
    /**
     * Holds one entry per chapter id, each with accumulated whole seconds.
     */
    private final List<ReadTimeRequestBean.ChapterListBean> chapterReadTimes = new ArrayList<>();//阅读章节集合


    /**
     * FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an activity, such as a
     * service.
     */
    public static void open(Context context, int bookId, int captureId, boolean needLoad) {
        Intent intent = new Intent(context, ListenBookActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(BOOK_ID, bookId);
        intent.putExtra(CAPTURE_ID, captureId);
        intent.putExtra(NEED_LOAD, needLoad);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_listen_book;
    }

    @Override
    public boolean leaveCallbackAlone() {
        return true;
    }

    private View playButton;
    private TextView addShelfButton;

    /**
     * Needs bookDetail and chapterTitles already loaded, which is why initView calls it only after
     * the ReadUtils lookups.
     */
    private void initViews() {
        ImageView icon = findViewById(R.id.iv_cover);
        ImageView background = findViewById(R.id.bg_blur);
        Glide.with(this).load(bookDetail.getCover()).into(icon);
        Glide.with(this).load(bookDetail.getCover())
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(100)))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(background);
        titleView = findViewById(R.id.tv_title);
        titleView.setText(chapterTitles.get(captureId));
        TextView desc = findViewById(R.id.tv_desc);
        desc.setText(String.format("%s.%s", bookDetail.getAuthor(), bookDetail.getCategoryName()));
        playButton = findViewById(R.id.iv_play);
        playButton.setOnClickListener(v -> play());

        // Stopping and unbinding sit in a try block because unbindService throws
        // IllegalArgumentException when the connection is not bound, for example after the
        // broadcast receiver has already unbound it.
        findViewById(R.id.tv_finish).setOnClickListener(v -> {
            try {
                //结束服务
                musicBinder.stop();
                unbindService(serviceConnection);
                stopService(new Intent(this, MusicService.class));
            } catch (Exception e) {
            }
            // If playback never started, playStartTime becomes now, so the reported duration is 0
            // seconds instead of seconds since the epoch.
            if (playStartTime == 0) {
                playStartTime = System.currentTimeMillis();
            }
            long playDuration = (System.currentTimeMillis() - playStartTime) / 1000;
            Reporter.Companion.report(new ReportData.Builder()
                    .id(100026)
                    .value((int) playDuration)
                    .build());
            finish();
        });

        //浮窗模式
        findViewById(R.id.iv_min_mode).setOnClickListener(v -> startFloatingService());

        findViewById(R.id.iv_pre).setOnClickListener(v -> playPreviousChapter());
        findViewById(R.id.iv_next).setOnClickListener(v -> playNextChapter());
        //快退
        findViewById(R.id.btn_backward).setOnClickListener(v -> {
            // Steps back 15 seconds, clamped at the start. Example: at 9,000 the target is -6,000,
            // which becomes 0.
            int targetPosition = musicBinder.getCurrentPosition() - 15 * 1000;
            if (targetPosition <= 0) {
                targetPosition = 0;
            }
            musicBinder.seekTo(targetPosition);
        });
        //快进
        findViewById(R.id.btn_forward).setOnClickListener(v -> {
            int currentPosition = musicBinder.getCurrentPosition();
            int totalDuration = musicBinder.getDuration();
            // Steps forward 15 seconds, clamped at the total. Example: at 590,000 of 600,000 the
            // target 605,000 becomes 600,000.
            int targetPosition = currentPosition + 15 * 1000;
            if (targetPosition >= totalDuration) {
                targetPosition = totalDuration;
            }
            musicBinder.seekTo(targetPosition);
        });
        seekBar = findViewById(R.id.listen_seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek. Progress set from onPlayPositionCallback arrives
                // with fromUser false, so the position updates do not feed back into seekTo.
                if (fromUser) {
                    musicBinder.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        findViewById(R.id.btn_download).setOnClickListener(v->{
            // The dialog's item listener gets this activity through DownloadChapterListener.
            new DownloadChapterDialog(this).setOnClickItemListener(new DownloadChapterListener(this));
        });
        addShelfButton = findViewById(R.id.btn_add_shelf);
        updateShelfButton();
        addShelfButton.setOnClickListener(v -> {
            // The request is sent only while the book is not on the shelf; the reply is handled
            // under code 87002.
            if (bookDetail.getInShelf() != 1) {
                novelPresenter.addBookShelf(null, 87002, bookId);
            }
        });
        findViewById(R.id.btn_timer).setOnClickListener(v -> showTimerConfigDialog());
        findViewById(R.id.btn_speed).setOnClickListener(v -> {
            showSoundSpeedDialog(v);
        });
        findViewById(R.id.btn_chapter).setOnClickListener(v -> showChapterSelectDialog());

        // Both time labels start at 00:00 until position callbacks arrive.
        currentTimeView = findViewById(R.id.tv_current_time);
        currentTimeView.setText("00:00");
        durationView = findViewById(R.id.tv_duration);
        durationView.setText("00:00");
    }

    private void showSoundSpeedDialog(View anchorView) {
        // The speed dialog is offered only on API 23 (Android 6.0) and later; older versions get a
        // toast instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SoundSpeedDialog dialog = new SoundSpeedDialog(this, playSpeed);
            dialog.callback(new SoundSpeedDialog.Callback() {
                @Override
                public void onSelect(float speed) {
                    // The chosen speed is kept in playSpeed so startPlayback applies it again to
                    // each new chapter.
                    playSpeed = speed;
                    musicBinder.setSpeed(playSpeed);
                    if (!musicBinder.isPlaying()) {
                        musicBinder.pause();
                    }
                }

                @Override
                public void onClose() {

                }
            }).show();
        } else {
            ToastUtils2.show("暂不支持Android6.0以下");
        }
    }

    /**
     * Stores the chapter id under bookId + "NOVEL_CAPTURE_ID" and restarts the listening segment
     * clock. It also sends a history request with code 87003, whose reply is only logged.
     */
    private void saveProgress() {
        SaveHelper.save(this, bookId + "NOVEL_CAPTURE_ID", captureId);
        segmentStartMillis = System.currentTimeMillis();
        novelPresenter.addHistory(null, 87003, captureId);
    }

    /**
     * Finds or creates the entry for captureId, then adds the time since segmentStartMillis to the
     * seconds already stored. Example: 30 s stored and a segment that started 12,500 ms ago gives
     * 12,500 + 30,000 = 42,500 ms, which is stored as 42 s, so fractions of a second are dropped
     * at each call. The segment clock itself is restarted only by saveProgress.
     */
    private void recordReadTime() {
        //记录
        ReadTimeRequestBean.ChapterListBean chapterTime = null;
        for (ReadTimeRequestBean.ChapterListBean bean : chapterReadTimes) {
            if (captureId == bean.getChapterId()) {
                chapterTime = bean;
                break;
            }
        }
        if (chapterTime == null) {
            chapterTime = new ReadTimeRequestBean.ChapterListBean();
            chapterTime.setChapterId(captureId);
            chapterReadTimes.add(chapterTime);
        }
        long segmentTime = (System.currentTimeMillis() - segmentStartMillis) + chapterTime.getReadTime() * 1000L;
        int totalTime = (int) (segmentTime / 1000L);
        chapterTime.setReadTime(totalTime);
    }

    /**
     * Rewrites the reader's saved ReadInfo, under key bookId + "BookPageFactory_draw_info", so its
     * chapter index matches the listened chapter. It does nothing when no ReadInfo is saved or
     * when the index is unchanged.
     */
    private void saveCaptureIndex(int captureIndex) {
        ReadInfo readInfo = (ReadInfo) SaveHelper.getObject(this, bookId + "BookPageFactory_draw_info");
        if (readInfo == null) {
            return;
        }
        if (readInfo.captureIndex == captureIndex) {
            return;
        }
        Log.d(TAG, "updateReadInfo -> before: " + readInfo);
        readInfo.captureIndex = captureIndex;
        SaveHelper.saveObject(this, bookId + "BookPageFactory_draw_info", readInfo);
        Log.d(TAG, "updateReadInfo -> after: " + readInfo);
    }

    @Override
    protected void initView() {
        // Both ids default to 1 when the extras are missing.
        bookId = getIntent().getIntExtra(BOOK_ID, 1);
        // preBookId has to be read before the save below overwrites the stored id. Otherwise it would
        // always equal bookId, and the check on a book change would never stop playback.
        preBookId = SaveHelper.getInt(this, "LISTEN_BOOK_ID");
        captureId = getIntent().getIntExtra(CAPTURE_ID, 1);
        SaveHelper.save(this, "LISTEN_BOOK_ID", bookId);
        Log.d(TAG, "captureId = " + captureId);
        Log.d(TAG, "bookId = " + bookId);
        Log.d(TAG, "preBookId = " + preBookId);

        novelPresenter = new NovelPresenter(this);
        myPresenter = new MyPresenter(this);

        //书籍对应的章节列表
        chapterIds = ReadUtils.getChapterIds(this,bookId);
        bookDetail = ReadUtils.getDetail(this,bookId);
        chapterTitles = ReadUtils.getChapters(this,bookId);
        initViews();
        // Creates the starting chapter's entry in chapterReadTimes with almost no time.
        recordReadTime();
    }

    @Override
    public void isPlayerPlaying(boolean isPlaying) {
        // The player may report from a worker thread, so the button update is posted to the UI
        // thread.
        this.isPlaying = isPlaying;
        runOnUiThread(() -> playButton.setSelected(isPlaying));
    }

    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_OVERLAY:
                if (!Settings.canDrawOverlays(this)) {
                    Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "授权成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(this, FloatingWindowService.class);
                    intent.putExtra(BOOK_ID, bookId);
                    intent.putExtra("PLAY_STATUS", musicBinder.isPlaying());
                    intent.putExtra(CAPTURE_ID, captureId);
                    startService(intent);
                    toFloating = true;
                    onBackPressed();
                }
                break;
        }
    }

    MusicService.MyBinder musicBinder;
    private BookServiceConnection serviceConnection;
    private MyBroadcastReceiver broadcastReceiver;
    // The receiver of a screen that went to the bubble serves the bubble until it closes it.
    private boolean toFloating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onTimerFinish receive ListenBookTimerEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        //关闭浮窗模式
        stopService(new Intent(this, FloatingWindowService.class));

        //开启音乐播放服务
        Intent serviceIntent = new Intent(this, MusicService.class);
        serviceConnection = new BookServiceConnection();
        //绑定服务
        startService(serviceIntent);
        bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);

        IntentFilter intentFilter = new IntentFilter();
        // 设置广播类型
        intentFilter.addAction(ACTION_TYPE_LISTEN);
        broadcastReceiver = new MyBroadcastReceiver();
        // Listens for ACTION_TYPE_LISTEN messages, which MyBroadcastReceiver turns into play or
        // close commands.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        // recordReadTime must come before saveProgress, because saveProgress restarts
        // segmentStartMillis, and the other order would drop the last segment.
        recordReadTime();
        saveProgress();

        EventBus.getDefault().unregister(this);
        ReadTimeRequestBean readTimeRequestBean = new ReadTimeRequestBean();
        readTimeRequestBean.setArticleId(bookId);
        readTimeRequestBean.setChapterList(chapterReadTimes);
        // Progress is in per mille of the book. Example: index 4 of a 20-chapter book gives 4 / 20
        // * 1000 = 200.
        readTimeRequestBean.setProgress((int) (chapterIds.indexOf(captureId) * 1f / bookDetail.getChapterCount() * 1000));
        //上报阅读时间
        myPresenter.readTimeReport(readTimeRequestBean, CommonResponseBean.class, 87019);
        ViewsReportStorage.setChapterId(captureId);
        // When the screen left for the floating window, the receiver stays registered and is
        // unregistered by itself on a close message.
        if (!toFloating) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        }
        try {
            // In a try block because the finish button or the receiver may already have unbound
            // the connection.
            unbindService(serviceConnection);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back or home while audio plays moves playback to the floating window instead of the
        // default key handling.
        if (isPlaying && event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)) {
            startFloatingService();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPlayComplete() {
        // Finishing a chapter moves on to the next one; on the last chapter this only shows a
        // toast.
        playNextChapter();
    }

    @Override
    public void onPlayError() {
        // Any playback error closes the screen.
        ToastUtils2.show("播放失败");
        finish();
    }

    @Override
    public void onPlayPositionCallback(int position) {
        runOnUiThread(() -> {
            // Seek bar progress is in the binder's position units, which is why the seek bar
            // listener can pass progress straight to seekTo.
            seekBar.setProgress(position);
            currentTimeView.setText(BizUtils.formatDuration(position));
        });
    }

    @Override
    public void onPlayStart() {
        // playStartTime restarts on every start, so the finish button reports time since the
        // latest start. ListenProgressUpdater is posted to the UI thread.
        playButton.setSelected(true);
        playStartTime = System.currentTimeMillis();
        runOnUiThread(new ListenProgressUpdater(this));
    }

    @Override
    public void onRequestDataFaild(int requestCode, Throwable error) throws Exception {
        super.onRequestDataFaild(requestCode, error);
        // An audio-list failure closes the screen; a failure to add to the shelf only shows a
        // toast.
        if (requestCode == 87001) {
            showSuccessful();
            ToastUtils2.show("网络异常");
            finish();
        } else if (requestCode == 87002) {
            ToastUtils2.show("书架添加失败");
        }
    }

    @Override
    public void onRequestDataSuccess(int requestCode, HttpResponse t) throws Exception {
        super.onRequestDataSuccess(requestCode, t);
        Log.d(TAG, "onRequestDataSuccess" + requestCode);
        if (requestCode == 87001) {
            Log.d(TAG, "publicBean.success = " + t.success);
            Log.d(TAG, "publicBean.data = " + t.data);
            // Only the first entry's URL is played. A null or empty list starts nothing, and the
            // next-chapter prefetch below runs in every case.
            if (t.success) {
                audioBean = (BookAudioBean) t.data;
                if (audioBean != null && audioBean.getData() != null && audioBean.getData().getList() != null && !audioBean.getData().getList().isEmpty()) {
                    startPlayback(audioBean.getData().getList().get(0).getAudioUrl());
                }
            } else {
                showSuccessful();
            }
            prepareNextChapterAudio();
        } else if (requestCode == 87002) {
            ToastUtils2.show("书架添加成功");
            // The local detail is updated so the button turns disabled, and BookShelfEvent tells
            // other EventBus subscribers that the shelf changed.
            bookDetail.setInShelf(1);
            updateShelfButton();
            EventBus.getDefault().post(new BookShelfEvent());
        } else if (requestCode == 87003) {
            Log.d(TAG, "听书章节变化，记录成功");
        } else if (requestCode == 87019) {
            if (t.success) {
                Log.d(TAG, "report listened time success");
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stores the current chapter id whenever the screen stops, not only when it is destroyed.
        ViewsReportStorage.setChapterId(captureId);
    }

    @Subscribe
    public void onTimerFinish(ListenBookTimerEvent event) {
        // Resets the stored duration so the timer dialog next opens on the closed option.
        timerDuration = TimerData.CLOSED.duration;
        if (musicBinder.isPlaying()) {
            musicBinder.play();
        }
    }

    public void play() {
        Log.d(TAG, "play");
        musicBinder.play();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void startFloatingService() {
        // 获取“显示在其他应用的上层”权限
        if (!Settings.canDrawOverlays(this)) {
            Toast.makeText(this, "当前无权限，请授权", Toast.LENGTH_SHORT).show();
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), REQUEST_CODE_OVERLAY);
        } else {
            Intent intent = new Intent(this, FloatingWindowService.class);
            intent.putExtra(BOOK_ID, bookId);
            intent.putExtra("PLAY_STATUS", musicBinder.isPlaying());
            intent.putExtra(CAPTURE_ID, captureId);
            startService(intent);
            toFloating = true;
            onBackPressed();
        }
    }

    /**
     * 广播接收者
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_TYPE_LISTEN.equals(intent.getAction())) {
                // A missing message_type defaults to 0, which means play; 1 shuts playback down
                // and closes the screen.
                int type = intent.getIntExtra("message_type", 0); // 获取数据
                if (type == 0) {
                    play();
                } else if (type == 1) {
                    Log.d(TAG, "finish");
                    // The receiver unregisters itself here because onDestroy skips that step once
                    // toFloating is set.
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                    try {
                        //结束服务
                        stopService(new Intent(ListenBookActivity.this, FloatingWindowService.class));
                        musicBinder.stop();
                        unbindService(serviceConnection);
                        stopService(new Intent(ListenBookActivity.this, MusicService.class));
                    } catch (Exception e) {
                    }
                    finish();
                }

            }
        }

    }

    /**
     * Makes sure the LitePal database has a row for this book, found by scanning all rows for a
     * matching bookId so no duplicate is added, then opens DownloadActivity with the preFifty
     * flag.
     */
    final void downloadBook(boolean preFifty) {
        Connector.getDatabase();
        boolean isAdded = false;
        List<BookDataBaseBean> myBooks = DataSupport.findAll(BookDataBaseBean.class);
        for (BookDataBaseBean book : myBooks) {
            if (book.getBookId() == bookId) {
                isAdded = true;
                break;
            }
        }
        if (!isAdded) {
            BookDataBaseBean book = new BookDataBaseBean();
            book.setBookId(bookId);
            book.setBookName(bookDetail.getArticleName());
            book.save();
        }
        DownloadActivity.openDownload(this, bookDetail.getArticleName(), 0, bookId, 0, preFifty);
    }

}
