/*
 * One request for the message list of type "system" is sent from initBodyView, and its successful
 * answer replaces the adapter's data; the list is loaded once per opening of the screen.
 */
package com.valrovel.cn.ui.activity.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valrovel.cn.R;
import com.valrovel.cn.adapter.MessageListAdapter;
import com.valrovel.cn.base.activity.BaseTitleActivity;
import com.valrovel.cn.bean.MessageListBean;
import com.valrovel.cn.presenter.MyPresenter;
import com.valrovel.myokhttp.HttpResponse;

/**
 * System messages (MyPresenter.messageList).
 */
public class SystemMessageActivity extends BaseTitleActivity {
    /**
     * Passed as the type argument of messageList.
     */
    private static final String MESSAGE_TYPE = "system";
    private static final int REQUEST_LIST = 87001;

    /**
     * Must be bound before initBodyView, which uses it at once.
     */
    @BindView(R.id.rv)
    RecyclerView rv;

    private MessageListAdapter adapter;

    public static void open(Activity activity) {
        activity.startActivity(new Intent(activity, SystemMessageActivity.class));
    }

    @Override
    protected int getBodyViewResLayout() {
        return R.layout.activity_message_list;
    }

    @Override
    protected String getTitleName() {
        return "系统消息";
    }

    @Override
    protected void initBodyView(View bodyView) {
        adapter = new MessageListAdapter();
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        new MyPresenter(this).messageList(MESSAGE_TYPE, MessageListBean.class, REQUEST_LIST);
    }

    @Override
    public void onRequestDataSuccess(int requestCode, HttpResponse response) throws Exception {
        super.onRequestDataSuccess(requestCode, response);
        if (requestCode == REQUEST_LIST && response.success) {
            // setNewData replaces the whole list; a failed answer leaves the list as it was.
            adapter.setNewData(((MessageListBean) response.data).getData().getList());
        }
    }
}
