package com.valrovel.cn.read;

import android.media.MediaPlayer;
import android.media.PlaybackParams;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part: Robolectric's MediaPlayer has no playback parameters. This one keeps them as a
 * player does, and a reset (new data source) returns them to normal speed.
 */
@Implements(MediaPlayer.class)
public class ShadowSpeedMediaPlayer extends ShadowMediaPlayer {
    private PlaybackParams params = new PlaybackParams().setSpeed(1f);

    @Implementation
    protected PlaybackParams getPlaybackParams() {
        return new PlaybackParams().setSpeed(params.getSpeed());
    }

    @Implementation
    protected void setPlaybackParams(PlaybackParams playbackParams) {
        params = playbackParams;
    }

    @Override
    @Implementation
    protected void _reset() {
        super._reset();
        params = new PlaybackParams().setSpeed(1f);
    }

    public float getSpeed() {
        return params.getSpeed();
    }
}
