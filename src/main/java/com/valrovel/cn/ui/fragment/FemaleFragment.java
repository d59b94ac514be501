/*
 * Shows one channel page: a list of content blocks, a banner area that is either a carousel or a
 * single cover image, and a row of two navigation tiles. initView creates both adapters and the
 * listeners, and onViewCreated starts loadChannel, which fetches the channel (or, when offline,
 * reads a cached JSON copy from SpUtils) and hands the result to bindData to fill every view.
 * bindData also picks the banner colour, stores it in bannerColor for getColor, and posts it on
 * EventBus. Pull-to-refresh resets pageNum and reloads the whole channel. Load-more asks
 * loadMoreBlock for the next page of the last block and appends it in place.
 */
package com.valrovel.cn.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.valrovel.baseutils.SpUtils;
import com.valrovel.cn.R;
import com.valrovel.cn.adapter.BannerAdatper;
import com.valrovel.cn.adapter.JxListAdapter;
import com.valrovel.cn.base.NoDoubleClickListener;
import com.valrovel.cn.base.fragment.BaseFragment;
import com.valrovel.cn.bean.AdTabClickEvent;
import com.valrovel.cn.bean.BookListBean;
import com.valrovel.cn.bean.JxListBean;
import com.valrovel.cn.bean.OnTopColorEvent;
import com.valrovel.cn.bean.PageingListBean;
import com.valrovel.cn.bean.RefreshBlockBean;
import com.valrovel.cn.network.loading.NovelLoadingPage;
import com.valrovel.cn.network.task.BlockRefreshTask;
import com.valrovel.cn.network.task.FemaleChannelTask;
import com.valrovel.cn.network.task.JxPageListTask;
import com.valrovel.cn.presenter.MyPresenter;
import com.valrovel.cn.read.NovelDetailActivity;
import com.valrovel.cn.ui.H5Activity;
import com.valrovel.cn.widget.HorizontalRecyclerView;
import com.valrovel.cn.widget.LooperLayoutManager;
import com.valrovel.myokhttp.util.NetworkUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.welveria.network.callback.LoadingCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FemaleFragment extends BaseFragment {

    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srf)
    SmartRefreshLayout srf;
    @BindView(R.id.rv_banner)
    HorizontalRecyclerView rvBanner;
    @BindView(R.id.fl)
    FrameLayout fl;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_intro1)
    TextView tvIntro1;
    @BindView(R.id.fl_fl)
    FrameLayout flFl;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_intro2)
    TextView tvIntro2;
    @BindView(R.id.fl_phb)
    FrameLayout flPhb;
    @BindView(R.id.ll_nav)
    LinearLayout llNav;
    private JxListAdapter listAdapter;
    private BannerAdatper bannerAdapter;

    /**
     * Row position of the block whose change button was tapped last.
     */
    private int selectedPosition = 0;
    /**
     * Load-more starts at page 2 and refresh resets it to 2, so the channel response itself is
     * taken to hold page 1 of the last block; the value only advances after a full page arrives.
     */
    private int pageNum = 2;
    /**
     * Page length asked for on load-more; any reply shorter than this means there are no more
     * pages.
     */
    private int pageSize = 10;
    private MyPresenter presenter;
    /**
     * Stays empty until the first bindData, and getColor returns white in that case.
     */
    private String bannerColor = "";
    /**
     * Fallback colour, used when there is no banner or its colour string cannot be parsed.
     */
    private final static String DEFAULT_COLOR = "#ff99ff";



    /**
     * Dereferences getData() and getBlockList() without checks, so it needs both to be non-null;
     * it also relies on the adapters made in initView.
     */
    private void bindData(JxListBean bean) {
        if (bean.getData().getBlockList().size() != 0) {
            // Load-more is turned on only when the last block has type "HP" and a full first page;
            // for example, with pageSize 10, a list of 10 items enables it and a list of 7
            // disables it.
            if (TextUtils.equals(bean.getData().getBlockList().get(bean.getData().getBlockList().size() - 1).getRecomType(), "HP") &&
                    bean.getData().getBlockList().get(bean.getData().getBlockList().size() - 1).getPagingList().getList().size() ==
                            bean.getData().getBlockList().get(bean.getData().getBlockList().size() - 1).getPagingList().getPageSize()) {
                srf.setEnableLoadMore(true);
            }else{
                srf.setEnableLoadMore(false);
            }
        } else {
            srf.setEnableLoadMore(false);
        }
        // 刷新适配器
        listAdapter.setNewData(bean.getData().getBlockList());
        List<JxListBean.DataBean.BannerListBean> bannerList = bean.getData().getBannerList();
        // 设置背景色
        bannerColor = DEFAULT_COLOR;
        // Only the first banner entry decides the colour and the display mode.
        if (bannerList != null && !bannerList.isEmpty()) {
            bannerColor = bannerList.get(0).getColor();
            try {
                // Called only to validate the string: any exception falls back to DEFAULT_COLOR,
                // so the later parseColor for fl cannot fail.
                Color.parseColor(bannerColor);
            } catch (Exception e) {
                bannerColor = DEFAULT_COLOR;
            }
        }
        // 通知外部顶部颜色
        OnTopColorEvent event = new OnTopColorEvent();
        event.setColor(bannerColor);
        // The tag lets whoever receives the event tell which channel sent the colour.
        event.setTag("female");
        EventBus.getDefault().post(event);
        // 设置信息流背景色
        fl.setBackgroundColor(Color.parseColor(bannerColor));
        // 设置信息流轮播或者封面图
        if (bannerList != null && !bannerList.isEmpty()) {
            fl.setVisibility(View.VISIBLE);
            // "swiper" shows the carousel and "cover" shows one image; any other type hides both
            // but leaves fl visible with its colour.
            if(bannerList.get(0).getType().equals("swiper")){
                rvBanner.setVisibility(View.VISIBLE);
                ivTop.setVisibility(View.GONE);
                bannerAdapter.setNewData(bannerList.get(0).getArticleList());
                // A small scroll makes the scroll listener run, so the new items get their centre
                // scaling at once.
                rvBanner.smoothScrollBy(10,0);
            }else if(bannerList.get(0).getType().equals("cover")){
                rvBanner.setVisibility(View.GONE);
                ivTop.setVisibility(View.VISIBLE);
                com.bumptech.glide.Glide.with(getContext()).load(bannerList.get(0).getCover()).into(ivTop);
            }else{
                rvBanner.setVisibility(View.GONE);
                ivTop.setVisibility(View.GONE);
            }
        } else {
            fl.setVisibility(View.GONE);
        }
        // 设置导航位 (two entries, one for each tile)
        if(bean.getData().getFixedList() == null || bean.getData().getFixedList().size() < 2){
            llNav.setVisibility(View.GONE);
        }else{
            llNav.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(getContext()).load(bean.getData().getFixedList().get(0).getCover()).into(iv1);
            com.bumptech.glide.Glide.with(getContext()).load(bean.getData().getFixedList().get(1).getCover()).into(iv2);
            tvTitle1.setText(bean.getData().getFixedList().get(0).getTitle());
            tvIntro1.setText(bean.getData().getFixedList().get(0).getIntro());
            tvTitle2.setText(bean.getData().getFixedList().get(1).getTitle());
            tvIntro2.setText(bean.getData().getFixedList().get(1).getIntro());
            // Link type 1 posts a tab event carrying linkUrl, 2 opens linkUrl in H5Activity, and 3
            // hands it to the system as ACTION_VIEW. Other values clear the tile's listener.
            switch(bean.getData().getFixedList().get(0).getLinkType()){
                case 1:
                    flFl.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            AdTabClickEvent event = new AdTabClickEvent();
                            // The click handlers read from the bean that was passed to this call,
                            // so a later bindData must re-set them to point at new data.
                            event.setType(bean.getData().getFixedList().get(0).getLinkUrl());
                            EventBus.getDefault().post(event);
                        }
                    });
                    break;
                case 2:
                    flFl.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            H5Activity.open(getActivity(),bean.getData().getFixedList().get(0).getLinkUrl());
                        }
                    });
                    break;
                case 3:
                    flFl.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            Uri uri = Uri.parse(bean.getData().getFixedList().get(0).getLinkUrl());
                            startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        }
                    });
                    break;
                default:
                    flFl.setOnClickListener(null);
                    break;
            }
            // Same link-type mapping as for the first tile, applied to the second entry and flPhb.
            switch(bean.getData().getFixedList().get(1).getLinkType()){
                case 1:
                    flPhb.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            AdTabClickEvent event = new AdTabClickEvent();
                            event.setType(bean.getData().getFixedList().get(1).getLinkUrl());
                            EventBus.getDefault().post(event);
                        }
                    });
                    break;
                case 2:
                    flPhb.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            H5Activity.open(getActivity(),bean.getData().getFixedList().get(1).getLinkUrl());
                        }
                    });
                    break;
                case 3:
                    flPhb.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            Uri uri = Uri.parse(bean.getData().getFixedList().get(1).getLinkUrl());
                            startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        }
                    });
                    break;
                default:
                    flPhb.setOnClickListener(null);
                    break;
            }
        }
    }

    /**
     * Requests page pageNum of the given block and merges the reply into the last adapter row.
     */
    private void loadMoreBlock(int blockId) {
        // A reload replaces the block list, and a page asked for before it is then dropped.
        final JxListBean.DataBean.BlockListBean block = listAdapter.getItem(listAdapter.getItemCount() - 1);
        new JxPageListTask(new LoadingCallback<PageingListBean>() {
            @Override
            public void onSuccess(PageingListBean bean) {
                if (listAdapter.getItem(listAdapter.getItemCount() - 1) != block) {
                    return;
                }
                // A full page moves on to the next one; for example, pageNum 2 with 10 items
                // becomes 3, while 6 items or no data turn load-more off and leave pageNum as it
                // is.
                if (bean.getData() != null
                        && bean.getData().getList().size() == pageSize) {
                    srf.setEnableLoadMore(true);
                    pageNum++;
                } else {
                    srf.setEnableLoadMore(false);
                }
                // Items are appended in place to the last block's list, which still holds that
                // block as its final item.
                if (bean.getData() != null) {
                    listAdapter.getItem(listAdapter.getItemCount() - 1).getPagingList().getList().addAll(bean.getData().getList());
                    // Rebinds only the last row so the appended items appear.
                    listAdapter.notifyItemChanged(listAdapter.getItemCount() - 1);
                }
            }
        }).put("pageNum", pageNum).put("pageSize", pageSize).put("blockId", blockId).exe();
    }

    /**
     * Offline, it binds from the stored copy and skips the request; if no bean can be parsed from
     * the cache, it falls through and tries the network anyway.
     */
    private void loadChannel() {
        if (!NetworkUtils.isNetworkConnected(requireContext())) {
            String cache = SpUtils.getString("FemaleChannelTask", "");
            JxListBean bean = new Gson().fromJson(cache, JxListBean.class);
            if (bean != null) {
                bindData(bean);
                return;
            }
        }
        new FemaleChannelTask(new LoadingCallback<JxListBean>() {
            @Override
            public void onSuccess(JxListBean bean) {
                // Saves the reply under the same key the offline path reads, before binding it.
                SpUtils.putString("FemaleChannelTask", new Gson().toJson(bean));
                bindData(bean);
            }
        }).setLoadingPage(new NovelLoadingPage(srf)).exe();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_female;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadChannel();
    }

    private void bindListeners() {
        // A tap on a row's ll_change view asks for fresh articles for that block by its id.
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (view.getId() == R.id.ll_change) {
                    // The async reply updates the row of this tap. It re-reads the item at that
                    // position and does nothing if it is gone.
                    selectedPosition = position;
                    JxListBean.DataBean.BlockListBean listBean = listAdapter.getItem(position);
                    if (listBean != null) {
                        new BlockRefreshTask(new LoadingCallback<RefreshBlockBean>() {
                            @Override
                            public void onSuccess(RefreshBlockBean bean) {
                                JxListBean.DataBean.BlockListBean listBean = listAdapter.getItem(position);
                                if (listBean != null) {
                                    listBean.setArticleList(bean.getData());
                                    listAdapter.notifyItemChanged(position);
                                }
                            }
                        }).exe(listBean.getId());
                    }
                }
            }
        });
        srf.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Ends the footer animation after 1500 ms, whatever the request returns.
                srf.finishLoadMore(1500);
                // Load-more always pages the last block; with an empty adapter nothing is
                // requested.
                JxListBean.DataBean.BlockListBean recomBean = listAdapter.getItem(listAdapter.getItemCount() - 1);
                if (recomBean != null) {
                    loadMoreBlock(recomBean.getId());
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                srf.finishRefresh(1500);
                // Reset before reloading so paging starts again from the page after the one the
                // channel returns.
                pageNum = 2;
                loadChannel();
            }
        });
    }

    /**
     * Besides returning the colour, nudges the visible carousel so its item scaling is applied
     * again.
     */
    public String getColor(){
        if(rvBanner != null && rvBanner.isShown()){
            rvBanner.smoothScrollBy(10,0);
        }
        return TextUtils.isEmpty(bannerColor) ? "#ffffff" : bannerColor;
    }

    @Override
    protected void initView(View view) {
        presenter = new MyPresenter(this);
        // Returns false so rv never scrolls vertically on its own.
        rv.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        listAdapter = new JxListAdapter();
        rv.setAdapter(listAdapter);
        // Combined with PagerSnapHelper, each fling settles with one banner item snapped in place.
        LooperLayoutManager layoutManager = new LooperLayoutManager();
        rvBanner.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(rvBanner);
        // Scales each banner child by how far its middle lies from rvBanner's centre; for example,
        // a child 300 px wide whose middle is 150 px off gets ratio 150 × 0.15 / 300 = 0.075 and
        // scale 0.925, while 300 px or more off clamps to 0.85.
        rvBanner.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                final int childCount = rvBanner.getChildCount();
                int[] location = new int[2];
                for(int i = 0;i<childCount;i++){
                    final View childAt = rvBanner.getChildAt(i);
                    childAt.getLocationOnScreen(location);
                    final int centerX = rvBanner.getLeft() + rvBanner.getWidth() / 2;

                    final int childMidX = location[0] + childAt.getWidth() / 2;
                    float ratio = Math.abs(childMidX - centerX) * (1f - 0.85f) / childAt.getWidth();
                    float scaleX = 1 - ratio;
                    //缩放比例最小为0.85
                    scaleX = scaleX < 0.85f ? 0.85f : scaleX;
                    childAt.setScaleX(scaleX);
                    childAt.setScaleY(scaleX);
                }

            }
        });
        bannerAdapter = new BannerAdatper();
        rvBanner.setAdapter(bannerAdapter);
        bannerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Opens the detail screen for the tapped banner item's article id.
                NovelDetailActivity.open(getActivity(), bannerAdapter.getItem(position).getArticleId());
            }
        });
        presenter.getFemaleList(JxListBean.class,87001);
        // Must come after listAdapter is created, since the listeners it sets use it.
        bindListeners();
    }
}
