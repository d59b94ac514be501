package com.valrovel.cn.read.util;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valrovel.cn.read.model.NovelBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Downloads chapters one after another. Each finished chapter re-enters onHandleIntent with the
 * next index until downloadLimit is reached.
 */
public class MyIntentService extends IntentService {
    public static final String BOOK_ID = "BOOK_ID";
    public static final String CAPTURE_ID = "CAPTURE_ID";
    private int bookId;
    private NovelBean.DataBean detail;
    private int downloadLimit;
    private boolean firstRun = true;
    private LocalBroadcastManager broadcastManager;
    private boolean running;
    private int chapterIndex;
    //true只下载前50章，false下载全部章节
    private boolean preFifty = true;
    private Map<Integer, String> chapters;
    private Set<Integer> chapterKeys;
    private List<Integer> chapterIds;

    public MyIntentService() {
        super("MyIntentService");
    }

    private void sendDownloadBroadcast(int capture, int status, int bookId, int chapterCount) {
        // The action string ends in a space, and receivers must register exactly this string.
        Intent intent = new Intent("ACTION_TYPE_DOWNLOAD ");
        intent.putExtra("chaptureId", capture);
        intent.putExtra("bookId", bookId);
        // type 1 means a chapter started and 2 means the run is finished. chaptureSize is the
        // total number of chapters.
        intent.putExtra("type", status);
        intent.putExtra("chaptureSize", chapterCount);
        broadcastManager.sendBroadcast(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        broadcastManager = LocalBroadcastManager.getInstance(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected synchronized void onHandleIntent(Intent intent) {
        bookId = intent.getIntExtra(BOOK_ID, 0);
        preFifty = intent.getBooleanExtra("preFifty", true);
        int captureId = intent.getIntExtra(CAPTURE_ID, 0);
        // A new start (it carries "preFifty") downloads its own book from its own chapter, and the
        // next step of a run loads its book again if a start for another book came in between.
        if (intent.hasExtra("preFifty") || (detail != null && detail.getArticleId() != bookId)) {
            detail = null;
            chapters = null;
            chapterKeys = null;
            chapterIds = null;
            firstRun = true;
        }
        if (detail == null) {
            detail = ReadUtils.getDetail(this, bookId);
        }
        if (chapters == null) {
            chapters = ReadUtils.getChapters(this, bookId);
        }
        if (firstRun) {
            // Fixed only on the first intent, and fields persist across intents. With preFifty the
            // 50 chapters from the start index are fetched; otherwise up to the last index.
            downloadLimit = preFifty ? Math.min(captureId + 49, chapters.size() - 1) : chapters.size() - 1;
            firstRun = false;
        }
        // This run's values (a step carries its run's limit): the callbacks come later, when a
        // start for another run may have replaced the fields.
        final int runBookId = bookId, runLimit = intent.getIntExtra("downloadLimit", downloadLimit), chapterCount = chapters.size();
        DownLoadUtils downLoadUtils = new DownLoadUtils(new DownLoadUtils.DownloadCaptureListener() {
            @Override
            public void onStart(int chapterId) {
                sendDownloadBroadcast(captureId, 1, runBookId, chapterCount);
            }

            @Override
            public void onFinish(File file, String url) {
                if (captureId < runLimit) {
                    Intent downloadIntent = new Intent();
                    downloadIntent.putExtra(BOOK_ID, runBookId);
                    downloadIntent.putExtra(CAPTURE_ID, captureId + 1);
                    downloadIntent.putExtra("downloadLimit", runLimit);
                    // The follow-up intent has no "preFifty" extra; it carries the run's limit. It
                    // is run directly from the callback rather than queued.
                    onHandleIntent(downloadIntent);
                } else {
                    sendDownloadBroadcast(captureId + 1, 2, runBookId, chapterCount);
                }

            }
        });
        if (chapterKeys == null) {
            chapterKeys = chapters.keySet();
        }

        if (chapterIds == null) {
            chapterIds = new ArrayList<>();
            // Chapter order follows the iteration order of the parsed map's key set.
            for (int key : chapterKeys) {
                chapterIds.add(key);
            }
        }
        // An index past the end downloads nothing and sends no broadcast.
        if (chapterIds.size() - 1 >= captureId) {
            downLoadUtils.downloadChapter(detail.getChapterContentUrl(), bookId, chapterIds.get(captureId));
        }

    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }
}
