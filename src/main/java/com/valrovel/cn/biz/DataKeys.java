/*
 * Shared string keys; each value is its constant's name in lower case, so any code matching on the
 * string value breaks if a value changes.
 */
package com.valrovel.cn.biz;

public class DataKeys {

    public static final String KEY_APP_TABS = "app_tabs";
    public static final String OPEN_DETAIL_ARTICLE_ID = "open_detail_article_id";
    public static final String BOOK_ID = "book_id";
    public static final String TRIGGER_LIFECYCLE_CHANGE_DISPLAY_AD = "trigger_lifecycle_change_display_ad";
    public static final String OPEN_SECOND_CHAPTER_ARTICLE_ID = "open_second_chapter_article_id";
}
