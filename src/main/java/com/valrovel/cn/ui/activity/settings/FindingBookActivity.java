/*
 * A single form: the submit click checks the book name and sends it with the author through a new
 * presenter. onRequestDataSuccess then confirms and closes the screen once the server accepts it.
 */
package com.valrovel.cn.ui.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.valrovel.baseutils.ToastUtils2;
import com.valrovel.cn.R;
import com.valrovel.cn.base.NoDoubleClickListener;
import com.valrovel.cn.base.activity.BaseTitleActivity;
import com.valrovel.cn.bean.CommonResponseBean;
import com.valrovel.cn.presenter.MyPresenter;
import com.valrovel.myokhttp.HttpResponse;

/**
 * 找书: asks for a book the store does not have (book name and, optionally, its author).
 */
public class FindingBookActivity extends BaseTitleActivity {
    /**
     * Tags the submit request so its answer can be recognized.
     */
    private static final int REQUEST_FIND_BOOK = 87001;

    /**
     * These fields are assigned by FindingBookActivity_ViewBinding and must be set before
     * initBodyView uses tvSubmit.
     */
    @BindView(R.id.et_book_name)
    EditText etBookName;
    @BindView(R.id.et_author)
    EditText etAuthor;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    public static void open(Context context) {
        context.startActivity(new Intent(context, FindingBookActivity.class));
    }

    @Override
    protected int getBodyViewResLayout() {
        return R.layout.activity_finding_book;
    }

    @Override
    protected String getTitleName() {
        return "找书";
    }

    @Override
    protected void initBodyView(View bodyView) {
        tvSubmit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                String bookName = etBookName.getText().toString().trim();
                // Only the name is required; the author is trimmed and sent even when empty.
                if (TextUtils.isEmpty(bookName)) {
                    ToastUtils2.show("请输入书名");
                    return;
                }
                new MyPresenter(FindingBookActivity.this).findBook(bookName,
                        etAuthor.getText().toString().trim(), CommonResponseBean.class, REQUEST_FIND_BOOK);
            }
        });
    }

    @Override
    public void onRequestDataSuccess(int reqType, HttpResponse response) throws Exception {
        super.onRequestDataSuccess(reqType, response);
        // Only a successful answer to this request closes the screen; on failure the form stays
        // filled for another try.
        if (reqType == REQUEST_FIND_BOOK && response.success) {
            ToastUtils2.show("已提交，找到后会尽快上架");
            finish();
        }
    }
}
