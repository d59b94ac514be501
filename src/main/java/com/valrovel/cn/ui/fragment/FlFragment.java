/*
 * Shows a category browser: a gender switch, a wrapping row of category tabs, a row of status
 * tabs, a podium of the first three articles and a list of the rest. loadConfig fills the tabs
 * through applyConfig. loadArticleList fetches one page using the current gender, category ids,
 * status ids and page number, and hands the result to showArticleList. Each tab or gender tap
 * rewrites that shared filter state; those taps and pull-to-refresh reset pageNum to 1 and reload,
 * while load-more raises pageNum and appends. Both loads store each successful response in SpUtils
 * and, when offline, show that stored copy instead.
 */
package com.valrovel.cn.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.valrovel.baseutils.AppConstants;
import com.valrovel.baseutils.SpUtils;
import com.valrovel.cn.R;
import com.valrovel.cn.adapter.FlListAdapter;
import com.valrovel.cn.adapter.FlTaFemaleAdapter;
import com.valrovel.cn.adapter.FlTabMaleAdapter;
import com.valrovel.cn.adapter.FlTabStatusAdapter;
import com.valrovel.cn.base.NoDoubleClickListener;
import com.valrovel.cn.base.fragment.BaseFragment;
import com.valrovel.cn.bean.ConfigBean;
import com.valrovel.cn.bean.FlListBean;
import com.valrovel.cn.network.loading.NovelLoadingPage;
import com.valrovel.cn.network.task.ConfigTask;
import com.valrovel.cn.network.task.QueryByCategoryTask;
import com.valrovel.cn.read.NovelDetailActivity;
import com.valrovel.cn.util.GlideRoundTransform;
import com.valrovel.myokhttp.util.NetworkUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.welveria.network.callback.LoadingCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 分类
 */

public class FlFragment extends BaseFragment {
    /**
     * Ids of the chosen category tab as strings, sent as categoryIdList. The click handlers keep
     * at most one id here, and an empty list is what the leading 全部 tab sends.
     */
    private List<String> categoryIds = new ArrayList<>();
    /**
     * Ids of the chosen status tab, sent as statusIdList. Like categoryIds it holds at most one id
     * and is left empty for the leading 全部 tab.
     */
    private List<String> statusIds = new ArrayList<>();
    /**
     * Rows shown below the podium for the current first page. The list is rebuilt on each
     * first-page load and stays empty when that page has three items or fewer.
     */
    private List<FlListBean.DataBean.ListBean> articles = new ArrayList<>();
    private FlListAdapter listAdapter;
    private FlTaFemaleAdapter femaleTabAdapter;
    private FlTabMaleAdapter maleTabAdapter;
    private FlTabStatusAdapter statusAdapter;
    /**
     * Male category tabs, headed by a 全部 entry that applyConfig adds. They are kept here so the
     * male button can rebind them without loading the config again.
     */
    private List<ConfigBean.DataBean.ArticleCategoryBean.MaleBean> maleCategories = new ArrayList<>();
    /**
     * Female category tabs, headed by a 全部 entry, kept for the same rebinding by the female
     * button.
     */
    private List<ConfigBean.DataBean.ArticleCategoryBean.FemaleBean> femaleCategories = new ArrayList<>();
    /**
     * 1-based page index. Every filter change and every refresh reset it to 1, and load-more
     * raises it; showArticleList uses it to tell a first page from a later one.
     */
    private int pageNum = 1;
    /**
     * Page size sent with each request. showArticleList also treats any page shorter than this as
     * the last one.
     */
    private int pageSize = 10;


    @BindView(R.id.rv_tab)
    RecyclerView rvTab;
    @BindView(R.id.srf)
    SmartRefreshLayout srf;
    @BindView(R.id.cl_male)
    ConstraintLayout clMale;
    @BindView(R.id.cl_female)
    ConstraintLayout clFemale;
    @BindView(R.id.rv_status)
    RecyclerView rvStatus;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.iv_cover_top1)
    ImageView ivCoverTop1;
    @BindView(R.id.tv_name_top1)
    TextView tvNameTop1;
    @BindView(R.id.fl_top1)
    FrameLayout flTop1;
    @BindView(R.id.iv_cover_top2)
    ImageView ivCoverTop2;
    @BindView(R.id.tv_name_top2)
    TextView tvNameTop2;
    @BindView(R.id.fl_top2)
    FrameLayout flTop2;
    @BindView(R.id.iv_cover_top3)
    ImageView ivCoverTop3;
    @BindView(R.id.tv_name_top3)
    TextView tvNameTop3;
    @BindView(R.id.fl_top3)
    FrameLayout flTop3;
    @BindView(R.id.ll_top3)
    LinearLayout llTop3;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_bottom)
    TextView tvBottom;
    @BindView(R.id.tv_male)
    TextView tvMale;
    @BindView(R.id.tv_female)
    TextView tvFemale;
    /**
     * Sent with each article request, and it decides which tab adapter rvTab shows. Any value
     * other than "male" is styled and handled as female.
     */
    private String gender = "female";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fl;
    }

    @Override
    protected void initView(View rootView) {
        // This LinearLayoutManager reports no vertical scrolling, so the list never scrolls by
        // itself.
        rv.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        listAdapter = new FlListAdapter();
        // Change animations are turned off right after this, so rows refreshed by notify calls
        // redraw in place instead of cross-fading.
        rv.setAdapter(listAdapter);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);

        // Category tabs wrap across rows. The male or female adapter is attached later, by
        // applyConfig or a gender button, not here.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
        rvTab.setLayoutManager(layoutManager);
        femaleTabAdapter = new FlTaFemaleAdapter();
        maleTabAdapter = new FlTabMaleAdapter();

        // Status tabs run in a single horizontal row.
        LinearLayoutManager statusLayoutManager = new LinearLayoutManager(getContext());
        statusLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvStatus.setLayoutManager(statusLayoutManager);
        statusAdapter = new FlTabStatusAdapter();
        rvStatus.setAdapter(statusAdapter);

        // Restores the saved gender and styles the two buttons to match. An empty stored value
        // leaves gender at "female" and skips the styling altogether.
        if (!TextUtils.isEmpty(SpUtils.getString(AppConstants.preferenceGenderKey, "female"))) {
            gender = SpUtils.getString(AppConstants.preferenceGenderKey, "female");
            if (TextUtils.equals(gender, "male")) {
                clMale.setBackground(getContext().getDrawable(R.drawable.bg_fl_gender_select));
                clFemale.setBackground(null);

                Drawable drawableLeft = getResources().getDrawable(R.mipmap.icon_male_select);
                tvMale.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                tvMale.setTextColor(getContext().getColor(R.color.colorTheme));

                Drawable drawableLeftFemale = getResources().getDrawable(R.mipmap.icon_female_unselect);
                tvFemale.setCompoundDrawablesWithIntrinsicBounds(drawableLeftFemale, null, null, null);
                tvFemale.setTextColor(getContext().getColor(R.color.text_color_female_uncheck));
            } else {
                clMale.setBackground(null);
                clFemale.setBackground(getContext().getDrawable(R.drawable.bg_fl_gender_select));

                Drawable drawableLeft = getResources().getDrawable(R.mipmap.icon_male_unselect);
                tvMale.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                tvMale.setTextColor(getContext().getColor(R.color.text_color_male_uncheck));

                Drawable drawableLeftFemale = getResources().getDrawable(R.mipmap.icon_female_select);
                tvFemale.setCompoundDrawablesWithIntrinsicBounds(drawableLeftFemale, null, null, null);
                tvFemale.setTextColor(getContext().getColor(R.color.text_color_female_check));
            }
        }
        // Listeners are attached only after every adapter above exists, because bindListeners
        // calls methods on each of them.
        bindListeners();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Config and the first article page are requested together. The first request carries
        // empty filters and the restored gender, and passes true so that a loading page covers
        // srf.
        loadConfig();
        loadArticleList(true);
    }

    /**
     * Turns the config into tab data. Each category list and the status list gets a leading,
     * checked 全部 entry with a null id, which is why every tab click handler skips position 0 when
     * it collects ids. The category entries are copied into the two fields so a gender switch can
     * rebind them, while the config's status list is extended in place and handed straight to
     * statusAdapter.
     */
    private void applyConfig(ConfigBean configBean) {
        maleCategories.clear();
        femaleCategories.clear();
        ConfigBean.DataBean.ArticleCategoryBean.MaleBean male = new ConfigBean.DataBean.ArticleCategoryBean.MaleBean();
        male.setCheck(true);
        male.setGender("");
        male.setId(null);
        male.setName("全部");
        maleCategories.add(male);
        maleCategories.addAll(configBean.getData().getArticleCategory().getMale());


        ConfigBean.DataBean.ArticleCategoryBean.FemaleBean female = new ConfigBean.DataBean.ArticleCategoryBean.FemaleBean();
        female.setCheck(true);
        female.setGender("");
        female.setId(null);
        female.setName("全部");
        femaleCategories.add(female);
        femaleCategories.addAll(configBean.getData().getArticleCategory().getFemale());
        configBean.getData().getArticleCategory().getFemale().set(0, female);

        ConfigBean.DataBean.ArticleStatusBean status = new ConfigBean.DataBean.ArticleStatusBean();
        status.setCheck(true);
        status.setId(null);
        status.setName("全部");
        configBean.getData().getArticleStatus().add(0, status);

        // Only the adapter for the current gender is attached. The other list waits until a gender
        // button rebinds it.
        if (TextUtils.equals(gender, "male")) {
            rvTab.setAdapter(maleTabAdapter);
            maleTabAdapter.setNewData(maleCategories);
        } else {
            rvTab.setAdapter(femaleTabAdapter);
            femaleTabAdapter.setNewData(femaleCategories);
        }
        statusAdapter.setNewData(configBean.getData().getArticleStatus());
    }
    /**
     * Renders one response. On the first page the first three articles fill the podium slots
     * through bindTopItem and the rest go to the list; later pages are appended to the list whole.
     * Example: a first page of 10 shows 3 covers and 7 rows, and a second page of 10 adds 10 more
     * rows.
     */
    private void showArticleList(FlListBean dataBean){
        if (pageNum == 1) {
            articles.clear();
            if (dataBean.getData().getList() != null && dataBean.getData().getList().size() > 0) {
                // Three or fewer items all fit the podium, so the loops in the switch always take
                // the bindTopItem branch and articles stays empty. The list is then cleared
                // whichever case ran. Unused slots are hidden: two items show flTop1 and flTop2
                // and hide flTop3.
                if (dataBean.getData().getList().size() <= 3) {
                    switch (dataBean.getData().getList().size()) {
                        case 1:
                            for (int i = 0; i < dataBean.getData().getList().size(); i++) {
                                if (i < 3) {
                                    bindTopItem(i, dataBean.getData().getList().get(i));
                                } else {
                                    articles.add(dataBean.getData().getList().get(i));
                                }
                            }
                            flTop1.setVisibility(View.VISIBLE);
                            flTop2.setVisibility(View.GONE);
                            flTop3.setVisibility(View.GONE);
                            llTop3.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            for (int i = 0; i < dataBean.getData().getList().size(); i++) {
                                if (i < 3) {
                                    bindTopItem(i, dataBean.getData().getList().get(i));
                                } else {
                                    articles.add(dataBean.getData().getList().get(i));
                                }
                            }
                            flTop1.setVisibility(View.VISIBLE);
                            flTop2.setVisibility(View.VISIBLE);
                            flTop3.setVisibility(View.GONE);
                            llTop3.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            for (int i = 0; i < dataBean.getData().getList().size(); i++) {
                                if (i < 3) {
                                    bindTopItem(i, dataBean.getData().getList().get(i));
                                } else {
                                    articles.add(dataBean.getData().getList().get(i));
                                }
                            }
                            flTop1.setVisibility(View.VISIBLE);
                            flTop2.setVisibility(View.VISIBLE);
                            flTop3.setVisibility(View.VISIBLE);
                            listAdapter.setNewData(articles);
                            llTop3.setVisibility(View.VISIBLE);
                            break;
                    }
                    listAdapter.setNewData(null);
                } else {
                    // More than three items: indices 0 to 2 go to the podium and index 3 onward to
                    // articles.
                    for (int i = 0; i < dataBean.getData().getList().size(); i++) {
                        if (i < 3) {
                            bindTopItem(i, dataBean.getData().getList().get(i));
                        } else {
                            articles.add(dataBean.getData().getList().get(i));
                        }
                    }
                    flTop1.setVisibility(View.VISIBLE);
                    flTop2.setVisibility(View.VISIBLE);
                    flTop3.setVisibility(View.VISIBLE);
                    listAdapter.setNewData(articles);
                    llTop3.setVisibility(View.VISIBLE);
                }
            } else {
                // An empty or null first page hides the whole podium row and clears the list.
                flTop1.setVisibility(View.GONE);
                flTop2.setVisibility(View.GONE);
                flTop3.setVisibility(View.GONE);
                listAdapter.setNewData(null);
                llTop3.setVisibility(View.GONE);
            }
        } else if (dataBean.getData().getList() != null) {
            // Later pages skip the podium. A null list adds nothing here and still turns load-more
            // off below.
            listAdapter.addData(dataBean.getData().getList());
        }
        // A short page marks the end. With pageSize 10, a page of 7 items turns load-more off and
        // hides the bottom text, while a full page of 10 turns it on. A null list ends it too.
        if (dataBean.getData().getList() == null || dataBean.getData().getList().size() < pageSize) {
            srf.setEnableLoadMore(false);
            tvBottom.setVisibility(View.GONE);
        } else {
            srf.setEnableLoadMore(true);
            tvBottom.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Requests the current page with the shared filter state. isShowLoading decides whether a
     * NovelLoadingPage covers srf during the request; only the first load passes true.
     */
    private void loadArticleList(boolean isShowLoading) {
        // Offline: a first page falls back to the last cached response
        if (!NetworkUtils.isNetworkConnected(requireContext()) && pageNum == 1) {
            // The cache holds whichever response last succeeded, from any filter or page. If
            // nothing parses from it, control goes on to the network task. An offline request for
            // a later page goes straight to the network.
            String cache = SpUtils.getString("QueryByCategoryTask", "");
            FlListBean dataBean = new Gson().fromJson(cache, FlListBean.class);
            if (dataBean != null){
                showArticleList(dataBean);
                return;
            }
        }
        new QueryByCategoryTask(new LoadingCallback<FlListBean>() {
            @Override
            public void onSuccess(FlListBean dataBean) {
                // Each successful page, first or later, overwrites this single cache entry before
                // it is shown.
                SpUtils.putString("QueryByCategoryTask", new Gson().toJson(dataBean));
                showArticleList(dataBean);
            }
        }).setLoadingPage(isShowLoading ? new NovelLoadingPage(srf) : null)
                .put("categoryIdList", categoryIds)
                .put("gender", gender)
                .put("statusIdList", statusIds)
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .exe();
    }

    /**
     * Fetches the tab config, or applies the cached copy when offline and a copy parses.
     */
    private void loadConfig() {
        // Offline: fall back to the last cached response
        if (!NetworkUtils.isNetworkConnected(requireContext())) {
            String cache = SpUtils.getString("ConfigTask", "");
            ConfigBean dataBean = new Gson().fromJson(cache, ConfigBean.class);
            if (dataBean != null){
                applyConfig(dataBean);
                return;
            }
        }
        new ConfigTask(new LoadingCallback<ConfigBean>() {
            @Override
            public void onSuccess(ConfigBean configBean) {
                // The cache is written before applyConfig inserts the 全部 entries into this object.
                // The stored copy therefore lacks them, and applying it later adds each entry only
                // once.
                SpUtils.putString("ConfigTask", new Gson().toJson(configBean));
                applyConfig(configBean);
            }
        }).exe();
    }

    /**
     * Wires every tap. The three tab handlers share one pattern: clear the matching id list, add
     * the tapped tab's id unless it is the 全部 tab at position 0, mark only that tab checked, then
     * reload from page 1 without a loading page.
     */
    private void bindListeners() {
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions index into listAdapter, whose first row is the fourth article of the
                // first page, since the podium holds the first three.
                NovelDetailActivity.open(getContext(), listAdapter.getItem(position).getArticleId());
            }
        });
        maleTabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                categoryIds.clear();
                // Example: tapping position 2 on an item with id 15 sends categoryIdList ["15"],
                // while tapping position 0 sends an empty list.
                if (position != 0) {
                    categoryIds.add(maleTabAdapter.getItem(position).getId() + "");
                }
                // Exactly one tab ends up checked, the tapped one; notifyDataSetChanged then
                // redraws the whole row.
                for (int i = 0; i < maleTabAdapter.getItemCount(); i++) {
                    maleTabAdapter.getItem(i).setCheck(i == position);
                }
                maleTabAdapter.notifyDataSetChanged();
                pageNum = 1;
                loadArticleList(false);
            }
        });
        femaleTabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                categoryIds.clear();
                if (position != 0) {
                    categoryIds.add(femaleTabAdapter.getItem(position).getId() + "");
                }
                for (int i = 0; i < femaleTabAdapter.getItemCount(); i++) {
                    femaleTabAdapter.getItem(i).setCheck(i == position);
                }
                femaleTabAdapter.notifyDataSetChanged();
                pageNum = 1;
                loadArticleList(false);
            }
        });
        statusAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A status tap clears only statusIds and a category tap clears only categoryIds,
                // so the two filters combine in the next request.
                statusIds.clear();
                if (position != 0) {
                    statusIds.add(statusAdapter.getItem(position).getId() + "");
                }
                for (int i = 0; i < statusAdapter.getItemCount(); i++) {
                    statusAdapter.getItem(i).setCheck(i == position);
                }
                statusAdapter.notifyDataSetChanged();
                pageNum = 1;
                loadArticleList(false);
            }
        });
        srf.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is advanced before the call, so loadArticleList requests the next one.
                // The footer closes on a fixed 1500 ms delay rather than from the response
                // callback.
                pageNum++;
                loadArticleList(false);
                srf.finishLoadMore(1500);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh keeps both filters and the gender and reloads page 1. The header closes
                // on the same fixed 1500 ms delay.
                pageNum = 1;
                loadArticleList(false);
                srf.finishRefresh(1500);
            }
        });
        // Switching to male restyles both buttons, swaps rvTab to the male adapter with its stored
        // tab list, and reloads page 1.
        clMale.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                gender = "male";
                clMale.setBackground(getContext().getDrawable(R.drawable.bg_fl_gender_select));
                clFemale.setBackground(null);
                Drawable drawableLeft = getResources().getDrawable(R.mipmap.icon_male_select);
                tvMale.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                tvMale.setTextColor(getContext().getColor(R.color.colorTheme));
                Drawable drawableLeftFemale = getResources().getDrawable(R.mipmap.icon_female_unselect);
                tvFemale.setCompoundDrawablesWithIntrinsicBounds(drawableLeftFemale, null, null, null);
                tvFemale.setTextColor(getContext().getColor(R.color.text_color_female_uncheck));
                // Both id lists are cleared, so the first request after a gender switch carries no
                // category or status filter.
                statusIds.clear();
                categoryIds.clear();
                rvTab.setAdapter(maleTabAdapter);
                maleTabAdapter.setNewData(maleCategories);
                pageNum = 1;
                loadArticleList(false);
            }
        });

        // Mirror of the male handler: female styling, the female adapter and its stored tabs,
        // cleared filters and a reload of page 1.
        clFemale.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                gender = "female";
                clMale.setBackground(null);
                clFemale.setBackground(getContext().getDrawable(R.drawable.bg_fl_gender_select));
                Drawable drawableLeft = getResources().getDrawable(R.mipmap.icon_male_unselect);
                tvMale.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                tvMale.setTextColor(getContext().getColor(R.color.text_color_male_uncheck));
                Drawable drawableLeftFemale = getResources().getDrawable(R.mipmap.icon_female_select);
                tvFemale.setCompoundDrawablesWithIntrinsicBounds(drawableLeftFemale, null, null, null);
                tvFemale.setTextColor(getContext().getColor(R.color.text_color_female_check));
                statusIds.clear();
                categoryIds.clear();
                rvTab.setAdapter(femaleTabAdapter);
                femaleTabAdapter.setNewData(femaleCategories);
                pageNum = 1;
                loadArticleList(false);
            }
        });
    }

    /**
     * Fills podium slot 0, 1 or 2 with the article's cover, its name and a click that opens its
     * detail page; any other position is ignored. The cover is loaded with Glide through
     * GlideRoundTransform with argument 4. Each call replaces the slot's click listener, so a slot
     * always opens the article bound to it last.
     */
    private void bindTopItem(final int position, final FlListBean.DataBean.ListBean listBean) {
        switch (position) {
            case 0:
                Glide
                        .with(getContext())
                        .load(listBean.getCover())
                        .apply(RequestOptions.bitmapTransform(new GlideRoundTransform(getContext(), 4)))
                        .into(ivCoverTop1);
                tvNameTop1.setText(listBean.getArticleName());
                flTop1.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        NovelDetailActivity.open(getContext(), listBean.getArticleId());
                    }
                });
                break;
            case 1:
                Glide
                        .with(getContext())
                        .load(listBean.getCover())
                        .apply(RequestOptions.bitmapTransform(new GlideRoundTransform(getContext(), 4)))
                        .into(ivCoverTop2);
                tvNameTop2.setText(listBean.getArticleName());
                flTop2.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        NovelDetailActivity.open(getContext(), listBean.getArticleId());
                    }
                });
                break;
            case 2:
                Glide
                        .with(getContext())
                        .load(listBean.getCover())
                        .apply(RequestOptions.bitmapTransform(new GlideRoundTransform(getContext(), 4)))
                        .into(ivCoverTop3);
                tvNameTop3.setText(listBean.getArticleName());
                flTop3.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        NovelDetailActivity.open(getContext(), listBean.getArticleId());
                    }
                });
                break;
        }
    }
}
