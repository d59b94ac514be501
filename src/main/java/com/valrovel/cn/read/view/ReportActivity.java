/*
 * Lets the user pick a reason and report a book or a chapter whose ids open passes as intent
 * extras. initBodyView reads the ids and wires the submit button, submit posts the checked
 * reason's text through NovelPresenter, and onRequestDataSuccess closes the screen once the reply
 * to that request succeeded.
 */
package com.valrovel.cn.read.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valrovel.baseutils.ToastUtils2;
import com.valrovel.cn.R;
import com.valrovel.cn.base.activity.BaseTitleActivity;
import com.valrovel.cn.bean.CommonResponseBean;
import com.valrovel.cn.presenter.NovelPresenter;
import com.valrovel.myokhttp.HttpResponse;

/**
 * Reports a book (articleId, chapterId -1) or a chapter (articleId -1) with a chosen reason,
 * posted with NovelPresenter.report. Closes once the server accepted it.
 */
public class ReportActivity extends BaseTitleActivity {
    public static final String ARTICLE_ID = "ARTICLE_ID";
    public static final String CHAPTER_ID = "CHAPTER_ID";
    /**
     * Tag passed with the request and matched in onRequestDataSuccess.
     */
    private static final int REQUEST_REPORT = 1;

    private int articleId;
    private int chapterId;
    private NovelPresenter presenter;
    private RadioGroup reasonGroup;

    public static void open(Context context, int articleId, int chapterId) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra(ARTICLE_ID, articleId);
        intent.putExtra(CHAPTER_ID, chapterId);
        context.startActivity(intent);
    }

    @Override
    protected int getBodyViewResLayout() {
        return R.layout.activity_report;
    }

    @Override
    protected String getTitleName() {
        return "举报";
    }

    @Override
    protected void initBodyView(View bodyView) {
        // A missing extra becomes -1, the same value that marks an id as not in use.
        articleId = getIntent().getIntExtra(ARTICLE_ID, -1);
        chapterId = getIntent().getIntExtra(CHAPTER_ID, -1);
        presenter = new NovelPresenter(this);
        reasonGroup = bodyView.findViewById(R.id.rg_reason);
        bodyView.findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // With no button checked the group returns -1, for which findViewById returns null.
        RadioButton checked = findViewById(reasonGroup.getCheckedRadioButtonId());
        if (checked == null) {
            ToastUtils2.show("请选择举报原因");
            return;
        }
        // a null articleId makes the presenter report the chapter
        presenter.report(CommonResponseBean.class, REQUEST_REPORT, articleId == -1 ? null : String.valueOf(articleId),
                String.valueOf(chapterId), checked.getText().toString());
    }

    @Override
    public void onRequestDataSuccess(int reqType, HttpResponse response) throws Exception {
        // Base handling runs first; a failed reply keeps the screen open so the user can submit
        // again.
        super.onRequestDataSuccess(reqType, response);
        if (reqType == REQUEST_REPORT && response.success) {
            ToastUtils2.show("举报成功");
            finish();
        }
    }
}
