/*
 * Lets the user choose the reading font from a list that ConfigTask fetches, with a "系统字体" entry
 * always inserted first. Font files are kept in the download files directory as font/<last URL
 * segment>. Tapping a font already on disk saves its name and path through SpUtils, posts a
 * ChangeFontEvent and updates the preview text. Tapping a missing font downloads it behind a
 * progress dialog, and tapping the system entry resets the saved values. On start, the preview
 * shows the saved font if its file is still present.
 */
package com.valrovel.cn.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrovel.baseutils.AppConstants;
import com.valrovel.baseutils.FileUtils;
import com.valrovel.baseutils.ToastUtils2;
import com.valrovel.baseutils.SpUtils;
import com.valrovel.cn.R;
import com.valrovel.cn.adapter.FontAdapter;
import com.valrovel.cn.base.activity.BaseTitleActivity;
import com.valrovel.cn.bean.ChangeFontEvent;
import com.valrovel.cn.bean.ConfigBean;
import com.valrovel.cn.network.task.ConfigTask;
import com.valrovel.cn.presenter.MyPresenter;
import com.valrovel.cn.read.util.DownLoadUtils;
import com.valrovel.cn.widget.UpdateProgressDialog;
import com.welveria.network.callback.LoadingCallback;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

public class FontActivity extends BaseTitleActivity {

    @BindView(R.id.ll_preview)
    LinearLayout llPreview;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_ex)
    TextView tvEx;
    @BindView(R.id.tv_name)
    TextView tvName;
    //接口P层
    private MyPresenter presenter;
    //字体列表
    private FontAdapter adapter;
    /**
     * Set only when ConfigTask succeeds; the list has rows only after that, so the click handler
     * can reuse its font list.
     */
    private ConfigBean config;
    //进度条
    private UpdateProgressDialog progressDialog;

    @Override
    protected int getBodyViewResLayout() {
        return R.layout.activity_font;
    }

    /**
     * Desc:启动方式
     */
    public static void open(Activity activity) {
        Intent intent = new Intent(activity, FontActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected String getTitleName() {
        return "字体设置";
    }

    @Override
    protected void initBodyView(View bodyView) {
        //接口P层
        presenter = new MyPresenter(this);
        //列表
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FontAdapter();
        rv.setAdapter(adapter);
        // Only a saved font other than the system one is loaded; if its file has since been
        // removed, the preview keeps the default typeface.
        if (!SpUtils.getString(AppConstants.fontNameKey, "系统字体").equals("系统字体")) {
            File file = new File(SpUtils.getString(AppConstants.fontPathKey, "default"));
            if (file.exists()) {
                Typeface tf = Typeface.createFromFile(file.getAbsolutePath());
                tvEx.setTypeface(tf);
                tvName.setTypeface(tf);
                tvName.setText(SpUtils.getString(AppConstants.fontNameKey, "default") + "-字体预览");
            }
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Id -1 marks the system entry that initData adds.
                if (FontActivity.this.adapter.getItem(position).getId() != -1) {
                    if (FontActivity.this.adapter.getItem(position).isExist()) {
                        //改字体
                        SpUtils.putString(AppConstants.fontNameKey, FontActivity.this.adapter.getItem(position).getName());
                        // The file name is the last segment of the URL after '/'; for example, url
                        // "a/b/kai.ttf" gives download/font/kai.ttf. initData builds the same path
                        // to set isExist, so the two must stay alike.
                        File file = new File(FileUtils.getFilesFile("download"),
                                "font/" + FontActivity.this.adapter.getItem(position).getUrl().split("/")[FontActivity.this.adapter.getItem(position).getUrl().split("/").length - 1]);
                        SpUtils.putString(AppConstants.fontPathKey, file.getAbsolutePath());
                        ChangeFontEvent changeFontEvent = new ChangeFontEvent();
                        // The event carries the file name taken from the URL, not the display name
                        // saved above.
                        changeFontEvent.setName(FontActivity.this.adapter.getItem(position).getUrl().split("/")[FontActivity.this.adapter.getItem(position).getUrl().split("/").length - 1]);
                        changeFontEvent.setPath(file.getAbsolutePath());
                        EventBus.getDefault().post(changeFontEvent);
                        Typeface tf = Typeface.createFromFile(file.getAbsolutePath());
                        tvEx.setTypeface(tf);
                        tvName.setTypeface(tf);
                        tvName.setText(FontActivity.this.adapter.getItem(position).getName() + "-字体预览");

                    } else {
                        //下载字体
                        new DownLoadUtils(new DownLoadUtils.DownloadFontListener() {
                            @Override
                            public void onFinish() {
                                // Dialog and adapter changes are run through runOnUiThread, since
                                // this callback touches views.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog.dismiss();
                                        showSuccessful();
                                        // Marking the item as present makes the next tap on it
                                        // apply the font instead of downloading it again.
                                        FontActivity.this.adapter.getItem(position).setExist(true);
                                        FontActivity.this.adapter.notifyDataSetChanged();
                                        ToastUtils2.show("字体下载成功");
                                    }
                                });
                            }

                            @Override
                            public void onProgress(final int progress) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (progressDialog != null)
                                            progressDialog.setProgress(progress);
                                    }
                                });
                            }

                            @Override
                            public void onStart() {
                                // The dialog is created here, so any progress reported before
                                // onStart is dropped by the null check in onProgress.
                                progressDialog = new UpdateProgressDialog(FontActivity.this).setCanceledOnTouchOut(false);
                                progressDialog.setContent("正在下载，请耐心等候");
                            }
                        }).downloadFont(FontActivity.this.adapter.getItem(position).getUrl(), FontActivity.this.adapter.getItem(position).getName());
                    }
                } else {
                    //重置系统字体
                    tvEx.setTypeface(Typeface.DEFAULT);
                    tvName.setTypeface(Typeface.DEFAULT);
                    ChangeFontEvent changeFontEvent = new ChangeFontEvent();
                    SpUtils.putString(AppConstants.fontNameKey, "系统字体");
                    SpUtils.putString(AppConstants.fontPathKey, "default");
                    // Posted after the setting is stored: the reader reads it on the event.
                    EventBus.getDefault().post(changeFontEvent);
                    tvName.setText("系统字体-字体预览");

                }
                // Every tap resets the adapter with the same list, so all rows rebind and show any
                // changed state.
                FontActivity.this.adapter.setNewData(config.getData().getFontList());

            }
        });
    }

    @Override
    public void initData() {
        //请求接口
        new ConfigTask(new LoadingCallback<ConfigBean>() {
            @Override
            public void onSuccess(ConfigBean configBean) {
                config = configBean;
                for (ConfigBean.DataBean.FontListBean data : config.getData().getFontList()) {
                    // A font counts as downloaded when its file already exists at
                    // download/font/<last URL segment>.
                    data.setExist(new File(FileUtils.getFilesFile("download"),
                            "font/" + data.getUrl().split("/")[data.getUrl().split("/").length - 1]).exists());
                }
                ConfigBean.DataBean.FontListBean systemFont = new ConfigBean.DataBean.FontListBean();
                systemFont.setExist(true);
                systemFont.setId(-1);
                systemFont.setSizeStr("");
                systemFont.setName("系统字体");
                // Inserted at index 0 with id -1 and exist set to true, so the system entry is
                // always first and is never downloaded.
                config.getData().getFontList().add(0, systemFont);
                adapter.setNewData(config.getData().getFontList());
            }
        }).exe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showSuccessful();
    }
}
