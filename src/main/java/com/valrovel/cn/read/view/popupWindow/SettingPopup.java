/*
 * The reader's settings panel: each control reports through OnSettingChangedListener, except
 * brightness, which changes the hosting Activity's window directly. The text-size bar starts from
 * the saved PaintInfo and reports when the finger lifts. The swatch row is built in code from two
 * colour arrays, and the flip-style, font and spacing entries only forward clicks. theme tracks
 * the chosen theme: set by a theme swatch or setTheme, reset to 0 by a colour swatch.
 */
package com.valrovel.cn.read.view.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.valrovel.cn.R;
import com.valrovel.cn.read.util.SaveHelper;
import com.valrovel.cn.read.util.bookPageUtil.PaintInfo;

/**
 * The reader's settings panel: text size, screen brightness, page theme (3 = night) or a background
 * colour, and entries to the flip style, the font (FontActivity) and the line spacing.
 */
public class SettingPopup extends BasePopupWindow {
    /** Swatches: the four themes, then plain background colours. */
    private static final int[] THEME_COLORS = {0xFFF5F1E8, 0xFFE9DCB8, 0xFFCCE8CF, 0xFF1C1C1E};
    /**
     * Plain backgrounds after the themes; swatch index i of 4 or more maps to BG_COLORS[i - 4].
     */
    private static final int[] BG_COLORS = {0xFFF6E3E3, 0xFFDCE9F5, 0xFFE0E0E0};
    private OnSettingChangedListener listener;
    /**
     * A plain background colour resets this to 0 without calling onThemeChanged.
     */
    private int theme;

    public SettingPopup(Context context) {
        super(context);
        theme = SaveHelper.getInt(context, "SettingPopup_Theme");
        SeekBar textSize = mConvertView.findViewById(R.id.sb_text_size);
        Object paintInfo = SaveHelper.getObject(context, "BookPageFactory_paint_info");
        // Without a saved PaintInfo the bar starts at a new PaintInfo's default percent.
        textSize.setProgress(paintInfo instanceof PaintInfo ? ((PaintInfo) paintInfo).textSizePercent : new PaintInfo().textSizePercent);
        textSize.setOnSeekBarChangeListener(new SeekBarStopListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    // The size is sent only when the finger lifts, not on every step.
                    listener.onSizeChanged(seekBar.getProgress());
                }
            }
        });
        SeekBar brightness = mConvertView.findViewById(R.id.sb_brightness);
        if (context instanceof Activity) {
            float current = ((Activity) context).getWindow().getAttributes().screenBrightness;
            // A negative screenBrightness means the window follows the system setting and shows as
            // 100; otherwise e.g. 0.4 shows as 40.
            brightness.setProgress(current < 0 ? 100 : Math.round(current * 100));
        }
        brightness.setOnSeekBarChangeListener(new SeekBarStopListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic progress changes are ignored; only user drags change the window.
                if (fromUser && mContext instanceof Activity) {
                    WindowManager.LayoutParams attributes = ((Activity) mContext).getWindow().getAttributes();
                    // Clamped to at least 0.05, so progress 0 never sets the screen to zero; 60
                    // gives 0.6.
                    attributes.screenBrightness = Math.max(0.05f, progress / 100f);
                    ((Activity) mContext).getWindow().setAttributes(attributes);
                }
            }
        });
        LinearLayout themes = mConvertView.findViewById(R.id.ll_themes);
        // 28 dp in px; e.g. density 3 gives 84 px swatches with 42 px end margins.
        int size = Math.round(28 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < THEME_COLORS.length + BG_COLORS.length; i++) {
            final int index = i;
            View swatch = new View(context);
            GradientDrawable round = new GradientDrawable();
            round.setShape(GradientDrawable.OVAL);
            round.setColor(i < THEME_COLORS.length ? THEME_COLORS[i] : BG_COLORS[i - THEME_COLORS.length]);
            swatch.setBackground(round);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMarginEnd(size / 2);
            themes.addView(swatch, params);
            swatch.setOnClickListener(v -> {
                // Indexes 0 to 3 are themes and go through setTheme; the rest are plain colours.
                if (index < THEME_COLORS.length) {
                    setTheme(index);
                } else {
                    theme = 0;
                    if (listener != null) {
                        listener.onColorChanged(BG_COLORS[index - THEME_COLORS.length]);
                    }
                }
            });
        }
        mConvertView.findViewById(R.id.tv_flip_style).setOnClickListener(v -> {
            if (listener != null) {
                listener.onAnimateClick();
            }
        });
        mConvertView.findViewById(R.id.tv_font).setOnClickListener(v -> {
            if (listener != null) {
                listener.onTextStyleChange();
            }
        });
        mConvertView.findViewById(R.id.tv_text_padding).setOnClickListener(v -> {
            if (listener != null) {
                listener.onTextPaddingClick();
            }
        });
    }

    @Override
    protected View createConvertView() {
        return LayoutInflater.from(mContext).inflate(R.layout.popup_setting, null);
    }

    /** Changes the theme and lets the reader redraw (also from the day/night button). */
    public void setTheme(int theme) {
        this.theme = theme;
        if (listener != null) {
            listener.onThemeChanged(theme);
        }
    }

    public int getTheme() {
        return theme;
    }

    public void setOnSettingChangedListener(OnSettingChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Empty callbacks, so each bar overrides only the one it needs.
     */
    private abstract static class SeekBarStopListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    public interface OnSettingChangedListener {
        void onSizeChanged(int percent);

        void onColorChanged(int color);

        void onThemeChanged(int theme);

        void onAnimateClick();

        void onTextStyleChange();

        void onTextPaddingClick();

        void onFlipStyleChanged(int mode);
    }
}
