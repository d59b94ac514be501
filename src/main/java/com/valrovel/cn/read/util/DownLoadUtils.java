/*
 * Wraps OkHttpEngine downloads for four kinds of files: a book's chapter index, chapter text,
 * chapter audio and font files. It saves each file under the app's download directory and turns
 * the engine's DownloadCallback into one of three narrower listener interfaces. Each constructor
 * sets just one listener, so an instance suits only the methods that call that listener: the index
 * needs DownloadListener, chapters and audio need DownloadCaptureListener, and fonts need
 * DownloadFontListener. Chapter index and text fall back to a file saved earlier when the device
 * is offline or the request fails.
 */
package com.valrovel.cn.read.util;

import android.util.Log;

import com.valrovel.baseutils.AppContext;
import com.valrovel.baseutils.FileUtils;
import com.valrovel.cn.biz.BizUtils;
import com.valrovel.myokhttp.DownloadCallback;
import com.valrovel.myokhttp.OkHttpEngine;
import com.valrovel.myokhttp.util.NetworkUtils;

import java.io.File;
import java.io.IOException;

public class DownLoadUtils {
    /**
     * Only the listener passed to the constructor is set; the other two stay null for the life of
     * the instance.
     */
    private DownloadListener downloadListener;
    private DownloadCaptureListener captureListener;
    private DownloadFontListener fontListener;

    public DownLoadUtils(DownloadFontListener fontListener) {
        this.fontListener = fontListener;
    }

    public DownLoadUtils(DownloadCaptureListener captureListener) {
        this.captureListener = captureListener;
    }

    public DownLoadUtils(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * Needs the DownloadListener constructor. When offline and a cached index.json exists, the
     * cached file is returned with no request. Otherwise the index is fetched again into the same
     * path; if that fails, a cached file still goes to onFinish.
     */
    public void downloadCaptureIndex(String url, int bookId) {
        // For book 12 this is download/novel/12/index.json. The same file is both the cached copy
        // and the download target.
        File file = new File(FileUtils.getFilesFile("download"), "novel/" + bookId + "/" + "index.json");
        if (!NetworkUtils.isNetworkConnected(AppContext.getContext()) && file.exists()) {
            downloadListener.onFinish(file, url);
        } else {
            // Reached when online, or when offline with no saved file, in which case the request
            // is made anyway.
            OkHttpEngine.getInstance().download(url, file, new DownloadCallback() {
                @Override
                public void onProgress(int progress, String url) {

                }

                @Override
                public void onStart(String url) {
                    Log.d("nms", "downloadFile, onStart");
                }

                @Override
                public void onFinish(File file, String url) {
                    downloadListener.onFinish(file, url);
                }

                @Override
                public void onFailure(String msg) {
                    Log.d("nms", "downloadFile, onFailure ");
                    // server unreachable: an index saved before still serves, as offline
                    if (file.exists()) {
                        downloadListener.onFinish(file, url);
                    }
                }

                @Override
                public void onSaved(File file, String url) throws IOException {

                }
            });
        }
    }

    /**
     * Needs the DownloadCaptureListener constructor. Offline, or when the download fails, a saved
     * file goes to onFinish; a failure without one reaches neither listener method.
     */
    public void downloadChapter(String url, int bookId, int chapterId) {
        // The chapter id and ".json" are appended directly, so the base url must already end with
        // its separator. For example, a base ending in "content/" with chapter 7 gives
        // "content/7.json".
        url = url + chapterId + ".json";
        // Saved next to the index, e.g. novel/12/7-chapter.json for book 12, chapter 7.
        File file = new File(FileUtils.getFilesFile("download"), "novel/" + bookId + "/" + chapterId + "-chapter" + ".json");
        // Offline a saved chapter is used as it is, as downloadCaptureIndex does.
        if (!NetworkUtils.isNetworkConnected(AppContext.getContext()) && file.exists()) {
            captureListener.onFinish(file, url);
            return;
        }
        OkHttpEngine.getInstance().download(url, file, new DownloadCallback() {
            @Override
            public void onProgress(int progress, String url) {

            }

            @Override
            public void onStart(String url) {
                // Reports the chapter id given by the caller, not the url the engine passes.
                captureListener.onStart(chapterId);
            }

            @Override
            public void onFinish(File file, String url) {
                captureListener.onFinish(file, url);
            }

            @Override
            public void onFailure(String msg) {
                // server unreachable: a chapter saved before still reads
                if (file.exists()) {
                    // Unlike the other onFinish calls in this method, this one passes null for the
                    // url instead of the built chapter url.
                    captureListener.onFinish(file, null);
                }
            }

            @Override
            public void onSaved(File file, String url) throws IOException {

            }
        });

    }
    /**
     * Downloads straight to the file from BizUtils.getChapterAudioFile, with no offline check or
     * saved-file fallback. It needs the DownloadCaptureListener constructor, and a failure reaches
     * no listener method.
     */
    public void downloadChapterAudio(String url, int bookId, int chapterId) {
        OkHttpEngine.getInstance().download(url,BizUtils.getChapterAudioFile(bookId,chapterId), new DownloadCallback() {
            @Override
            public void onProgress(int progress, String url) {

            }

            @Override
            public void onStart(String url) {
                captureListener.onStart(chapterId);
            }

            @Override
            public void onFinish(File file, String url) {
                captureListener.onFinish(file, url);
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onSaved(File file, String url) throws IOException {

            }
        });

    }

    public void downloadFont(String url, String fontName) {
        // The file name is the url's last "/"-separated segment, so ".../fonts/a.ttf" is saved as
        // download/font/a.ttf, and two urls ending in the same name share one file.
        File file = new File(FileUtils.getFilesFile("download"), "font/" + url.split("/")[url.split("/").length - 1]);
        // An existing file counts as complete, so that branch calls onFinish at once, with no
        // onStart or onProgress.
        if (!file.exists()) {
            OkHttpEngine.getInstance().download(url, file, new DownloadCallback() {
                @Override
                public void onProgress(int progress, String url) {
                    // Forwards the engine's progress value unchanged.
                    fontListener.onProgress(progress);
                }

                @Override
                public void onStart(String url) {
                    fontListener.onStart();
                }

                @Override
                public void onFinish(File file, String url) {
                    fontListener.onFinish();
                }

                @Override
                public void onFailure(String msg) {

                }

                @Override
                public void onSaved(File file, String url) throws IOException {

                }
            });
        } else {
            fontListener.onFinish();
        }

    }

    public interface DownloadFontListener {

        void onProgress(int progress);
        void onStart();
        void onFinish();
    }

    /**
     * Used only by downloadCaptureIndex.
     */
    public interface DownloadListener {
        void onFinish(File file, String url);
    }

    /**
     * Shared by chapter text and chapter audio downloads; onStart gets the caller's chapter id.
     */
    public interface DownloadCaptureListener {

        void onStart(int chapterId);

        void onFinish(File file, String url);
    }
}
