/*
 * Loads the newcomer page through NewerTask and shows it as one vertical list: a banner header, a
 * ranking header and a block-title header above the books of the first block. initView binds the
 * layout, sets a linear layout manager, starts the first load and wires pull-to-refresh. Each
 * refresh reloads the page and builds a new adapter through bindData, which runs only when the
 * task reports success. blockId, blockTitle and bannerHeader persist between loads, and getColor
 * reads the banner's top color.
 */
package com.valrovel.cn.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.valrovel.cn.R;
import com.valrovel.cn.adapter.NewerAdapter;
import com.valrovel.cn.base.fragment.BaseFragment;
import com.valrovel.cn.bean.BookListBean;
import com.valrovel.cn.bean.NewerListBean;
import com.valrovel.cn.biz.ViewsReportStorage;
import com.valrovel.cn.databinding.FragmentNewerBinding;
import com.valrovel.cn.network.loading.NovelLoadingPage;
import com.valrovel.cn.network.task.NewerTask;
import com.valrovel.cn.ui.header.NewerBannerHeader;
import com.valrovel.cn.ui.header.NewerBlockHeader;
import com.valrovel.cn.ui.header.NewerRankingHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.welveria.network.callback.LoadingCallback;

import java.util.Collections;
import java.util.List;

public class NewerFragment extends BaseFragment {
    @BindView(R.id.srf)
    SmartRefreshLayout srf;
    private int blockId;
    private String blockTitle;
    private NewerAdapter adapter;
    private NewerBannerHeader bannerHeader;
    private FragmentNewerBinding binding;


    private void bindData(NewerListBean data){
        NewerListBean.DataBean dataBean = data.getData();
        // With no data body nothing is rebuilt, and the adapter from the previous load stays on
        // screen.
        if (dataBean == null) return;
        List<NewerListBean.DataBean.BlockingListBean>blockingList = dataBean.blockList;
        // Starts empty so the adapter gets a list when there is no block or no usable paging
        // items; only the first block is ever read.
        List<BookListBean>source = Collections.emptyList();
        if (blockingList != null && !blockingList.isEmpty()) {
            NewerListBean.DataBean.BlockingListBean block = blockingList.get(0);
            blockTitle = block.title;
            blockId = block.id;
            // For "HP" blocks, books come from pagingList.list only when it is non-empty; any
            // other type takes articleList as it stands.
            if(TextUtils.equals("HP",block.recomType)){
                if(block.pagingList!=null){
                    if(block.pagingList.list!=null && !block.pagingList.list.isEmpty()){
                        source = block.pagingList.list;
                    }
                }
            }else{
                source = block.articleList;
            }
        }
        // A fresh adapter on every load. Headers are added in the order banner, ranking, title.
        adapter = new NewerAdapter(source,blockId, binding.recycler);
        List<NewerListBean.DataBean.BannerListBean> bannerList = dataBean.getBannerList();
        // bannerHeader is replaced only when a banner list is present, so getColor can keep
        // reporting an earlier banner's color.
        if (bannerList != null) {
            bannerHeader = new NewerBannerHeader(bannerList);
            adapter.addHeader(bannerHeader.onCreateView(binding.recycler));
        }
        List<NewerListBean.DataBean.RankingListBean> rankingList = dataBean.getRankingList();
        if (rankingList != null) {
            NewerRankingHeader rankingHeader = new NewerRankingHeader(rankingList, getChildFragmentManager());
            adapter.addHeader(rankingHeader.onCreateView(binding.recycler));
        }
        // The title can be one kept from an earlier load, because blockTitle is only assigned when
        // a block exists.
        if (!TextUtils.isEmpty(this.blockTitle)) {
            NewerBlockHeader newerBlockHeader = new NewerBlockHeader(blockTitle);
            adapter.addHeader(newerBlockHeader.onCreateView(binding.recycler));
        }
        binding.recycler.setAdapter(adapter);
    }

    private void loadData() {
        new NewerTask(new LoadingCallback<NewerListBean>() {
            @Override
            public void onSuccess(NewerListBean data) {
                bindData(data);
            }
        })
                .setLoadingPage(new NovelLoadingPage(srf))
                .exe();
    }

    /**
     * Falls back to white until a banner header has been built.
     */
    public String getColor() {
        return bannerHeader == null ? "#ffffff" : bannerHeader.getTopColor();
    }


    @Override
    public void initData() {
        super.initData();
        // Records this page as the entry page whenever data initialisation runs.
        ViewsReportStorage.entryPage = "NEWCOMER";
    }

    @Override
    protected void initView(View rootView) {
        // binding must exist before loadData, since bindData writes to binding.recycler.
        binding = FragmentNewerBinding.bind(rootView);
        binding.recycler.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        loadData();
        // Only pull-to-refresh is active, so onLoadMore is never triggered.
        srf.setEnableLoadMore(false);
        initRefresh();
    }

    private void initRefresh() {
        srf.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Closes the refresh indicator after 1500 ms whether or not the reload has
                // finished.
                srf.finishRefresh(1500);
                loadData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_newer;
    }

}
