/*
 * Event carrying a top-bar colour string together with the tag of the page that sent it, which
 * lets a receiver ignore colours from pages not on screen.
 */
package com.valrovel.cn.bean;

/**
 * A channel page's top colour ("#rrggbb"), posted on EventBus for the store's top bar. The tag names
 * the page that posted it: "jx", "male", "female" or "new".
 */
public class OnTopColorEvent {
    private String color;
    private String tag;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
