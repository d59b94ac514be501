/*
 * Builds a channel home screen from a channel response. The screen has a banner area that shows
 * either a carousel or a single cover image, two fixed navigation tiles, and a list of content
 * blocks inside a SmartRefreshLayout. loadChannelData sends MaleChannelTask, stores each
 * successful response as JSON in SpUtils under "MaleChannelTask", and when offline shows that
 * stored copy instead. updateData then fills the adapter, banner and tiles, and posts the banner
 * color in an OnTopColorEvent. Load-more appends pages to the last block through loadPage, sharing
 * pageNum and pageSize with onRequestDataSuccess. initView must create both adapters before any
 * data arrives.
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

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.valrovel.baseutils.SpUtils;
import com.valrovel.cn.R;
import com.valrovel.cn.adapter.BannerAdatper;
import com.valrovel.cn.adapter.JxListAdapter;
import com.valrovel.cn.base.NoDoubleClickListener;
import com.valrovel.cn.base.fragment.BaseFragment;
import com.valrovel.cn.bean.AdTabClickEvent;
import com.valrovel.cn.bean.JxListBean;
import com.valrovel.cn.bean.OnTopColorEvent;
import com.valrovel.cn.bean.PageingListBean;
import com.valrovel.cn.bean.RefreshBlockBean;
import com.valrovel.cn.network.loading.NovelLoadingPage;
import com.valrovel.cn.network.task.BlockRefreshTask;
import com.valrovel.cn.network.task.JxPageListTask;
import com.valrovel.cn.network.task.MaleChannelTask;
import com.valrovel.cn.read.NovelDetailActivity;
import com.valrovel.cn.ui.H5Activity;
import com.valrovel.cn.widget.HorizontalRecyclerView;
import com.valrovel.cn.widget.LooperLayoutManager;
import com.valrovel.myokhttp.HttpResponse;
import com.valrovel.myokhttp.util.NetworkUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.welveria.network.callback.LoadingCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MaleFragment extends BaseFragment {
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
    /**
     * Block list adapter; created in initView, so every data path below needs initView to have run
     * first.
     */
    private JxListAdapter adapter;
    /**
     * Carousel adapter; also created in initView and fed only by a banner of type "swiper".
     */
    private BannerAdatper bannerAdapter;
    /**
     * Position of the block whose change button was tapped last; each refresh callback updates the
     * position of its own tap.
     */
    private int blockIndex = 0;

    /**
     * Next page asked for on load-more. It starts at 2 and onRefresh resets it to 2, since the
     * channel response already carries the last block's first list in its pagingList.
     */
    private int pageNum = 2;
    /**
     * A page with exactly this many items keeps load-more on. A shorter or missing page turns it
     * off.
     */
    private int pageSize = 10;
    /**
     * Used when there is no banner or when the first banner's color fails to parse.
     */
    private static final String DEFAULT_COLOR = "#7eb2c0";
    /**
     * Empty until updateData runs; getColor returns "#ffffff" while it is empty.
     */
    private String color = "";


    /**
     * Load-more is enabled only when the last block has recomType "HP" and its list is full. For
     * example, a pageSize of 10 with 10 items enables it, while 7 items, another type or an empty
     * block list disables it.
     */
    private void updateData(JxListBean bean) {
        if (bean.getData().getBlockList().size() != 0) {
            if (TextUtils.equals(bean.getData().getBlockList().get(bean.getData().getBlockList().size() - 1).getRecomType(),
                    "HP") &&
                    bean.getData().getBlockList().get(bean.getData().getBlockList().size() - 1).getPagingList().getList().size() ==
                            bean.getData().getBlockList().get(bean.getData().getBlockList().size() - 1).getPagingList().getPageSize()) {
                srf.setEnableLoadMore(true);
            } else {
                srf.setEnableLoadMore(false);
            }
        } else {
            srf.setEnableLoadMore(false);
        }
        adapter.setNewData(bean.getData().getBlockList());
        List<JxListBean.DataBean.BannerListBean> bannerList = bean.getData().getBannerList();
        // Reset on every call, so a response without banners reverts an earlier banner color to
        // the default.
        color = DEFAULT_COLOR;
        if (bannerList != null && !bannerList.isEmpty()) {
            color = bannerList.get(0).getColor();
            try {
                // Parsing here only validates the value. Any exception, for example from a
                // malformed string, falls back to the default, so the parse at the fl background
                // below always gets a valid color.
                Color.parseColor(color);
            } catch (Exception e) {
                color = DEFAULT_COLOR;
            }
        }

        // Posted on every updateData call, even without banners, in which case it carries the
        // default color.
        OnTopColorEvent onTopColorEvent = new OnTopColorEvent();
        onTopColorEvent.setTag("male");
        onTopColorEvent.setColor(color);
        EventBus.getDefault().post(onTopColorEvent);

        fl.setBackgroundColor(Color.parseColor(color));

        if (bannerList != null && !bannerList.isEmpty()) {
            fl.setVisibility(View.VISIBLE);
            // The first banner's type picks the view. "swiper" shows the carousel, "cover" loads
            // one image, and any other type hides both while fl stays visible with its background
            // color.
            if (bannerList.get(0).getType().equals("swiper")) {
                rvBanner.setVisibility(View.VISIBLE);
                ivTop.setVisibility(View.GONE);
                bannerAdapter.setNewData(bannerList.get(0).getArticleList());
                // A 10-pixel nudge makes the carousel scroll, which runs the scroll listener set
                // in initView and applies the center scaling to the new items.
                rvBanner.smoothScrollBy(10, 0);
            } else if (bannerList.get(0).getType().equals("cover")) {
                rvBanner.setVisibility(View.GONE);
                ivTop.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(bannerList.get(0).getCover()).into(ivTop);
            } else {
                rvBanner.setVisibility(View.GONE);
                ivTop.setVisibility(View.GONE);
            }
        } else {
            fl.setVisibility(View.GONE);

        }
        // Entry 0 fills the left tile (flFl) and entry 1 fills the right tile (flPhb); with fewer
        // than two entries the tiles are hidden.
        if (bean.getData().getFixedList() != null && bean.getData().getFixedList().size() > 1) {
            // Entries past the second are ignored.
            llNav.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(bean.getData().getFixedList().get(0).getCover()).into(iv1);
            Glide.with(getContext()).load(bean.getData().getFixedList().get(1).getCover()).into(iv2);
            tvTitle1.setText(bean.getData().getFixedList().get(0).getTitle());
            tvIntro1.setText(bean.getData().getFixedList().get(0).getIntro());
            tvTitle2.setText(bean.getData().getFixedList().get(1).getTitle());
            tvIntro2.setText(bean.getData().getFixedList().get(1).getIntro());

            // 1 posts the link as an AdTabClickEvent, and 2 opens it in H5Activity on click. Other
            // values clear the tile's listener.
            final int firstLinkType = bean.getData().getFixedList().get(0).getLinkType();
            switch (firstLinkType) {
                case 1:
                    flFl.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            AdTabClickEvent adTabClickEvent = new AdTabClickEvent();
                            adTabClickEvent.setType(bean.getData().getFixedList().get(0).getLinkUrl());
                            EventBus.getDefault().post(adTabClickEvent);
                        }
                    });
                    break;
                case 2:
                    flFl.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            H5Activity.open(getActivity(), bean.getData().getFixedList().get(0).getLinkUrl());
                        }
                    });
                    break;
                // Type 3 wraps the parsed link URL in an ACTION_VIEW intent and lets the system
                // choose the app that opens it.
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
                    // Clearing removes a listener left from an earlier updateData whose link type
                    // differed.
                    flFl.setOnClickListener(null);
                    break;
            }
            // The second tile uses the same link-type mapping, reading entry 1.
            final int secondLinkType = bean.getData().getFixedList().get(1).getLinkType();
            switch (secondLinkType) {
                case 1:
                    flPhb.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            AdTabClickEvent adTabClickEvent = new AdTabClickEvent();
                            adTabClickEvent.setType(bean.getData().getFixedList().get(1).getLinkUrl());
                            EventBus.getDefault().post(adTabClickEvent);
                        }
                    });
                    break;
                case 2:
                    flPhb.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            H5Activity.open(getActivity(), bean.getData().getFixedList().get(1).getLinkUrl());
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
        } else {
            llNav.setVisibility(View.GONE);
        }
    }

    /**
     * Sends pageNum, pageSize and the block id. pageNum only advances inside the callback, so two
     * load-more calls before a reply ask for the same page.
     */
    private void loadPage(int blockId) {
        // A reload replaces the block list, and a page asked for before it is then dropped.
        final JxListBean.DataBean.BlockListBean block = adapter.getItem(adapter.getItemCount() - 1);
        new JxPageListTask(new LoadingCallback<PageingListBean>() {
            @Override
            public void onSuccess(PageingListBean data) {
                // Identity comparison against the block captured at request time.
                if (adapter.getItem(adapter.getItemCount() - 1) != block) {
                    return;
                }
                // A full page advances the counter. For example, page 2 returning 10 items sets
                // pageNum to 3; 6 items or no data turns load-more off and leaves pageNum
                // unchanged.
                if (data.getData() != null && data.getData().getList().size() == pageSize) {
                    srf.setEnableLoadMore(true);
                    pageNum++;
                } else {
                    srf.setEnableLoadMore(false);
                }
                // The paged block is the last adapter item, the same one checked for type "HP" in
                // updateData.
                if (data.getData() != null) {
                    // Appends in place to the block's existing list, then redraws only that last
                    // row.
                    adapter.getItem(adapter.getItemCount() - 1).getPagingList().getList().addAll(data.getData().getList());
                    adapter.notifyItemChanged(adapter.getItemCount() - 1);
                }
            }
        }).put("pageNum", pageNum).put("pageSize", pageSize).put("blockId", blockId).exe();
    }

    /**
     * 请求男频数据，无网络时优先使用缓存
     */
    private void loadChannelData() {
        // Offline the cached JSON is tried first; if it gives no bean, the request is sent anyway.
        if (!NetworkUtils.isNetworkConnected(requireContext())) {
            String oldData = SpUtils.getString("MaleChannelTask", "");
            JxListBean bean = new Gson().fromJson(oldData, JxListBean.class);
            if (bean != null) {
                updateData(bean);
            } else {
                new MaleChannelTask(new LoadingCallback<JxListBean>() {
                    @Override
                    public void onSuccess(JxListBean data) {
                        // Each success overwrites the cache, so the next offline start shows the
                        // latest response.
                        SpUtils.putString("MaleChannelTask", new Gson().toJson(data));
                        updateData(data);
                    }
                }).setLoadingPage(new NovelLoadingPage(srf)).exe();
            }
        } else {
            new MaleChannelTask(new LoadingCallback<JxListBean>() {
                @Override
                public void onSuccess(JxListBean data) {

                    SpUtils.putString("MaleChannelTask", new Gson().toJson(data));
                    updateData(data);
                }
            }).setLoadingPage(new NovelLoadingPage(srf)).exe();
        }
    }

    /**
     * Wires the block change buttons and the pull-to-refresh and load-more gestures.
     */
    private void initListeners() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Only the change button of a block row is handled; other child clicks are
                // ignored.
                if (view.getId() == R.id.ll_change) {
                    // The request callback runs later and looks the block up again by this index.
                    blockIndex = position;
                    JxListBean.DataBean.BlockListBean item = adapter.getItem(position);
                    if (item != null) {
                        //请求网络数据
                        new BlockRefreshTask(new LoadingCallback<RefreshBlockBean>() {
                            @Override
                            public void onSuccess(RefreshBlockBean data) {
                                // The item is looked up again by position when the reply arrives.
                                // Its article list is replaced and only that row is redrawn.
                                JxListBean.DataBean.BlockListBean item = adapter.getItem(position);
                                if (item != null) {
                                    item.setArticleList(data.getData());
                                    adapter.notifyItemChanged(position);
                                }
                            }
                        }).exe(item.getId());
                    }
                }
            }
        });

        srf.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The load-more indicator is closed after 1500 ms whether or not the page request
                // has finished.
                srf.finishLoadMore(1500);
                // The last block is the paged one; the null check skips the request when there is
                // no item.
                final JxListBean.DataBean.BlockListBean item = adapter.getItem(adapter.getItemCount() - 1);
                if (item != null) {
                    loadPage(item.getId());
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                srf.finishRefresh(1500);
                // Reset before reloading so paging starts over with the fresh block list.
                pageNum = 2;
                loadChannelData();
            }
        });
    }

    /**
     * Returns the current top color, or "#ffffff" before any data. When the carousel is showing,
     * it also nudges it so the item scaling is reapplied.
     */
    public String getColor() {
        if (rvBanner != null && rvBanner.isShown()) {
            rvBanner.smoothScrollBy(10, 0);
        }
        return TextUtils.isEmpty(color) ? "#ffffff" : color;
    }

    @Override
    protected void initView(View rootView) {
        // Vertical scrolling is turned off for the block list.
        rv.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new JxListAdapter();
        rv.setAdapter(adapter);


        LooperLayoutManager layoutManager = new LooperLayoutManager();
        rvBanner.setLayoutManager(layoutManager);
        // Snaps the carousel so one item settles at a time after a fling.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(rvBanner);
        rvBanner.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int childCount = rvBanner.getChildCount();
                int[] location = new int[2];
                //根据离中心的距离缩放每个子view
                for (int i = 0; i < childCount; i++) {
                    View v = rvBanner.getChildAt(i);
                    v.getLocationOnScreen(location);
                    // Each child is scaled by its distance from this center point.
                    int parentCenterX = rvBanner.getLeft() + rvBanner.getWidth() / 2;
                    //获取每个view的中心点的x坐标
                    int vCenterX = location[0] + v.getWidth() / 2;

                    //中心点x与parentviewX的距离，越小的就是最接近中心的就是focus的
                    int offset = Math.abs(vCenterX - parentCenterX);
                    //最小的scale就是0.85
                    float scale = 1 - ((1 - 0.85f) * offset / v.getWidth());
                    scale = scale < 0.85f ? 0.85f : scale;
                    v.setScaleX(scale);
                    v.setScaleY(scale);
                }
            }
        });
        bannerAdapter = new BannerAdatper();
        rvBanner.setAdapter(bannerAdapter);
        bannerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Opens the detail screen for the tapped banner article's id.
                NovelDetailActivity.open(getActivity(), bannerAdapter.getItem(position).getArticleId());
            }
        });
        initListeners();
    }

    @Override
    public void onRequestDataSuccess(int reqCode, HttpResponse response) throws Exception {
        super.onRequestDataSuccess(reqCode, response);
        switch (reqCode) {
            case 87003:
                if (response.success) {
                    final PageingListBean data = (PageingListBean) response.data;
                    if (data.getData() != null && data.getData().getList().size() == pageSize) {
                        srf.setEnableLoadMore(true);
                        pageNum++;
                    } else {
                        srf.setEnableLoadMore(false);
                    }
                    if (data.getData() != null) {
                        adapter.getItem(adapter.getItemCount() - 1).getPagingList().getList().addAll(data.getData().getList());
                        adapter.notifyItemChanged(adapter.getItemCount() - 1);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_male;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads the channel once the view exists, after super has run.
        loadChannelData();
    }


}
