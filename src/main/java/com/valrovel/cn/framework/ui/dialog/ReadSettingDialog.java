/*
 * Opens as a full-width panel at the bottom of the window, built from a binding inflated in the
 * constructor. onCreate sets up the window, then initView loads the stored values into the
 * controls before initClick attaches listeners, so loading values fires no handlers. Brightness
 * changes go to the window through BrightnessUtils and are stored at once. Text size, page mode
 * and background are pushed to the PageLoader.
 */
package com.valrovel.cn.framework.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrovel.cn.R;
import com.valrovel.cn.databinding.DialogReadSettingBinding;
import com.valrovel.cn.databinding.ItemReadBgBinding;
import com.valrovel.cn.framework.model.local.ReadSettingManager;
import com.valrovel.cn.framework.ui.activity.MoreSettingActivity;
import com.valrovel.cn.framework.ui.activity.ReadActivity;
import com.valrovel.cn.framework.utils.BrightnessUtils;
import com.valrovel.cn.framework.widget.page.PageLoader;
import com.valrovel.cn.framework.widget.page.PageView;
import com.welveria.adapter.RecyclerAdapter;
import com.welveria.adapter.base.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom panel of the reader: brightness, font size, page-turn mode, background, "more".
 * Every change is applied to the page loader / window at once and kept in ReadSettingManager.
 */
public class ReadSettingDialog extends Dialog {
    /**
     * These bounds are used by changeTextSize, which ignores a step past either end, so minus at
     * 12 and plus at 40 do nothing.
     */
    private static final int MIN_TEXT_SIZE = 12;
    private static final int MAX_TEXT_SIZE = 40;

    private final Activity mActivity;
    private final PageLoader mPageLoader;
    private final ReadSettingManager mSettingManager = ReadSettingManager.getInstance();
    private final DialogReadSettingBinding mBinding;
    /**
     * The size last shown in the panel, which the plus and minus buttons step from. It starts from
     * the stored size.
     */
    private int mTextSize;

    public ReadSettingDialog(Activity activity, PageLoader pageLoader) {
        super(activity, R.style.DialogTheme);
        mActivity = activity;
        mPageLoader = pageLoader;
        // Inflated in the constructor so the binding exists before onCreate. getLayoutInflater
        // works here because the Dialog already has its context.
        mBinding = DialogReadSettingBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mBinding.getRoot());
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = R.style.BottomToTopAnim;
            window.setAttributes(lp);
        }
        // initView must come before initClick: setting the checks and the progress while no
        // listeners are attached keeps them from writing settings or changing brightness when the
        // panel opens.
        initView();
        initClick();
    }

    /**
     * True while the reader follows the system brightness.
     */
    public boolean isBrightFollowSystem() {
        // Reads the check box rather than ReadSettingManager. Both agree because the box's
        // listener writes the setting on every change.
        return mBinding.readSettingCbBrightnessAuto.isChecked();
    }

    private void initView() {
        // 255 matches the 0..255 range of the stored brightness, so stored values map to bar
        // progress one to one.
        mBinding.readSettingSbBrightness.setMax(255);
        mBinding.readSettingSbBrightness.setProgress(mSettingManager.getBrightness());
        mBinding.readSettingCbBrightnessAuto.setChecked(mSettingManager.isBrightnessAuto());
        mTextSize = mSettingManager.getTextSize();
        mBinding.readSettingTvFont.setText(String.valueOf(mTextSize));
        mBinding.readSettingCbFontDefault.setChecked(mSettingManager.isDefaultTextSize());
        // Any stored value other than the four listed, including PAGE_MODE_COVER, checks the cover
        // button.
        switch (mSettingManager.getPageMode()) {
            case PageView.PAGE_MODE_SIMULATION:
                mBinding.readSettingRbSimulation.setChecked(true);
                break;
            case PageView.PAGE_MODE_SLIDE:
                mBinding.readSettingRbSlide.setChecked(true);
                break;
            case PageView.PAGE_MODE_SCROLL:
                mBinding.readSettingRbScroll.setChecked(true);
                break;
            case PageView.PAGE_MODE_NONE:
                mBinding.readSettingRbNone.setChecked(true);
                break;
            default:
                mBinding.readSettingRbCover.setChecked(true);
                break;
        }
        // The colors are copied into the list in order, so a list index equals a style index.
        List<Integer> colors = new ArrayList<>();
        for (int color : PageLoader.BG_COLORS) {
            colors.add(color);
        }
        BgAdapter bgAdapter = new BgAdapter(colors);
        // pos is stored and sent to the loader as the style, then all rows rebind so the check
        // mark moves to the new color.
        bgAdapter.setOnClickCallback((v, pos) -> {
            mSettingManager.setPageStyle(pos);
            mPageLoader.setPageStyle(pos);
            bgAdapter.notifyDataSetChanged();
        });
        mBinding.readSettingRvBg.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mBinding.readSettingRvBg.setAdapter(bgAdapter);
    }

    private void initClick() {
        // Each press moves the brightness by 10 of the 255 steps, and through changeBrightness it
        // also turns off following the system brightness.
        mBinding.readSettingIvBrightnessMinus.setOnClickListener(v -> changeBrightness(-10));
        mBinding.readSettingIvBrightnessPlus.setOnClickListener(v -> changeBrightness(10));
        mBinding.readSettingSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Brightness is applied only when the bar is released, with delta 0, so dragging does
            // not write the setting on every step.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                changeBrightness(0);
            }
        });
        // Unchecking the box itself applies the bar's current progress, so the window keeps the
        // manual value rather than the system one.
        mBinding.readSettingCbBrightnessAuto.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mSettingManager.setAutoBrightness(isChecked);
            if (isChecked) {
                BrightnessUtils.setDefaultBrightness(mActivity);
            } else {
                BrightnessUtils.setBrightness(mActivity, mBinding.readSettingSbBrightness.getProgress());
            }
        });
        mBinding.readSettingTvFontMinus.setOnClickListener(v -> changeTextSize(mTextSize - 1));
        mBinding.readSettingTvFontPlus.setOnClickListener(v -> changeTextSize(mTextSize + 1));
        // Unchecking does nothing, so the size stays where it is; checking resets it to
        // DEFAULT_TEXT_SIZE.
        mBinding.readSettingCbFontDefault.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                changeTextSize(ReadSettingManager.DEFAULT_TEXT_SIZE);
            }
        });
        // Any unmatched id, including the cover button's, gives PAGE_MODE_COVER.
        mBinding.readSettingRgPageMode.setOnCheckedChangeListener((group, checkedId) -> {
            int pageMode;
            if (checkedId == R.id.read_setting_rb_simulation) {
                pageMode = PageView.PAGE_MODE_SIMULATION;
            } else if (checkedId == R.id.read_setting_rb_slide) {
                pageMode = PageView.PAGE_MODE_SLIDE;
            } else if (checkedId == R.id.read_setting_rb_scroll) {
                pageMode = PageView.PAGE_MODE_SCROLL;
            } else if (checkedId == R.id.read_setting_rb_none) {
                pageMode = PageView.PAGE_MODE_NONE;
            } else {
                pageMode = PageView.PAGE_MODE_COVER;
            }
            mPageLoader.setPageMode(pageMode);
        });
        mBinding.readSettingTvMore.setOnClickListener(v -> {
            // The dialog closes after starting MoreSettingActivity. That activity's result returns
            // to the reader under REQUEST_MORE_SETTING, not to this dialog.
            mActivity.startActivityForResult(new Intent(mActivity, MoreSettingActivity.class),
                    ReadActivity.REQUEST_MORE_SETTING);
            dismiss();
        });
    }

    /**
     * Manual brightness from the bar, moved by delta; switches off "follow the system".
     */
    private void changeBrightness(int delta) {
        SeekBar seekBar = mBinding.readSettingSbBrightness;
        // The value is clamped to 0..255: from 5 with delta -10 the bar goes to 0, and from 250
        // with +10 it goes to 255.
        seekBar.setProgress(Math.max(0, Math.min(255, seekBar.getProgress() + delta)));
        // This runs before the value is stored. If the box was checked, its listener now stores
        // auto as false and applies the new progress, which the next two lines then do again.
        mBinding.readSettingCbBrightnessAuto.setChecked(false);
        mSettingManager.setBrightness(seekBar.getProgress());
        BrightnessUtils.setBrightness(mActivity, seekBar.getProgress());
    }

    /**
     * Going from 17 to 18 sets isDefault to true and turns the check box on. Its listener calls
     * changeTextSize(18) again, which finds the box already checked, so nothing loops.
     */
    private void changeTextSize(int textSize) {
        if (textSize < MIN_TEXT_SIZE || textSize > MAX_TEXT_SIZE) {
            return;
        }
        mTextSize = textSize;
        boolean isDefault = textSize == ReadSettingManager.DEFAULT_TEXT_SIZE;
        mSettingManager.setDefaultTextSize(isDefault);
        mBinding.readSettingCbFontDefault.setChecked(isDefault);
        mBinding.readSettingTvFont.setText(String.valueOf(textSize));
        mPageLoader.setTextSize(textSize);
    }

    private class BgAdapter extends RecyclerAdapter<Integer> {

        BgAdapter(List<Integer> colors) {
            super(colors);
        }

        @Override
        public RecyclerView.ViewHolder onAbsCreateViewHolder(ViewGroup parent, int viewType) {
            return new BgHolder(parent);
        }
    }

    private class BgHolder extends RecyclerViewHolder<Integer> {

        BgHolder(ViewGroup parent) {
            super(parent, R.layout.item_read_bg);
        }

        @Override
        public void bind() {
            ItemReadBgBinding binding = ItemReadBgBinding.bind(itemView);
            binding.readBgView.setBackgroundColor(mData);
            // The stored style is taken modulo the color count so that any stored index picks a
            // color: with 5 colors, a stored 7 marks index 2.
            int style = mSettingManager.getPageStyle() % PageLoader.BG_COLORS.length;
            binding.readBgIvChecked.setVisibility(PageLoader.BG_COLORS[style] == mData ? View.VISIBLE : View.GONE);
        }
    }
}
