package com.valrovel.cn.biz;

/**
 * Timer choices pairing a label with a minute count; CLOSED carries 0 and the others run from 15
 * to 90.
 */
public enum TimerData {
    CLOSED("不开启", 0),
    FIFTEEN("15分钟", 15),
    THIRTY("30分钟", 30),
    SIXTY("60分钟", 60),
    NINETY("90分钟", 90),
    ;


    public String title;
    public int duration;

    TimerData(String title, int duration) {
        this.title = title;
        this.duration = duration;
    }
}
