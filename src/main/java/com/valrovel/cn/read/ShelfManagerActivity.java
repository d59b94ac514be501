/*
 * Lets the user pick books on the bookshelf and remove them. initBodyView loads the stored shelf
 * from ReadUtils and shows it through BookShelfAdapter in manager mode, as a list or a
 * three-column grid, and keeps the title counter, select-all label and delete button in step with
 * the adapter's selection. Delete sends the selected ids through NovelPresenter, and when that
 * request succeeds messageHandler posts a BookShelfEvent and closes the screen.
 */
package com.valrovel.cn.read;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrovel.cn.R;
import com.valrovel.cn.base.activity.BaseTitleActivity;
import com.valrovel.cn.presenter.NovelPresenter;
import com.valrovel.cn.read.model.BookShelfBean.DataBean.ListBean;
import com.valrovel.cn.read.model.BookShelfEvent;
import com.valrovel.cn.read.util.ReadUtils;
import com.valrovel.cn.read.view.BookShelfAdapter;
import com.valrovel.myokhttp.HttpResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 整理书架
 */
public class ShelfManagerActivity extends BaseTitleActivity implements View.OnClickListener {
    public static final String BOOK_ID = "BOOK_ID";
    public static final String LAYOUT_TYPE = "LAYOUT_TYPE";
    private NovelPresenter presenter;
    private RecyclerView recyclerView;
    private TextView selectAllButton;
    private BookShelfAdapter adapter;
    private TextView deleteButton;
    /**
     * The no-arg Handler binds to the looper of the thread that builds the activity, which is the
     * main thread, so the success UI, event post and finish run there whichever thread reports the
     * response; the message's what value is not read.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.d("nms", "handleMessage");
            showSuccessful();
            postEventAndFinish();
        }
    };
    private List<ListBean> bookList = new ArrayList<>();
    /**
     * String form of every shelf book's articleId, the full set used by select-all and compared
     * with the selection size.
     */
    private List<String> allBookIds = new ArrayList<>();

    /**
     * Posts on the default EventBus so any BookShelfEvent subscriber hears of the removal, then
     * closes this screen.
     */
    private void postEventAndFinish() {
        EventBus.getDefault().post(new BookShelfEvent());
        finish();
    }

    /**
     * Zero shows the none-selected label and a gray, disabled delete button; any other count, say
     * 3, shows "已选择3本" and "移出书架(3)" with a red, enabled button.
     */
    private void updateSelectionState(int selectedCount) {
        if (selectedCount == 0) {
            tvRight.setText("未选");
            deleteButton.setText("移出书架");
            deleteButton.setTextColor(getResources().getColor(R.color.bg_gray));
            deleteButton.setEnabled(false);
            deleteButton.setClickable(false);
        } else {
            tvRight.setText("已选择" + selectedCount + "本");
            deleteButton.setText("移出书架(" + selectedCount + ")");
            deleteButton.setTextColor(getResources().getColor(R.color.red));
            deleteButton.setEnabled(true);
            deleteButton.setClickable(true);
        }
    }

    /**
     * layoutType true asks for a linear list and false for a grid; bookId is preselected, and -1
     * means none, the same value initBodyView falls back to when the extra is missing.
     */
    public static void open(Context context, boolean layoutType, int bookId) {
        Intent intent = new Intent(context, ShelfManagerActivity.class);
        intent.putExtra(LAYOUT_TYPE, layoutType);
        intent.putExtra(BOOK_ID, bookId);
        context.startActivity(intent);
    }

    @Override
    protected void initBodyView(View view) {
        int preselectedBookId = getIntent().getIntExtra(BOOK_ID, -1);
        // getData().getList() is dereferenced at once, so this screen needs a stored shelf with
        // its data and list present.
        bookList = ReadUtils.getBookShelf(this).getData().getList();
        Log.d("nms", "mBookBeans = " + bookList.size());
        presenter = new NovelPresenter(this);

        recyclerView = findViewById(R.id.recycle_view);
        boolean isLinearLayout = getIntent().getBooleanExtra(LAYOUT_TYPE, true);
        if (!isLinearLayout) {
            // Three columns, with vertical scrolling switched off in the layout manager so the
            // grid itself never scrolls.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        adapter = new BookShelfAdapter(bookList, this);
        adapter.setLinearLayout(isLinearLayout);
        adapter.setInManagerMode(true);
        if (preselectedBookId != -1) {
            adapter.setSelectId("" + preselectedBookId);
        }
        // Fewer selected than shelf books offers select all, otherwise deselect all; with 5 books
        // and 5 selected the label reads "取消全选".
        adapter.setSelectListener(new BookShelfAdapter.SelectListener() {
            @Override
            public void onSelect(List<String> selectData) {
                int selectSize = selectData.size();
                if (selectSize < allBookIds.size()) {
                    selectAllButton.setText("全选");
                } else {
                    selectAllButton.setText("取消全选");
                }
                updateSelectionState(selectSize);
            }

            @Override
            public void onClick(String bookId) {

            }
        });
        recyclerView.setAdapter(adapter);
        View llDelAll = findViewById(R.id.ll_del_all);
        selectAllButton = findViewById(R.id.tv_select_all);
        llDelAll.setOnClickListener(this);
        deleteButton = findViewById(R.id.tv_del);
        deleteButton.setOnClickListener(this);
        for (ListBean bookListBean : bookList) {
            allBookIds.add(bookListBean.getArticleId() + "");
        }
        // A preselected book starts the count at one; if it is the only book, the select-all
        // control already offers deselect all.
        if (preselectedBookId == -1) {
            updateSelectionState(0);
        } else {
            if (allBookIds.size() == 1) {
                selectAllButton.setText("取消全选");
            }
            updateSelectionState(1);
        }
    }

    @Override
    protected void initTitleRight(TextView titleRight) {
        // Starts at the none-selected label, matching updateSelectionState(0).
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setTextSize(14);
        titleRight.setTextColor(Color.parseColor("#2F3740"));
        titleRight.setText("未选");
    }

    @Override
    public void onClick(View v) {
        // The select-all toggle edits this list in place and then notifyDataSetChanged redraws the
        // rows, so the toggle relies on it being the adapter's live selection.
        List<String> selectData = adapter.getSelectBookId();
        switch (v.getId()) {
            case R.id.ll_del_all:
                if (selectData.size() < allBookIds.size()) {
                    selectAllButton.setText("取消全选");
                    selectData.clear();
                    selectData.addAll(allBookIds);
                } else {
                    selectAllButton.setText("全选");
                    selectData.clear();
                }
                updateSelectionState(selectData.size());
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_del:
                // 87015: request code of the remove-from-shelf request
                presenter.removeBookShelf(null, 87015, adapter.getSelectBookId());
                showLoading();
                break;
        }
    }

    @Override
    public void onRequestDataSuccess(int requestCode, HttpResponse response) throws Exception {
        // Base handling runs for every request code; only 87015 hands off to messageHandler to
        // finish the screen.
        super.onRequestDataSuccess(requestCode, response);
        Log.d("nms", "onRequestDataSuccess" + requestCode);
        if (requestCode == 87015) {
            Log.d("nms", "publicBean.data = " + response.data);
            messageHandler.sendEmptyMessage(1);
        }
    }

    @Override
    protected int getBodyViewResLayout() {
        return R.layout.activity_shelf_manager;
    }

    @Override
    protected String getTitleName() {
        return "整理书架";
    }
}
