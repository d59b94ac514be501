package com.valrovel.cn.framework.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrovel.baseutils.AppContext;
import com.valrovel.cn.R;
import com.valrovel.cn.framework.model.local.ReadSettingManager;
import com.valrovel.cn.framework.ui.activity.MoreSettingActivity;
import com.valrovel.cn.framework.ui.activity.ReadActivity;
import com.valrovel.cn.framework.widget.page.PageLoader;
import com.valrovel.cn.framework.widget.page.PageView;
import com.valrovel.cn.read.model.NovelBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ReadSettingDialogTest {

    @Test
    public void settingsChangedInTheDialogPersist() {
        AppContext.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NovelBean.DataBean book = new Gson().fromJson("{\"articleId\":3}", NovelBean.DataBean.class);
        PageLoader loader = new PageView(activity).getPageLoader(book);
        int textSize = ReadSettingManager.getInstance().getTextSize();

        ReadSettingDialog dialog = new ReadSettingDialog(activity, loader);
        dialog.show();
        dialog.findViewById(R.id.read_setting_tv_font_plus).performClick();
        dialog.findViewById(R.id.read_setting_rb_slide).performClick();
        dialog.findViewById(R.id.read_setting_iv_brightness_minus).performClick();
        dialog.dismiss();

        ReadSettingDialog reopened = new ReadSettingDialog(activity, loader);
        reopened.show();
        assertEquals(String.valueOf(textSize + 1), ((TextView) reopened.findViewById(R.id.read_setting_tv_font)).getText().toString());
        assertTrue(((RadioButton) reopened.findViewById(R.id.read_setting_rb_slide)).isChecked());
        assertFalse(reopened.isBrightFollowSystem());
        assertEquals(PageView.PAGE_MODE_SLIDE, ReadSettingManager.getInstance().getPageMode());

        reopened.findViewById(R.id.read_setting_tv_more).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MoreSettingActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(ReadActivity.REQUEST_MORE_SETTING, started.requestCode);
    }
}
