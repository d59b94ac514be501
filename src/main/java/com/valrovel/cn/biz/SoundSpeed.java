/*
 * Eight playback rates from 0.5 to 2.5, declared in rising order, each pairing a display label
 * with its float rate; DEFAULT is 1.0.
 */
package com.valrovel.cn.biz;

public enum SoundSpeed {
    ONE("0.5倍速", 0.5f),
    TWO("0.75倍速", 0.75f),
    DEFAULT("1.0倍速", 1.0f),
    FOUR("1.25倍速", 1.25f),
    FIVE("1.5倍速", 1.5f),
    SIX("1.75倍速", 1.75f),
    SEVEN("2.0倍速", 2.0f),
    EIGHT("2.5倍速", 2.5f),
    ;

    public final String title;
    public final float speed;

    SoundSpeed(String title, float speed) {
        this.title = title;
        this.speed = speed;
    }
}
