/*
 * Builds the ad's dislike dialog in code rather than from a layout: a vertical column with a
 * header row, one tappable row per FilterWord of the DislikeInfo, and an optional personalization
 * row. A tapped row runs its action and then dismisses the dialog. The personalization row exists
 * only if its listener was set before onCreate runs.
 */
package com.valrovel.cn.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;

/**
 * The reader's own "not interested" dialog for an ad: one row per reason the ad offers; picking one
 * hands it to the reader (which removes the ad) and closes the dialog.
 */
public class DislikeDialog extends TTDislikeDialogAbstract {
    private final DislikeInfo dislikeInfo;
    private OnDislikeItemClick onDislikeItemClick;
    private OnPersonalizationPromptClick onPersonalizationPromptClick;

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        this.dislikeInfo = dislikeInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        // 16dp converted to pixels with the screen density and rounded, e.g. 48px on every side at
        // density 3.
        int padding = Math.round(16 * getContext().getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(row("不感兴趣的原因", null));
        // Without DislikeInfo or filter words the dialog holds only the header row.
        if (dislikeInfo != null && dislikeInfo.getFilterWords() != null) {
            for (FilterWord word : dislikeInfo.getFilterWords()) {
                // The listener field is read at tap time, so it may be set after the rows are
                // built; if it is still null the tap only dismisses.
                content.addView(row(word.getName(), () -> {
                    if (onDislikeItemClick != null) {
                        onDislikeItemClick.onItemClick(word);
                    }
                }));
            }
        }
        if (onPersonalizationPromptClick != null) {
            PersonalizationPrompt prompt = new PersonalizationPrompt("个性化推荐");
            content.addView(row(prompt.getName(), () -> onPersonalizationPromptClick.onClick(prompt)));
        }
        setContentView(content);
    }

    /**
     * A null action leaves the row without a click listener, as for the header. The 10dp vertical
     * padding is rounded in pixels, e.g. 27.5 at density 2.75 becomes 28.
     */
    private TextView row(String text, Runnable action) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(15);
        view.setGravity(Gravity.CENTER_VERTICAL);
        int padding = Math.round(10 * getContext().getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        if (action != null) {
            view.setOnClickListener(v -> {
                action.run();
                dismiss();
            });
        }
        return view;
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        this.onDislikeItemClick = onDislikeItemClick;
    }

    public void setOnPersonalizationPromptClick(OnPersonalizationPromptClick onPersonalizationPromptClick) {
        this.onPersonalizationPromptClick = onPersonalizationPromptClick;
    }

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }

    public interface OnPersonalizationPromptClick {
        void onClick(PersonalizationPrompt personalizationPrompt);
    }
}
