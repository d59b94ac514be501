/*
 * Collects one chapter's error report and posts it. open puts the ids into the Intent;
 * initBodyView reads the chapter id and wires the submit button. submit sends the checked radio
 * button's label and the two text fields through NovelPresenter. onRequestDataSuccess closes the
 * screen after a successful reply to that request.
 */
package com.valrovel.cn.read.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valrovel.baseutils.ToastUtils2;
import com.valrovel.cn.R;
import com.valrovel.cn.base.activity.BaseTitleActivity;
import com.valrovel.cn.bean.CommonResponseBean;
import com.valrovel.cn.presenter.NovelPresenter;
import com.valrovel.myokhttp.HttpResponse;

/**
 * Reports an error in one chapter: the kind of error, a remark and a contact, posted with
 * NovelPresenter.error. Closes once the server accepted it.
 */
public class ErrorActivity extends BaseTitleActivity {
    public static final String BOOK_ID = "BOOK_ID";
    public static final String CHAPTER_ID = "CHAPTER_ID";
    private static final int REQUEST_ERROR = 1;

    private int chapterId;
    private NovelPresenter presenter;
    private RadioGroup typeGroup;
    private EditText remarkEdit;
    private EditText contactEdit;

    public static void open(Context context, int bookId, int chapterId) {
        Intent intent = new Intent(context, ErrorActivity.class);
        intent.putExtra(BOOK_ID, bookId);
        intent.putExtra(CHAPTER_ID, chapterId);
        context.startActivity(intent);
    }

    @Override
    protected int getBodyViewResLayout() {
        return R.layout.activity_error;
    }

    @Override
    protected String getTitleName() {
        return "章节报错";
    }

    @Override
    protected void initBodyView(View bodyView) {
        // 0 when the extra is missing; the id is sent as text.
        chapterId = getIntent().getIntExtra(CHAPTER_ID, 0);
        presenter = new NovelPresenter(this);
        typeGroup = bodyView.findViewById(R.id.rg_type);
        remarkEdit = bodyView.findViewById(R.id.et_remark);
        contactEdit = bodyView.findViewById(R.id.et_contact);
        bodyView.findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // With nothing checked, getCheckedRadioButtonId returns -1, findViewById finds no view for
        // it, and the prompt below is shown.
        RadioButton checked = findViewById(typeGroup.getCheckedRadioButtonId());
        if (checked == null) {
            ToastUtils2.show("请选择错误类型");
            return;
        }
        // The button's visible label is sent as the error type, so editing that text in the layout
        // changes what the server receives; remark and contact may be empty.
        presenter.error(CommonResponseBean.class, REQUEST_ERROR, String.valueOf(chapterId), checked.getText().toString(),
                remarkEdit.getText().toString(), contactEdit.getText().toString());
    }

    @Override
    public void onRequestDataSuccess(int reqType, HttpResponse response) throws Exception {
        super.onRequestDataSuccess(reqType, response);
        // REQUEST_ERROR ties the reply to this submit; a reply with success false leaves the
        // screen open for another try.
        if (reqType == REQUEST_ERROR && response.success) {
            ToastUtils2.show("提交成功，感谢反馈");
            finish();
        }
    }
}
