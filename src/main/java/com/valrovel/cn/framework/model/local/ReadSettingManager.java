/*
 * Reads and writes each reading setting straight through SpUtils under its own key. The single
 * instance keeps no copy of any value, so every getter reflects the last put made from anywhere in
 * the app.
 */
package com.valrovel.cn.framework.model.local;

import com.valrovel.baseutils.SpUtils;

/**
 * Reading settings, kept in the app's SharedPreferences (SpUtils) so they survive restarts.
 */
public class ReadSettingManager {
    /**
     * Shared with ReadSettingDialog, which compares sizes against it to keep the default-size
     * check box in step.
     */
    public static final int DEFAULT_TEXT_SIZE = 18; // sp
    private static final int DEFAULT_PAGE_MODE = 1; // PageView.PAGE_MODE_COVER

    private static final String KEY_NIGHT_MODE = "read_night_mode";
    private static final String KEY_FULL_SCREEN = "read_full_screen";
    private static final String KEY_BRIGHTNESS_AUTO = "read_brightness_auto";
    private static final String KEY_BRIGHTNESS = "read_brightness";
    private static final String KEY_VOLUME_TURN_PAGE = "read_volume_turn_page";
    private static final String KEY_TEXT_SIZE = "read_text_size";
    private static final String KEY_TEXT_DEFAULT = "read_text_default";
    private static final String KEY_PAGE_MODE = "read_page_mode";
    private static final String KEY_PAGE_STYLE = "read_page_style";

    /**
     * Marked volatile so the double-checked lock in getInstance never hands a half-built instance
     * to another thread.
     */
    private static volatile ReadSettingManager sInstance;

    /**
     * Checks once without the lock, then again inside it, so two threads racing on first use
     * create only one instance.
     */
    public static ReadSettingManager getInstance() {
        if (sInstance == null) {
            synchronized (ReadSettingManager.class) {
                if (sInstance == null) {
                    sInstance = new ReadSettingManager();
                }
            }
        }
        return sInstance;
    }

    public boolean isNightMode() {
        return SpUtils.getBoolean(KEY_NIGHT_MODE, false);
    }

    public void setNightMode(boolean nightMode) {
        SpUtils.putBoolean(KEY_NIGHT_MODE, nightMode);
    }

    public boolean isFullScreen() {
        return SpUtils.getBoolean(KEY_FULL_SCREEN, false);
    }

    public boolean isBrightnessAuto() {
        // Defaults to true, so a fresh install follows the system brightness until the user moves
        // the slider in the settings panel.
        return SpUtils.getBoolean(KEY_BRIGHTNESS_AUTO, true);
    }

    public void setAutoBrightness(boolean auto) {
        SpUtils.putBoolean(KEY_BRIGHTNESS_AUTO, auto);
    }

    /**
     * 0..255, as the window brightness is set from it.
     */
    public int getBrightness() {
        // Defaults to 128, the middle of the 0..255 range.
        return SpUtils.getInt(KEY_BRIGHTNESS, 128);
    }

    public void setBrightness(int brightness) {
        SpUtils.putInt(KEY_BRIGHTNESS, brightness);
    }

    public boolean isVolumeTurnPage() {
        return SpUtils.getBoolean(KEY_VOLUME_TURN_PAGE, false);
    }

    public void setVolumeTurnPage(boolean volumeTurnPage) {
        SpUtils.putBoolean(KEY_VOLUME_TURN_PAGE, volumeTurnPage);
    }

    /**
     * In sp.
     */
    public int getTextSize() {
        return SpUtils.getInt(KEY_TEXT_SIZE, DEFAULT_TEXT_SIZE);
    }

    public void setTextSize(int textSize) {
        SpUtils.putInt(KEY_TEXT_SIZE, textSize);
    }

    public boolean isDefaultTextSize() {
        // Defaults to true, matching DEFAULT_TEXT_SIZE as the starting size. The flag is stored
        // apart from the size, so the two can disagree if only one of them is written.
        return SpUtils.getBoolean(KEY_TEXT_DEFAULT, true);
    }

    public void setDefaultTextSize(boolean isDefault) {
        SpUtils.putBoolean(KEY_TEXT_DEFAULT, isDefault);
    }

    /**
     * One of the PageView.PAGE_MODE_* values.
     */
    public int getPageMode() {
        return SpUtils.getInt(KEY_PAGE_MODE, DEFAULT_PAGE_MODE);
    }

    public void setPageMode(int pageMode) {
        SpUtils.putInt(KEY_PAGE_MODE, pageMode);
    }

    /**
     * Index into the PageLoader background styles.
     */
    public int getPageStyle() {
        // Defaults to the first style. ReadSettingDialog takes this value modulo the color count,
        // so an out-of-range stored index still marks a color.
        return SpUtils.getInt(KEY_PAGE_STYLE, 0);
    }

    public void setPageStyle(int pageStyle) {
        SpUtils.putInt(KEY_PAGE_STYLE, pageStyle);
    }
}
