/*
 * Stores the granted minutes and clears the accumulated reading time as soon as the page is built,
 * then shows the grant and closes on the OK button.
 */
package com.valrovel.cn.read;

import android.view.View;
import android.widget.TextView;

import com.valrovel.baseutils.AppConstants;
import com.valrovel.baseutils.SpUtils;
import com.valrovel.cn.R;
import com.valrovel.cn.base.activity.BaseTitleActivity;
import com.valrovel.cn.biz.BizUtils;

/**
 * Shown after the reading-reward video: grants "duration" minutes of ad-free reading. The minutes
 * become the reading time before the next prompt (BizUtils.shouldShowMotivationPrompt) and the
 * reading timer starts again from zero.
 */
public class ReadingMotivationResultActivity extends BaseTitleActivity {
    public static final String EXTRA_DURATION = "duration";

    @Override
    protected int getBodyViewResLayout() {
        return R.layout.activity_reading_motivation_result;
    }

    @Override
    protected String getTitleName() {
        return "阅读奖励";
    }

    @Override
    protected void initBodyView(View bodyView) {
        // Without the extra, 0 minutes are stored and shown.
        int duration = getIntent().getIntExtra(EXTRA_DURATION, 0);
        SpUtils.putInt(AppConstants.motivationReadingDurationKey, duration);
        // Both writes happen before anything is shown, so leaving with back instead of the OK
        // button still keeps the grant.
        SpUtils.putLong(AppConstants.motivationTotalTimeKey, 0L);
        TextView durationView = bodyView.findViewById(R.id.tv_duration);
        durationView.setText(String.format("恭喜获得%s免广告阅读", BizUtils.formatMotivationDuration(duration)));
        bodyView.findViewById(R.id.tv_ok).setOnClickListener(v -> finish());
    }
}
