/*
 * Lists the reading history in pages of 20 through NovelPresenter and handles both the list answer
 * and the removal answer in onRequestDataSuccess, told apart by request code. pageNum records the
 * page last asked for, and the answer uses it to decide whether to replace or extend the books
 * list the adapter shows. The editing flag and the adapter's selection drive the right title
 * button, which toggles edit mode or deletes the picks; a removal ends edit mode and reloads page
 * 1.
 */
package com.valrovel.cn.read;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valrovel.cn.R;
import com.valrovel.cn.base.activity.BaseTitleActivity;
import com.valrovel.cn.bean.CommonResponseBean;
import com.valrovel.cn.databinding.ActivityCommentHistroyBinding;
import com.valrovel.cn.framework.ui.activity.ReadActivity;
import com.valrovel.cn.presenter.NovelPresenter;
import com.valrovel.cn.read.model.BookShelfBean;
import com.valrovel.cn.read.util.ReadUtils;
import com.valrovel.cn.read.view.BookShelfAdapter;
import com.valrovel.myokhttp.HttpResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读记录: the books read, newest first, page by page. A tap reopens the book (the reader when its
 * detail is cached, else its detail page); "编辑" switches to selecting entries and "删除" removes
 * the selected ones.
 */
public class BookHistoryActivity extends BaseTitleActivity {
    private static final int PAGE_SIZE = 20;
    private static final int REQUEST_LIST = 87001;
    private static final int REQUEST_REMOVE = 87002;

    private ActivityCommentHistroyBinding binding;
    private NovelPresenter presenter;
    private BookShelfAdapter adapter;
    /**
     * Handed to the adapter at construction and only changed in place, followed by
     * notifyDataSetChanged, so the adapter always sees the same list.
     */
    private final List<BookShelfBean.DataBean.ListBean> books = new ArrayList<>();
    /**
     * Page last requested, set by loadPage before the answer arrives; a value of 1 makes the next
     * list answer replace everything held.
     */
    private int pageNum = 1;
    private boolean editing;

    public static void open(Context context) {
        context.startActivity(new Intent(context, BookHistoryActivity.class));
    }

    @Override
    protected int getBodyViewResLayout() {
        return R.layout.activity_comment_histroy;
    }

    @Override
    protected String getTitleName() {
        return "阅读记录";
    }

    @Override
    protected void initTitleRight(TextView right) {
        right.setVisibility(View.VISIBLE);
        right.setText("编辑");
        right.setOnClickListener(v -> {
            List<String> selected = adapter.getSelectBookId();
            // Deletes only in edit mode with at least one pick; otherwise the tap toggles the
            // mode, so tapping with nothing picked leaves editing.
            if (editing && !selected.isEmpty()) {
                // The request gets its own copy of the ids, so setEditing clearing the adapter's
                // selection cannot change what is sent.
                presenter.removeHistory(CommonResponseBean.class, REQUEST_REMOVE, new ArrayList<>(selected));
            } else {
                setEditing(!editing);
            }
        });
    }

    /**
     * Every mode change, in both directions, starts from an empty selection, so picks never carry
     * into the next edit session.
     */
    private void setEditing(boolean edit) {
        editing = edit;
        adapter.getSelectBookId().clear();
        adapter.setInManagerMode(edit);
        tvRight.setText(edit ? "完成" : "编辑");
    }

    @Override
    protected void initBodyView(View bodyView) {
        binding = ActivityCommentHistroyBinding.bind(bodyView);
        presenter = new NovelPresenter(this);
        adapter = new BookShelfAdapter(books, this);
        adapter.setSelectListener(new BookShelfAdapter.SelectListener() {
            @Override
            public void onSelect(List<String> selectIds) {
                // Keeps the label in step with the click rule: with 3 picked it reads "删除(3)" and
                // a tap deletes, with none it reads "完成" and a tap ends editing.
                tvRight.setText(selectIds.isEmpty() ? "完成" : "删除(" + selectIds.size() + ")");
            }

            @Override
            public void onClick(String bookId) {
                int articleId = Integer.parseInt(bookId);
                // A cached detail lets the reader open straight away; without one the detail page
                // opens instead.
                if (ReadUtils.getDetail(BookHistoryActivity.this, articleId) != null) {
                    ReadActivity.open(BookHistoryActivity.this, articleId);
                } else {
                    NovelDetailActivity.open(BookHistoryActivity.this, articleId);
                }
            }
        });
        binding.rv.setLayoutManager(new LinearLayoutManager(this));
        binding.rv.setAdapter(adapter);
        binding.srf.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadPage(1);
                // The spinner closes after 1500 ms on a timer, not when the answer arrives.
                binding.srf.finishRefresh(1500);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadPage(pageNum + 1);
                binding.srf.finishLoadMore(1500);
            }
        });
        loadPage(1);
    }

    private void loadPage(int page) {
        // The answer handler reads pageNum, not the response, to tell a first page from a later
        // one, so it must be set before the request goes out.
        pageNum = page;
        presenter.getHistoryList(BookShelfBean.class, REQUEST_LIST, page, PAGE_SIZE);
    }

    @Override
    public void onRequestDataSuccess(int requestCode, HttpResponse response) throws Exception {
        super.onRequestDataSuccess(requestCode, response);
        // An unsuccessful answer leaves the list, the edit mode and the selection as they were.
        if (!response.success) {
            return;
        }
        if (requestCode == REQUEST_LIST) {
            BookShelfBean.DataBean data = ((BookShelfBean) response.data).getData();
            if (pageNum == 1) {
                books.clear();
            }
            books.addAll(data.getList());
            adapter.notifyDataSetChanged();
            // Load-more stays on while fewer books are held than the server total: with 45 in
            // total, pages give 20, 40, then 45, after which it turns off.
            binding.srf.setEnableLoadMore(books.size() < data.getTotalSize());
            binding.llNoData.getRoot().setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
        } else if (requestCode == REQUEST_REMOVE) {
            // Ends edit mode, then fetches page 1, which replaces the whole list.
            setEditing(false);
            loadPage(1);
        }
    }
}
