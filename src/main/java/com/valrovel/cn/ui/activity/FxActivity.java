/*
 * Shows a channel's daily list of blocks, picked by the "type" extra, and lets the user swap a
 * block's articles or page more items into the last block. MyPresenter replies come back through
 * onRequestDataSuccess and are split by request code: 87001 carries the whole block list and 87003
 * carries one page for the last block. The change button runs a BlockRefreshTask instead, and its
 * callback writes straight into the tapped block. The page field is shared by load-more and the
 * 87003 branch; it starts at 2, and refresh resets it to 2, so the first load-more asks for page
 * 2.
 */
package com.valrovel.cn.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrovel.cn.R;
import com.valrovel.cn.adapter.JxListAdapter;
import com.valrovel.cn.base.activity.BaseTitleActivity;
import com.valrovel.cn.bean.JxListBean;
import com.valrovel.cn.bean.PageingListBean;
import com.valrovel.cn.bean.RefreshBlockBean;
import com.valrovel.cn.network.task.BlockRefreshTask;
import com.valrovel.cn.presenter.MyPresenter;
import com.valrovel.myokhttp.HttpResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.welveria.network.callback.LoadingCallback;

public class FxActivity extends BaseTitleActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srf)
    SmartRefreshLayout srf;
    @BindView(R.id.ll_no_data)
    View llNoData;

    private JxListAdapter adapter;
    /**
     * Holds the position of the last change button pressed. A refresh response is written to the
     * block whose button sent it.
     */
    private int clickedPosition = 0;
    private MyPresenter presenter;


    //列表页数
    private int page = 2;
    //列表页长度
    private int pageSize = 10;

    /**
     * Type 0 loads the male channel and 1 the female channel; loadChannel loads nothing for any
     * other value.
     */
    public static void open(Activity activity, int type) {
        Intent intent = new Intent(activity, FxActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected int getBodyViewResLayout() {
        return R.layout.activity_fx;
    }

    @Override
    protected String getTitleName() {
        return null;
    }

    @Override
    protected void initBodyView(View view) {
        // The presenter must exist before loadChannel at the end of this method and before any
        // load-more, since both send their requests through it.
        presenter = new MyPresenter(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new JxListAdapter();
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the change button inside a block is handled; other child clicks do nothing
                // here.
                if (view.getId() == R.id.ll_change) {
                    clickedPosition = position;
                    JxListBean.DataBean.BlockListBean blockListBean = FxActivity.this.adapter.getItem(position);
                    if (blockListBean != null) {

                        // Each tap starts its own request keyed by the block id, so tapping
                        // another block before this one returns does not cancel it.
                        new BlockRefreshTask(new LoadingCallback<RefreshBlockBean>() {
                            @Override
                            public void onSuccess(RefreshBlockBean data) {
                                // The block is looked up again by the position whose button was
                                // pressed for this request, so the articles go to that block.
                                JxListBean.DataBean.BlockListBean blockBean = FxActivity.this.adapter.getItem(position);
                                if (blockBean != null) {
                                    blockBean.setArticleList(data.getData());
                                    FxActivity.this.adapter.notifyItemChanged(position);

                                }

                            }
                        }).exe(blockListBean.getId());
                    }
                }
            }
        });

        srf.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //上拉加载更多
                srf.finishLoadMore(1500);
                // Load-more always pages the last block in the adapter. When the adapter is empty,
                // getItem gets index -1 and returns null, so no request is sent.
                JxListBean.DataBean.BlockListBean blockBean = adapter.getItem(adapter.getItemCount() - 1);
                if (blockBean != null) {
                    // The block id is sent as a string, and code 87003 routes the reply to the
                    // paging branch of onRequestDataSuccess.
                    presenter.getJxPageList(blockBean.getId() + "", page, pageSize, PageingListBean.class, 87003);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //下拉刷新
                page = 2;
                // Refresh refetches the whole channel, which replaces every block and works out
                // again whether load-more is allowed.
                loadChannel();
                srf.finishRefresh(1500);

            }
        });

        loadChannel();
    }

    /**
     * The channel's daily list (first page of every block) for the "type" extra.
     */
    private void loadChannel() {
        // A missing extra reads as 0, the male channel.
        int type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 0:
                presenter.maleChannelDaily(JxListBean.class, 87001);
                break;
            case 1:
                presenter.femaleChannelDaily(JxListBean.class, 87001);
                break;
        }
    }

    @Override
    public void onRequestDataSuccess(int requestCode, HttpResponse response) throws Exception {
        super.onRequestDataSuccess(requestCode, response);
        switch (requestCode) {
            case 87001:
                if (response.success) {
                    JxListBean listBean = (JxListBean) response.data;
                    // An empty block list shows the no-data view and turns load-more off;
                    // setNewData below still replaces the old blocks with the empty list.
                    if (listBean.getData().getBlockList().size() != 0) {
                        // Load-more stays on only when the last block's recomType is "HP" and its
                        // paging list is full. With a page size of 10 in the response, 10 items
                        // enable it and 7 disable it.
                        if (TextUtils.equals(listBean.getData().getBlockList().get(listBean.getData().getBlockList().size() - 1).getRecomType(), "HP")) {
                            if (listBean.getData().getBlockList().get(listBean.getData().getBlockList().size() - 1).getPagingList().getList().size() == listBean.getData().getBlockList().get(listBean.getData().getBlockList().size() - 1).getPagingList().getPageSize()) {
                                srf.setEnableLoadMore(true);
                            } else {
                                srf.setEnableLoadMore(false);
                            }
                        } else {
                            srf.setEnableLoadMore(false);
                        }
                        llNoData.setVisibility(View.GONE);
                    } else {
                        llNoData.setVisibility(View.VISIBLE);
                        srf.setEnableLoadMore(false);
                    }
                    adapter.setNewData(listBean.getData().getBlockList());
                }
                break;
            case 87003:
                if (response.success) {
                    PageingListBean pageingListBean = (PageingListBean) response.data;
                    // A page counts as full only when it holds exactly pageSize items (10), and
                    // only then does page advance. After a short page, load-more is off and page
                    // keeps its value.
                    if (null != pageingListBean.getData() && (pageingListBean.getData().getList().size() == pageSize)) {
                        srf.setEnableLoadMore(true);
                        page++;
                    } else {
                        srf.setEnableLoadMore(false);
                    }
                    if (null != pageingListBean.getData()) {
                        // Items are appended to the last block's existing paging list, so a block
                        // holding 10 items holds 20 after a page 2 of 10 items.
                        adapter.getItem(adapter.getItemCount() - 1).getPagingList().getList().addAll(pageingListBean.getData().getList());
                    }
                    // The last row is redrawn even when the reply carried no data.
                    adapter.notifyItemChanged(adapter.getItemCount() - 1);
                }
                break;
        }

    }
}
