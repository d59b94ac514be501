/*
 * The type extra sets likes once in initBodyView, and from then on the flag picks both the list
 * request in loadList and the all-read request behind the title button. A successful all-read
 * answer calls loadList again, so the list is fetched fresh after marking. MessageActivity fetches
 * its counts again when the user returns to it.
 */
package com.valrovel.cn.ui.activity.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valrovel.cn.R;
import com.valrovel.cn.adapter.MessageListAdapter;
import com.valrovel.cn.base.activity.BaseTitleActivity;
import com.valrovel.cn.bean.CommonResponseBean;
import com.valrovel.cn.bean.MessageListBean;
import com.valrovel.cn.presenter.MyPresenter;
import com.valrovel.myokhttp.HttpResponse;

/**
 * Replies to (TYPE_COMMENT) or likes on (TYPE_LIKES) the user's comments; "全部已读" marks them all
 * read and reloads the list.
 */
public class UnreadActivity extends BaseTitleActivity {
    /**
     * Any value other than TYPE_LIKES, including a missing extra, is treated as the comment list
     * by both getTitleName and initBodyView.
     */
    public static final String EXTRA_TYPE = "type";
    public static final String TYPE_COMMENT = "comment";
    public static final String TYPE_LIKES = "likes";
    /**
     * Separate codes let onRequestDataSuccess tell a list answer from an all-read answer.
     */
    private static final int REQUEST_LIST = 87001;
    private static final int REQUEST_ALL_READ = 87002;

    @BindView(R.id.rv)
    RecyclerView rv;

    private MyPresenter presenter;
    private MessageListAdapter adapter;
    private boolean likes;

    public static void open(Activity activity, String type) {
        activity.startActivity(new Intent(activity, UnreadActivity.class).putExtra(EXTRA_TYPE, type));
    }

    @Override
    protected int getBodyViewResLayout() {
        return R.layout.activity_message_list;
    }

    @Override
    protected String getTitleName() {
        // Reads the extra itself instead of likes, so the title does not depend on initBodyView
        // having run first.
        return TYPE_LIKES.equals(getIntent().getStringExtra(EXTRA_TYPE)) ? "点赞" : "评论";
    }

    @Override
    protected void initTitleRight(TextView right) {
        right.setVisibility(View.VISIBLE);
        right.setText("全部已读");
        // The click uses presenter and likes, which initBodyView sets.
        right.setOnClickListener(v -> {
            if (likes) {
                presenter.allReadLikeList(CommonResponseBean.class, REQUEST_ALL_READ);
            } else {
                presenter.allReadCommentList(CommonResponseBean.class, REQUEST_ALL_READ);
            }
        });
    }

    @Override
    protected void initBodyView(View bodyView) {
        likes = TYPE_LIKES.equals(getIntent().getStringExtra(EXTRA_TYPE));
        presenter = new MyPresenter(this);
        adapter = new MessageListAdapter();
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        loadList();
    }

    private void loadList() {
        if (likes) {
            presenter.unreadLikeList(MessageListBean.class, REQUEST_LIST);
        } else {
            presenter.unreadCommentList(MessageListBean.class, REQUEST_LIST);
        }
    }

    @Override
    public void onRequestDataSuccess(int requestCode, HttpResponse response) throws Exception {
        super.onRequestDataSuccess(requestCode, response);
        if (!response.success) {
            return;
        }
        if (requestCode == REQUEST_LIST) {
            // Replaces the list with the server's current result rather than appending.
            adapter.setNewData(((MessageListBean) response.data).getData().getList());
        } else if (requestCode == REQUEST_ALL_READ) {
            // After marking all read, the list is fetched again instead of being edited locally.
            loadList();
        }
    }
}
