/*
 * Downloads an APK to one fixed file, newApp.apk in the download files directory, either when the
 * service is started with a "url" extra or when a bound client calls MyBinder. The OkHttpEngine
 * callback passes start, progress, failure and finish on to one DownloadListener held by the
 * service, which a bound client sets through MyBinder.
 */
package com.valrovel.cn.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.valrovel.baseutils.FileUtils;
import com.valrovel.myokhttp.DownloadCallback;
import com.valrovel.myokhttp.OkHttpEngine;

import java.io.File;
import java.io.IOException;

public class DownloadService extends Service {
    private MyBinder binder;
    /**
     * Set only through MyBinder; every callback checks it for null, so a download started with no
     * listener runs without reporting.
     */
    private DownloadListener listener;


    /**
     * 下载Apk
     *
     * @param url url
     */
    private void downloadApk(String url) {
        // Removes any earlier file at the same path before the new download writes there.
        File file = new File(FileUtils.getFilesFile("download"), "newApp.apk");
        if (file.exists())
            file.delete();
        OkHttpEngine.getInstance().download(url, new File(FileUtils.getFilesFile("download"), "newApp.apk"), new DownloadCallback() {
            @Override
            public void onSaved(File file, String msg) throws IOException {
            }

            @Override
            public void onProgress(int val, String msg) {
                if (listener != null)
                    listener.onProgress(val);
            }

            @Override
            public void onStart(String msg) {
                if (listener != null)
                    listener.onStart();
            }

            @Override
            public void onFailure(String msg) {
                if (listener != null)
                    listener.onFail();
            }

            @Override
            public void onFinish(File file, String msg) {
                if (listener != null)
                    listener.onFinish();
            }
        });
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A new binder is made on each bind, but every binder writes the same listener field of
        // this service.
        binder = new MyBinder();
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            //开始下载
            downloadApk(intent.getStringExtra("url"));
        }
        //被杀死之后就不再重启
        return START_NOT_STICKY;
    }

    public class MyBinder extends Binder {
        private Runnable runnable;

        public Runnable getRunnable() {
            return runnable;
        }

        /**
         * 设置下载进度监听
         *
         * @param listener
         */
        public void setListener(DownloadListener listener) {
            DownloadService.this.listener = listener;
        }

        public void setRunnable(Runnable runnable) {
            this.runnable = runnable;
        }

        public void startDownloadApp(String url) {
            // Unlike onStartCommand, a download requested through the binder is skipped while no
            // listener is set.
            if (listener == null)
                return;
            downloadApk(url);
        }

    }

    /**
     * 下载的过程回调
     */
    public interface DownloadListener {
        void onStart();

        void onProgress(int progress);

        void onFinish();

        void onFail();
    }
}
