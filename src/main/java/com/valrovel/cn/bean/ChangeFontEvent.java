/*
 * Event payload pairing a font's name with its file path; the two setters are independent, so a
 * sender must set both before posting.
 */
package com.valrovel.cn.bean;

/**
 * The reader font chosen in FontActivity: the font file name and its path. An empty name means the
 * system font.
 */
public class ChangeFontEvent {
    private String name;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
