/*
 * Runnable that refreshes the listening screen from the playback binder: it ends the loading
 * state, sizes the seek bar to the track duration, moves it to the current position, and shows the
 * current chapter's title and formatted duration.
 */
package com.valrovel.cn.read;

import android.util.Log;

import com.valrovel.cn.biz.BizUtils;

class ListenProgressUpdater implements Runnable{
    final ListenBookActivity activity;

    ListenProgressUpdater(ListenBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.d("ListenBookActivityss", "runOnUiThread");
        activity.showSuccessful();
        activity.seekBar.setMax(activity.musicBinder.getDuration());
        activity.seekBar.setProgress(activity.musicBinder.getCurrentPosition());
        activity.titleView.setText(activity.chapterTitles.get(activity.captureId));
        activity.durationView.setText(BizUtils.formatDuration(activity.musicBinder.getDuration()));
    }
}
