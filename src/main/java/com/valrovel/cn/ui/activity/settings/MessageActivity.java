/*
 * The hub shows two unread counts and opens three lists: replies and likes both go to
 * UnreadActivity with a type, and system messages go to SystemMessageActivity. The count request
 * relies on the presenter created in initBodyView, and its answer fills both numbers in
 * onRequestDataSuccess.
 */
package com.valrovel.cn.ui.activity.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valrovel.cn.R;
import com.valrovel.cn.base.activity.BaseTitleActivity;
import com.valrovel.cn.bean.UnreadMessageBean;
import com.valrovel.cn.presenter.MyPresenter;
import com.valrovel.myokhttp.HttpResponse;

/**
 * Message hub: replies and likes with their unread counts, and system messages.
 */
public class MessageActivity extends BaseTitleActivity {
    /**
     * Tags the unread-count request so its answer is recognized in onRequestDataSuccess.
     */
    private static final int REQUEST_UNREAD = 87001;
    private TextView tvCommentNum;
    private TextView tvLikesNum;
    private MyPresenter presenter;

    public static void open(Activity activity) {
        activity.startActivity(new Intent(activity, MessageActivity.class));
    }

    @Override
    protected int getBodyViewResLayout() {
        return R.layout.activity_message;
    }

    @Override
    protected String getTitleName() {
        return "消息";
    }

    @Override
    protected void initBodyView(View bodyView) {
        presenter = new MyPresenter(this);
        tvCommentNum = bodyView.findViewById(R.id.tv_comment_num);
        tvLikesNum = bodyView.findViewById(R.id.tv_likes_num);
        // UnreadActivity.TYPE_COMMENT and TYPE_LIKES pick which list the shared UnreadActivity
        // loads and which all-read call it makes.
        bodyView.findViewById(R.id.cl_comment).setOnClickListener(v -> UnreadActivity.open(this, UnreadActivity.TYPE_COMMENT));
        bodyView.findViewById(R.id.cl_likes).setOnClickListener(v -> UnreadActivity.open(this, UnreadActivity.TYPE_LIKES));
        bodyView.findViewById(R.id.cl_system).setOnClickListener(v -> SystemMessageActivity.open(this));
    }

    /**
     * Counts are fetched again on each return, after a list was marked read.
     */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.unreadMessage(UnreadMessageBean.class, REQUEST_UNREAD);
    }

    @Override
    public void onRequestDataSuccess(int requestCode, HttpResponse response) throws Exception {
        super.onRequestDataSuccess(requestCode, response);
        if (requestCode == REQUEST_UNREAD && response.success) {
            UnreadMessageBean.DataBean data = ((UnreadMessageBean) response.data).getData();
            // Counts are shown as plain numbers, so zero appears as 0.
            tvCommentNum.setText(String.valueOf(data.getCommentNum()));
            tvLikesNum.setText(String.valueOf(data.getLikesNum()));
        }
    }
}
