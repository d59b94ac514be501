/*
 * Holds a downloaded chapter as two strings, content and iv, set and read back unchanged.
 */
package com.valrovel.cn.read.model;

/**
 * A downloaded chapter file: the (cipher) text and its iv.
 */
public class CaptureBean {
    private String content;
    private String iv;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIv() {
        return iv;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }
}
