/*
 * Playback events that MusicService's binder reports to its client.
 */
package com.valrovel.cn.read.util;

public interface PlayStateListener {
    void isPlayerPlaying(boolean playing);
    void onPlayComplete();
    void onPlayError();
    void onPlayPositionCallback(int position);
    void onPlayStart();
}
