/*
 * One request path serves first load, refresh and load more: loadPage records the page in pageNum
 * and sends it, and onRequestDataSuccess uses pageNum to replace or append. Deleting a row stores
 * its position in deletePosition, and that row is removed when the delete answer succeeds. After
 * every successful answer, the no-data view shows or hides depending on whether the adapter list
 * is empty.
 */
package com.valrovel.cn.ui.activity.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valrovel.cn.R;
import com.valrovel.cn.adapter.MyCommentListAdapter;
import com.valrovel.cn.base.activity.BaseTitleActivity;
import com.valrovel.cn.bean.CommonResponseBean;
import com.valrovel.cn.bean.MyCommentListBean;
import com.valrovel.cn.databinding.ActivityCommentHistroyBinding;
import com.valrovel.cn.presenter.MyPresenter;
import com.valrovel.myokhttp.HttpResponse;

import java.util.List;

/**
 * 我的评论: the user's comments page by page (pull to refresh, load more), each with a delete
 * button.
 */
public class CommentHistoryActivity extends BaseTitleActivity {
    /**
     * Sent as a string because myCommentList takes string page arguments.
     */
    private static final String PAGE_SIZE = "20";
    private static final int REQUEST_LIST = 87001;
    private static final int REQUEST_DELETE = 87002;

    private ActivityCommentHistroyBinding binding;
    private MyCommentListAdapter adapter;
    private MyPresenter presenter;
    /**
     * The page of the most recent request, starting at 1.
     */
    private int pageNum = 1;
    /**
     * Holds one position at a time; it is read when a delete answer arrives.
     */
    private int deletePosition;

    public static void open(Activity activity) {
        activity.startActivity(new Intent(activity, CommentHistoryActivity.class));
    }

    @Override
    protected int getBodyViewResLayout() {
        return R.layout.activity_comment_histroy;
    }

    @Override
    protected String getTitleName() {
        return "我的评论";
    }

    @Override
    protected void initBodyView(View bodyView) {
        binding = ActivityCommentHistroyBinding.bind(bodyView);
        presenter = new MyPresenter(this);
        adapter = new MyCommentListAdapter();
        binding.rv.setLayoutManager(new LinearLayoutManager(this));
        binding.rv.setAdapter(adapter);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            if (view.getId() == R.id.tv_delete) {
                deletePosition = position;
                presenter.deleteMyComment(String.valueOf(adapter.getItem(position).getCommentId()),
                        CommonResponseBean.class, REQUEST_DELETE);
            }
        });
        binding.srf.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadPage(1);
                // The indicator is closed after 1500 ms whether or not the answer has come.
                binding.srf.finishRefresh(1500);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, after pages 1 and 2 were shown pageNum is 2, so page 3 is
                // requested.
                loadPage(pageNum + 1);
                binding.srf.finishLoadMore(1500);
            }
        });
        loadPage(1);
    }

    private void loadPage(int page) {
        pageNum = page;
        presenter.myCommentList(String.valueOf(page), PAGE_SIZE, MyCommentListBean.class, REQUEST_LIST);
    }

    @Override
    public void onRequestDataSuccess(int requestCode, HttpResponse response) throws Exception {
        super.onRequestDataSuccess(requestCode, response);
        if (!response.success) {
            return;
        }
        if (requestCode == REQUEST_LIST) {
            MyCommentListBean.DataBean data = ((MyCommentListBean) response.data).getData();
            List<MyCommentListBean.DataBean.ListBean> list = data.getList();
            // Page 1 replaces the list, so a refresh drops rows loaded before; later pages are
            // appended.
            if (pageNum == 1) {
                adapter.setNewData(list);
            } else {
                adapter.addData(list);
            }
            // Load more stays on while fewer rows are shown than totalSize. With totalSize 45,
            // successive pages give 20, 40 and 45 rows, and load more turns off after the third.
            binding.srf.setEnableLoadMore(adapter.getData().size() < data.getTotalSize());
        } else if (requestCode == REQUEST_DELETE) {
            adapter.getData().remove(deletePosition);
            // A full redraw follows because the item was taken out of the adapter's list directly.
            adapter.notifyDataSetChanged();
        }
        binding.llNoData.getRoot().setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }
}
