/*
 * Shows one ranking's articles, chosen by the gender and order extras. On the first page the top
 * three fill the podium slots and the rest fill the list; later pages are appended to the list.
 * Requests go through MyPresenter with code 87001 and return in onRequestDataSuccess, which reads
 * the shared page field to tell a first page from a later one. initBodyView uses order and gender,
 * but they are read in initTitleName, so it relies on the base class calling initTitleName first.
 */
package com.valrovel.cn.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrovel.cn.R;
import com.valrovel.cn.adapter.RankDetailAdapter;
import com.valrovel.cn.base.NoDoubleClickListener;
import com.valrovel.cn.base.activity.BaseTitleActivity;
import com.valrovel.cn.bean.RankDetailListBean;
import com.valrovel.cn.presenter.MyPresenter;
import com.valrovel.cn.read.NovelDetailActivity;
import com.valrovel.cn.util.GlideRoundTransform;
import com.valrovel.myokhttp.HttpResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class RankDetailActivity extends BaseTitleActivity {


    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srf)
    SmartRefreshLayout srf;
    @BindView(R.id.fl_top2)
    FrameLayout flTop2;
    @BindView(R.id.fl_top1)
    FrameLayout flTop1;
    @BindView(R.id.fl_top3)
    FrameLayout flTop3;
    @BindView(R.id.iv_cover_top2)
    ImageView ivCoverTop2;
    @BindView(R.id.iv_cover_top1)
    ImageView ivCoverTop1;
    @BindView(R.id.iv_cover_top3)
    ImageView ivCoverTop3;
    @BindView(R.id.tv_name_top2)
    TextView tvNameTop2;
    @BindView(R.id.tv_name_top1)
    TextView tvNameTop1;
    @BindView(R.id.tv_name_top3)
    TextView tvNameTop3;
    @BindView(R.id.ll_top3)
    LinearLayout llTop3;

    private RankDetailAdapter adapter;

    private List<RankDetailListBean.DataBean.ListBean> articleList = new ArrayList<>();
    private MyPresenter presenter;

    private int page = 1;
    private int pageSize = 10;
    private String gender;
    private String order;

    /**
     * A null or empty gender, which RankActivity passes for its all-readers view, selects the
     * request without a gender. Any other value is sent along with the order.
     */
    private void loadList() {
        if (TextUtils.isEmpty(gender)) {
            presenter.getAllRankDetailList(page, pageSize, order, RankDetailListBean.class, 87001);
        } else {
            presenter.getRankDetailList(page, pageSize, order, gender, RankDetailListBean.class, 87001);
        }
    }

    /**
     * Positions 0, 1 and 2 fill the first, second and third podium slots, and any other position
     * is ignored. Each slot gets a cover passed through GlideRoundTransform, the article name, and
     * a click listener that opens that article. The listener replaces the one set by any earlier
     * first page.
     */
    private void bindTopItem(int position, RankDetailListBean.DataBean.ListBean listBean) {
        switch (position) {
            case 0:
                Glide.with(this).load(listBean.getCover()).apply(RequestOptions.bitmapTransform(new GlideRoundTransform(this, 4))).into(ivCoverTop1);
                tvNameTop1.setText(listBean.getArticleName());
                flTop1.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        NovelDetailActivity.open(RankDetailActivity.this, listBean.getArticleId());
                    }
                });
                break;
            case 1:
                Glide.with(this).load(listBean.getCover()).apply(RequestOptions.bitmapTransform(new GlideRoundTransform(this, 4))).into(ivCoverTop2);
                tvNameTop2.setText(listBean.getArticleName());
                flTop2.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        NovelDetailActivity.open(RankDetailActivity.this, listBean.getArticleId());
                    }
                });
                break;
            case 2:
                Glide.with(this).load(listBean.getCover()).apply(RequestOptions.bitmapTransform(new GlideRoundTransform(this, 4))).into(ivCoverTop3);
                tvNameTop3.setText(listBean.getArticleName());
                flTop3.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        NovelDetailActivity.open(RankDetailActivity.this, listBean.getArticleId());
                    }
                });
                break;
        }

    }

    public static void open(Activity activity, String gender, String order) {
        Intent intent = new Intent(activity, RankDetailActivity.class);
        intent.putExtra("gender", gender);
        intent.putExtra("order", order);
        activity.startActivity(intent);
    }


    @Override
    protected int getBodyViewResLayout() {
        return R.layout.activity_rank_detail;
    }

    @Override
    protected String getTitleName() {
        return null;
    }

    @Override
    protected void initBodyView(View view) {
        presenter = new MyPresenter(this);
        // The list reports no vertical scrolling, so it never scrolls by itself.
        rv.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new RankDetailAdapter();
        adapter.setValue(order);
        rv.setAdapter(adapter);

        loadList();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a list row opens that article's detail screen.
                NovelDetailActivity.open(RankDetailActivity.this, RankDetailActivity.this.adapter.getItem(position).getArticleId());
            }
        });

        srf.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //上拉加载更多
                page++;
                // page is raised before the request, so onRequestDataSuccess sees a value above 1
                // and appends the reply.
                loadList();
                srf.finishLoadMore(1500);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //下拉刷新
                page = 1;
                // With page back at 1, the reply rebuilds the podium and replaces the list.
                loadList();
                srf.finishRefresh(1500);
            }
        });
    }

    @Override
    protected void initTitleName(TextView textView) {
        // Both extras are stored here for loadList and the adapter; order also picks the title.
        gender = getIntent().getStringExtra("gender");
        order = getIntent().getStringExtra("order");
        // A null or empty order, or one not listed below, leaves the title text untouched.
        if (!TextUtils.isEmpty(order)) {
            switch (order) {
                case "daily_popular_num":
                    textView.setText("今日人气榜");
                    break;
                case "daily_collect_num":
                    textView.setText("今日飙升榜");
                    break;
                case "daily_comment_num":
                    textView.setText("今日热评榜");
                    break;
                case "daily_search_num":
                    textView.setText("今日热搜榜");
                    break;
                case "hot_num":
                    textView.setText("今日新书榜");
                    break;
            }
        }
    }

    @Override
    public void onRequestDataSuccess(int requestCode, HttpResponse response) throws Exception {
        super.onRequestDataSuccess(requestCode, response);
        switch (requestCode) {
            case 87001:
                if (response.success) {
                    RankDetailListBean listBean = (RankDetailListBean) response.data;
                    if (page == 1) {
                        // The podium is filled only when the first page holds more than three
                        // items. With 10 items, indexes 0 to 2 go to the podium and indexes 3 to
                        // 9, seven rows, go to the list.
                        if (listBean.getData().getList() != null && (listBean.getData().getList().size() > 3)) {
                            // a first page replaces what an earlier first page filled in
                            articleList.clear();
                            for (int i = 0; i < listBean.getData().getList().size(); i++) {
                                if (i < 3) {
                                    bindTopItem(i, listBean.getData().getList().get(i));
                                } else {
                                    articleList.add(listBean.getData().getList().get(i));
                                }
                            }
                            adapter.setNewData(articleList);
                            llTop3.setVisibility(View.VISIBLE);
                        } else {
                            // With three or fewer items, or a null list, the podium is hidden and
                            // the list keeps whatever rows it had.
                            llTop3.setVisibility(View.GONE);
                        }

                    } else if (listBean.getData().getList() != null) {
                        // Later pages go into the list whole; none of their items reach the
                        // podium.
                        adapter.addData(listBean.getData().getList());
                    }
                    // The comparison uses the whole page, top three included. A first page of 10
                    // therefore counts as full even though only 7 reach the list. A null list ends it.
                    if (listBean.getData().getList() == null || listBean.getData().getList().size() < pageSize) {
                        srf.setEnableLoadMore(false);
                    } else {
                        srf.setEnableLoadMore(true);
                    }
                }
                break;
        }
    }
}
