/*
 * Owns one MediaPlayer and exposes it through MyBinder to a bound client; the binder is also
 * published in DataTransfer under "music-binder". A client calls setDataSource first, which
 * prepares the file synchronously, stores the listener and resumes from a position saved in
 * SpUtils under a key built from the path. play then toggles between pause and start, and while
 * playing a background thread reports and saves the position about every second. Completion writes
 * -1 for that key so the next load starts from the beginning, and onDestroy releases the player.
 */
package com.valrovel.cn.read.util;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.valrovel.baseutils.SpUtils;
import com.valrovel.cn.biz.DataTransfer;

import java.io.IOException;

public class MusicService extends Service {
    private static final String LOG_TAG = "ListenBookActivityss";
    private MediaPlayer mediaPlayer;
    private PlayStateListener stateListener;
    private String progressKey;
    /**
     * True only after the latest setDataSource prepared without an IOException; play and setSpeed
     * check it.
     */
    private boolean prepared;

    /**
     * The player is created here rather than in onCreate, so binder methods depend on a bind
     * having happened.
     */
    @Override
    public IBinder onBind(Intent intent) {
        //初始化播放器
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            if (stateListener != null) {
                stateListener.onPlayStart();
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            if (stateListener != null) {
                stateListener.onPlayError();
            }
            // Returning false makes MediaPlayer go on to call the completion listener, which then
            // saves -1 for this source.
            return false;
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            if (stateListener != null) {
                stateListener.onPlayComplete();
                // -1 never passes the pos > 0 check in setDataSource, so a finished chapter
                // restarts at 0. Nothing is written when no listener was set.
                SpUtils.putInt(progressKey, -1);
            }
        });
        MyBinder myBinder = new MyBinder();
        DataTransfer.get().put("music-binder", myBinder);
        return myBinder;
    }

    public class MyBinder extends Binder {
        //进度
        public int getCurrentPosition() {
            return mediaPlayer.getCurrentPosition();
        }

        //总时长
        public int getDuration() {
            return mediaPlayer.getDuration();
        }

        //是否在播放音乐
        public boolean isPlaying() {
            return mediaPlayer.isPlaying();
        }

        //暂停播放
        public void pause() {
            mediaPlayer.pause();
        }

        //开始播放
        public void play() {
            // A source that failed to prepare is not started; its listener has heard of the error.
            if (!prepared) {
                return;
            }
            // Calling play again while playing pauses instead.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else {
                mediaPlayer.start();
                if (stateListener != null) {
                    // Polling thread that reports the position and saves it under this source's key
                    // about once per second. It ends as soon as the player is no longer playing or
                    // plays another source, and each start launches a new one.
                    final String key = progressKey;
                    new Thread() {
                        public void run() {

                            while (mediaPlayer.isPlaying() && key.equals(progressKey)) {
                                try {
                                    stateListener.onPlayPositionCallback(mediaPlayer.getCurrentPosition());
                                    SpUtils.putInt(key, mediaPlayer.getCurrentPosition());
                                    // The sleep sets the rate of about once per second. An
                                    // interrupt is only logged, and the loop keeps checking its
                                    // condition.
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }.start();
                }
            }
            if (stateListener != null) {
                // Reports false after a pause, and also once the position has reached the
                // duration.
                stateListener.isPlayerPlaying(mediaPlayer.isPlaying() && mediaPlayer.getCurrentPosition() < mediaPlayer.getDuration());
            }
            Log.e(LOG_TAG, "播放音乐");
        }

        //设置进度
        public void seekTo(int position) {
            mediaPlayer.seekTo(position);
        }

        //设置音乐资源
        public void setDataSource(String path, PlayStateListener stateListener) {
            // For path "a.mp3" the key is "key-music-chapter-listened-millis-a.mp3", so each file
            // keeps its own saved position.
            progressKey ="key-music-chapter-listened-millis-"+ path;
            // Cleared before reset so that a failure below leaves it false.
            prepared = false;
            try {
                Log.e(LOG_TAG, "path = " + path);
                MusicService.this.stateListener = stateListener;
                // reset returns the player to its idle state, which setDataSource requires
                // whatever state it was in.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
                prepared = true;
                Log.e(LOG_TAG, "prepare");
                int pos = SpUtils.getInt(progressKey,-1);
                // Only positive positions resume; 0 and -1 start from the beginning.
                if(pos>0){
                    mediaPlayer.seekTo(pos);
                }

            } catch (IOException e) {
                e.printStackTrace();
                Log.e(LOG_TAG, "IOException" + e.getMessage());
                // Reported on the main thread, as the player reports its own errors.
                new Handler(Looper.getMainLooper()).post(stateListener::onPlayError);
            }
            Log.e(LOG_TAG, "准备播放音乐");
        }

        public void stop(){
            // Once playback stops, the polling thread's loop ends, since isPlaying turns false.
            mediaPlayer.stop();
        }

        public void setSpeed(float speed){
            if (prepared) {
                // Keeps the player's other playback params and changes only the speed.
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
            }
        }
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }
}
