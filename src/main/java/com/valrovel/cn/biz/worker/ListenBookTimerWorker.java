/*
 * Runs once when the timer's work fires and stops playback by two routes: an event for any
 * listening screen, and a direct pause through the stored player binder.
 */
package com.valrovel.cn.biz.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.valrovel.baseutils.AppConstants;
import com.valrovel.cn.biz.DataTransfer;
import com.valrovel.cn.read.model.ListenBookTimerEvent;
import com.valrovel.cn.read.util.MusicService;

import org.greenrobot.eventbus.EventBus;

/**
 * The listening timer's work: when its delay has passed, playback pauses. The listen screen
 * pauses on ListenBookTimerEvent; when no screen is there (floating bubble), the player is paused
 * through the binder MusicService keeps in DataTransfer.
 */
public class ListenBookTimerWorker extends Worker {

    public ListenBookTimerWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        EventBus.getDefault().post(new ListenBookTimerEvent());
        // An absent key gives null, which fails the instanceof test, so with no player the work
        // just ends.
        Object binder = DataTransfer.get().getData(AppConstants.musicBinderName);
        if (binder instanceof MusicService.MyBinder && ((MusicService.MyBinder) binder).isPlaying()) {
            ((MusicService.MyBinder) binder).pause();
        }
        // Success is returned on every path, so WorkManager treats the work as finished and does
        // not retry it.
        return Result.success();
    }
}
