/*
 * Offers the three flip styles and marks one of them. Each option's click marks it, passes its
 * index to the listener as the mode and closes the popup; at construction the saved style is
 * marked, with curl used for an out-of-range value.
 */
package com.valrovel.cn.read.view.popupWindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valrovel.cn.R;
import com.valrovel.cn.read.util.SaveHelper;
import com.valrovel.cn.read.view.FlipView;

/**
 * Chooses how pages turn: curl, slide or none (FlipView.STYLE_*). The chosen one is marked; the
 * reader saves it as "SettingPopup_FlipStyle".
 */
public class FlipAnimateStylePopup extends BasePopupWindow {
    private final TextView[] styleViews;
    private OnFlipStyleChangedListener listener;

    public FlipAnimateStylePopup(Context context) {
        super(context);
        // Order matches the STYLE_ values (curl 0, slide 1, none 2), which is why the loop index
        // is passed as the mode.
        styleViews = new TextView[]{
                mConvertView.findViewById(R.id.tv_style_curl),
                mConvertView.findViewById(R.id.tv_style_slide),
                mConvertView.findViewById(R.id.tv_style_none)};
        for (int i = 0; i < styleViews.length; i++) {
            final int mode = i;
            styleViews[i].setOnClickListener(v -> {
                markStyle(mode);
                if (listener != null) {
                    listener.onFlipStyleChanged(mode);
                }
                dismiss();
            });
        }
        int saved = SaveHelper.getInt(context, "SettingPopup_FlipStyle");
        // A saved value outside 0 to 2 marks curl instead.
        markStyle(saved >= FlipView.STYLE_CURL && saved <= FlipView.STYLE_NONE ? saved : FlipView.STYLE_CURL);
    }

    private void markStyle(int mode) {
        for (int i = 0; i < styleViews.length; i++) {
            styleViews[i].setSelected(i == mode);
            // The choice shows both as selected state and as text colour.
            styleViews[i].setTextColor(i == mode ? mContext.getColor(R.color.colorTheme) : mContext.getColor(R.color.read_menu_text));
        }
    }

    @Override
    protected View createConvertView() {
        return LayoutInflater.from(mContext).inflate(R.layout.popup_flip_style, null);
    }

    public void setOnSettingChangedListener(OnFlipStyleChangedListener listener) {
        this.listener = listener;
    }

    public interface OnFlipStyleChangedListener {
        void onFlipStyleChanged(int mode);
    }
}
