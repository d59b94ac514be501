/*
 * Offers three line spacings, each a dp value turned into px once at construction. A tap colours
 * the chosen option and sends its px value to the listener, and the popup stays open.
 */
package com.valrovel.cn.read.view.popupWindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valrovel.cn.R;

/**
 * Chooses the space between lines: compact, medium or wide; hands the reader the spacing in px.
 */
public class TextPaddingPopup extends BasePopupWindow {
    /**
     * One per option, in the same order as the views: small, medium, large.
     */
    private static final int[] PADDING_DP = {4, 8, 14};
    private final TextView[] paddingViews;
    private OnTextPaddingChangedListener listener;

    public TextPaddingPopup(Context context) {
        super(context);
        paddingViews = new TextView[]{
                mConvertView.findViewById(R.id.tv_padding_small),
                mConvertView.findViewById(R.id.tv_padding_medium),
                mConvertView.findViewById(R.id.tv_padding_large)};
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < paddingViews.length; i++) {
            final int index = i;
            // Computed once; e.g. density 2.75 gives 11, 22 and 39 px.
            final int padding = Math.round(PADDING_DP[i] * density);
            paddingViews[i].setOnClickListener(v -> {
                for (int j = 0; j < paddingViews.length; j++) {
                    // Nothing is marked when the popup opens; only a tap sets the mark.
                    paddingViews[j].setTextColor(mContext.getColor(j == index ? R.color.colorTheme : R.color.read_menu_text));
                }
                if (listener != null) {
                    listener.onTextPaddingChanged(padding);
                }
            });
        }
    }

    @Override
    protected View createConvertView() {
        return LayoutInflater.from(mContext).inflate(R.layout.popup_text_padding, null);
    }

    public void setOnTextPaddingChangedListener(OnTextPaddingChangedListener listener) {
        this.listener = listener;
    }

    public interface OnTextPaddingChangedListener {
        void onTextPaddingChanged(int paddingHeight);
    }
}
