/*
 * Shows a selection page built from one list reply: a top banner area, two fixed tiles and a
 * vertical list of recommendation blocks, with pull-to-refresh and load-more. initView wires the
 * adapters and listeners. onViewCreated then calls loadData, which reads the cached reply when
 * offline or else requests a fresh one. showData spreads the reply over the views and posts the
 * chosen top colour on the EventBus. Load-more pages only through the last block via
 * loadBlockPage, counting pages in pageNum, while a tap on a block's ll_change refreshes that
 * block's articles in place.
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
import com.valrovel.cn.network.task.JxListTask;
import com.valrovel.cn.network.task.JxPageListTask;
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

public class JxFragment extends BaseFragment {

    @BindView(R.id.srf)
    SmartRefreshLayout srf;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.fl_fl)
    FrameLayout flFl;
    @BindView(R.id.fl_phb)
    FrameLayout flPhb;
    @BindView(R.id.fl)
    FrameLayout fl;
    @BindView(R.id.rv_banner)
    HorizontalRecyclerView rvBanner;
    @BindView(R.id.ll_nav)
    LinearLayout llNav;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_intro1)
    TextView tvIntro1;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_intro2)
    TextView tvIntro2;
    @BindView(R.id.container)
    View container;
    /**
     * Holds the recommendation blocks. Load-more appends entries to its last item, and a reload
     * replaces its data wholesale.
     */
    private JxListAdapter listAdapter;
    /**
     * Feeds the banner carousel with the article list of the first banner entry.
     */
    private BannerAdatper bannerAdapter;
    /**
     * Holds the position of the block whose ll_change was last tapped. Each refresh reply goes to
     * the position of its own tap, even when another tap came before it.
     */
    private int clickedPosition = 0;
    /**
     * Fallback top colour, used when the reply has no banners or when the first banner's colour
     * does not parse.
     */
    private static final String defaultColor = "#9294de";

    /**
     * Next page to request for the last block. It starts at 2, is reset to 2 on refresh, and grows
     * by one only after a full page arrives.
     */
    private int pageNum = 2;
    /**
     * Sent with each block page request and compared with the reply's length to decide whether
     * another page may exist.
     */
    private int pageSize = 10;

    /**
     * Last top colour chosen by showData. It stays empty until the first reply is shown, and
     * getColor answers white in that case.
     */
    private String color = "";

    /**
     * Must run on the UI thread after initView, since it uses both adapters and many bound views.
     * The load-more switch is set before setNewData replaces the blocks. color is fully checked
     * before the parseColor call on fl, so that later call cannot throw.
     */
    private void showData(JxListBean jxListBean) {

        //处理是否加载更多的小工作
        // 仅当最后一个模块为 HP 且已铺满一页时才允许加载更多
        if (jxListBean.getData().getBlockList().size() != 0 && TextUtils.equals(jxListBean.getData().getBlockList().get(jxListBean.getData().getBlockList().size() - 1).getRecomType(), "HP") &&
                jxListBean.getData().getBlockList().get(jxListBean.getData().getBlockList().size() - 1).getPagingList().getList().size() == jxListBean.getData().getBlockList().get(jxListBean.getData().getBlockList().size() - 1).getPagingList().getPageSize()) {
            // For example, a last HP block whose paging list reports pageSize 10 and holds 10
            // entries turns load-more on. With 7 entries, or with a last block of another type,
            // load-more stays off. An empty block list fails the first size test before get(size -
            // 1) is reached.
            srf.setEnableLoadMore(true);
        } else {
            srf.setEnableLoadMore(false);
        }

        // The reply's blocks become the adapter's whole contents, and only the last of them can
        // later grow through load-more.
        listAdapter.setNewData(jxListBean.getData().getBlockList());

        //公共部分
        List<JxListBean.DataBean.BannerListBean> bannerList = jxListBean.getData().getBannerList();

        // Reset for every reply, so a colour from an earlier reply never outlives a reply without
        // banners.
        color = defaultColor;

        //如果背景颜色没有 给一个默认值
        if (null != bannerList && !bannerList.isEmpty()) {
            color = bannerList.get(0).getColor();
            try {
                // parseColor serves only as a check here: any value it rejects throws, and color
                // falls back to the default.
                Color.parseColor(color);
            } catch (Exception e) {
                color = defaultColor;
            }
        }

        OnTopColorEvent onTopColorEvent = new OnTopColorEvent();
        onTopColorEvent.setTag("jx");
        onTopColorEvent.setColor(color);
        // Sent with tag "jx" on every showData, including replies without banners, in which case
        // it carries the default colour.
        EventBus.getDefault().post(onTopColorEvent);

        // Cannot throw here, because color has either passed parseColor above or is the default.
        fl.setBackgroundColor(Color.parseColor(color));

        if (null != bannerList && !bannerList.isEmpty()) {
            //有轮播 或者见ad
            fl.setVisibility(View.VISIBLE);

            //先处理轮播部分的展示
            if (bannerList.get(0).getType().equals("swiper")) {
                // Only the first banner entry decides the top area. "swiper" shows the carousel
                // and "cover" shows a single image. Any other type hides both while fl stays
                // visible with its background colour.
                rvBanner.setVisibility(View.VISIBLE);
                ivTop.setVisibility(View.GONE);
                bannerAdapter.setNewData(bannerList.get(0).getArticleList());
                // The small nudge makes the carousel report a scroll, so the scale pass in
                // initView's listener runs on the newly bound items.
                rvBanner.smoothScrollBy(10, 0);
            } else if (bannerList.get(0).getType().equals("cover")) {
                rvBanner.setVisibility(View.GONE);
                ivTop.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(bannerList.get(0).getCover()).into(ivTop);
            } else {
                //既不是轮播也不是ad
                rvBanner.setVisibility(View.GONE);
                ivTop.setVisibility(View.GONE);
            }

        } else {
            //也不是轮播
            fl.setVisibility(View.GONE);

        }

        //第二部分
        if (null != jxListBean.getData().getFixedList() && jxListBean.getData().getFixedList().size() > 1) {
            // Entries 0 and 1 are both read, so the tiles are shown only for a fixed list of at
            // least two entries.
            llNav.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(jxListBean.getData().getFixedList().get(0).getCover()).into(iv1);
            Glide.with(getContext()).load(jxListBean.getData().getFixedList().get(1).getCover()).into(iv2);

            tvTitle1.setText(jxListBean.getData().getFixedList().get(0).getTitle());
            tvIntro1.setText(jxListBean.getData().getFixedList().get(0).getIntro());

            tvTitle2.setText(jxListBean.getData().getFixedList().get(1).getTitle());
            tvIntro2.setText(jxListBean.getData().getFixedList().get(1).getIntro());


            // linkType 1 posts linkUrl as the AdTabClickEvent type, 2 opens linkUrl in H5Activity,
            // and 3 opens it in the app that views it. Other values clear the tile's listener.
            int firstLinkType = jxListBean.getData().getFixedList().get(0).getLinkType();
            // Every branch sets a listener, and the default sets null, so a tile never keeps the
            // action from an earlier reply.
            switch (firstLinkType) {
                case 1://内部
                    flFl.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            //通过eventbus 发送点击事件
                            AdTabClickEvent adTabClickEvent = new AdTabClickEvent();
                            adTabClickEvent.setType(jxListBean.getData().getFixedList().get(0).getLinkUrl());
                            EventBus.getDefault().post(adTabClickEvent);
                        }
                    });
                    break;
                case 2://外部h5
                    flFl.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            //h5 链接
                            H5Activity.open(getActivity(), jxListBean.getData().getFixedList().get(0).getLinkUrl());
                        }
                    });
                    break;
                case 3://第三方跳转
                    flFl.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                    // ACTION_VIEW leaves it to the system to pick an app that can view this URI.
                    Uri uri = Uri.parse(jxListBean.getData().getFixedList().get(0).getLinkUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                        }
                    });

                    break;
                default:
                    flFl.setOnClickListener(null);
                    break;
            }

            // Applies the same mapping as for the first tile, this time to entry 1 and flPhb.
            int secondLinkType = jxListBean.getData().getFixedList().get(1).getLinkType();
            switch (secondLinkType) {
                case 1://内部
                    flPhb.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            //通过eventbus 发送点击事件
                            AdTabClickEvent adTabClickEvent = new AdTabClickEvent();
                            adTabClickEvent.setType(jxListBean.getData().getFixedList().get(1).getLinkUrl());
                            EventBus.getDefault().post(adTabClickEvent);
                        }
                    });
                    break;

                case 2://外部h5
                    flPhb.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            //h5 链接
                            H5Activity.open(getActivity(), jxListBean.getData().getFixedList().get(1).getLinkUrl());
                        }
                    });
                    break;
                case 3://第三方跳转
                    flPhb.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                    Uri uri = Uri.parse(jxListBean.getData().getFixedList().get(1).getLinkUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                        }
                    });

                    break;
                default:
                    flPhb.setOnClickListener(null);
                    break;
            }
        } else {
            // With fewer than two fixed entries the tiles are hidden, and their listeners are left
            // as they were.
            llNav.setVisibility(View.GONE);
        }

    }


    /**
     * Uses the cache instead of the network only when offline and the cached reply parses to a
     * non-null bean. In every other case, including offline with nothing cached, it requests a
     * fresh list.
     */
    private void loadData() {
        if (!NetworkUtils.isNetworkConnected(requireContext())) {
            //没有网络 先读缓存
            String cache = SpUtils.getString("JxListTask", "");
            Gson gson = new Gson();
            // A missing cache yields the empty default, for which Gson returns null, so the
            // request below still runs.
            JxListBean jxListBean = gson.fromJson(cache, JxListBean.class);
            if (null != jxListBean) {
                showData(jxListBean);
                return;
            }
        }

        new JxListTask(new LoadingCallback<JxListBean>() {
            @Override
            public void onSuccess(JxListBean response) {
                // The reply is saved under the same key that the offline path reads, before it is
                // shown.
                SpUtils.putString("JxListTask", new Gson().toJson(response));
                showData(response);
            }
        }).setLoadingPage(new NovelLoadingPage(srf))
                .exe();
    }

    /**
     * Requests page pageNum of size pageSize for blockId and appends the entries to the paging
     * list of the last block.
     */
    private void loadBlockPage(int blockId) {
        // A reload replaces the block list, and a page asked for before it is then dropped.
        final JxListBean.DataBean.BlockListBean block = listAdapter.getItem(listAdapter.getItemCount() - 1);

        //加载每个模块的分页
        new JxPageListTask(new LoadingCallback<PageingListBean>() {
            @Override
            public void onSuccess(PageingListBean response) {
                // The blocks are compared by reference, so a block list from a reload fails this
                // test even when its contents are equal.
                if (listAdapter.getItem(listAdapter.getItemCount() - 1) != block) {
                    return;
                }
                //收到数据后 判断一下是否还能加载更多
                if (null != response.getData()) {
                    // For example, with pageSize 10 a reply of 10 entries moves pageNum from 2 to
                    // 3 and keeps load-more on. A reply of 4 entries turns load-more off and
                    // leaves pageNum unchanged. This check uses the fragment's pageSize, not the
                    // paging list's own pageSize as showData does.
                    if (response.getData().getList().size() == pageSize) {
                        srf.setEnableLoadMore(true);
                        pageNum++;
                    } else {
                        srf.setEnableLoadMore(false);
                    }

                } else {
                    srf.setEnableLoadMore(false);
                }

                if (null != response.getData()) {
                    // Appends in place to the last block's paging list and redraws only that row,
                    // which is still the block the request was made for.
                    listAdapter.getItem(listAdapter.getItemCount() - 1).getPagingList().getList().addAll(response.getData().getList());
                    listAdapter.notifyItemChanged(listAdapter.getItemCount() - 1);
                }

            }
        }).put("pageNum", pageNum).put("pageSize", pageSize).put("blockId", blockId).exe();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_jx;
    }

    /**
     * Public accessor that also nudges the carousel so its scale pass reruns, but only while the
     * carousel is bound and on screen. It returns white until a reply has set color.
     */
    public String getColor() {
        //刷新一次轮播
        if (null != rvBanner && rvBanner.isShown()) {
            rvBanner.smoothScrollBy(10, 0);
        }
        return TextUtils.isEmpty(color) ? "#ffffff" : color;
    }

    /**
     * Must run before showData or loadBlockPage, because both rely on the adapters created here.
     */
    @Override
    protected void initView(View view) {
        // The block list never scrolls vertically by itself, so it does not consume vertical
        // drags.
        rv.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        listAdapter = new JxListAdapter();
        rv.setAdapter(listAdapter);


        LooperLayoutManager bannerLayoutManager = new LooperLayoutManager();
        rvBanner.setLayoutManager(bannerLayoutManager);
        // Settles the carousel on a single item after each fling or drag.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(rvBanner);

        rvBanner.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 计算缩放比例
                final int childCount = rvBanner.getChildCount();
                // Scales each visible banner item by its distance from the carousel's centre:
                // scale = 1 - distance × 0.15 / itemWidth, floored at 0.85. For a 600-pixel item
                // 300 pixels off centre this gives 0.925. From 600 pixels away or more the scale
                // stays at 0.85.
                for (int i = 0; i < childCount; i++) {
                    View child = rvBanner.getChildAt(i);
                    int[] location = new int[2];
                    child.getLocationOnScreen(location);
                    int recyclerViewCenterX = rvBanner.getLeft() + rvBanner.getWidth() / 2;
                    int itemCenterX = location[0] + child.getWidth() / 2;
                    float scale = 1 - Math.abs(itemCenterX - recyclerViewCenterX) * (1 - 0.85f) / child.getWidth();
                    if (scale < 0.85f) {
                        scale = 0.85f;
                    }
                    child.setScaleX(scale);
                    child.setScaleY(scale);
                }
            }
        });
        bannerAdapter = new BannerAdatper();
        rvBanner.setAdapter(bannerAdapter);
        // A banner tap opens the detail screen for that item's article id.
        bannerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //书籍详情
                NovelDetailActivity.open(getActivity(), bannerAdapter.getItem(position).getArticleId());
            }
        });
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_change:
                        clickedPosition = position;
                        JxListBean.DataBean.BlockListBean blockListBean = listAdapter.getItem(position);
                        if (null != blockListBean) {
                            // The block's id is read at tap time. When the reply arrives, the item
                            // at the same position receives the new article list, and only that
                            // row is redrawn.
                            new BlockRefreshTask(new LoadingCallback<RefreshBlockBean>() {
                                @Override
                                public void onSuccess(RefreshBlockBean refreshBlockBean) {
                                    JxListBean.DataBean.BlockListBean blockListBeanTmp = listAdapter.getItem(position);
                                    if (null != blockListBeanTmp) {
                                        blockListBeanTmp.setArticleList(refreshBlockBean.getData());
                                        listAdapter.notifyItemChanged(position);
                                    }
                                }
                            }).exe(blockListBean.getId());
                        }
                        break;
                }
            }
        });

        //下拉刷新 上拉加载
        srf.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //结束加载更多
                srf.finishLoadMore(1500);

                //查找最后一个模块
                JxListBean.DataBean.BlockListBean blockListBean = listAdapter.getItem(listAdapter.getItemCount() - 1);
                // The spinner is ended after 1.5 s whether or not the page has arrived, and the
                // page request always targets the last block.
                if (null != blockListBean) {
                    //加载最后一个模块中的数据
                    loadBlockPage(blockListBean.getId());
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // pageNum is reset before reloading, so the next load-more starts again from page
                // 2 of the new last block.
                srf.finishRefresh(1500);
                //重新刷新界面
                pageNum = 2;
                loadData();
            }


        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers the first load once the view exists.
        loadData();
    }
}
