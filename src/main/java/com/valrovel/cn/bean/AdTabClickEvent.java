/*
 * Carries one tapped tile's type string through a plain getter and setter: whoever posts the event
 * sets type, and subscribers read it.
 */
package com.valrovel.cn.bean;

/**
 * A tapped store tile that opens an in-app page, posted on EventBus. The type is the tile's linkUrl:
 * "top", "maleChannelDaily", "maleChannelTop", "femaleChannelDaily" or "femaleChannelTop".
 */
public class AdTabClickEvent {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
