/*
 * Shows a ranking overview and a set of channel blocks, both picked by the "type" extra: 0 for all
 * readers, 1 for male and 2 for female. Each choice starts two independent requests. One fills the
 * ranking list in rv and the other fills the channel blocks in rv1. The gender string the choice
 * sets is later passed to RankDetailActivity when a ranking is tapped. Only the ranking requests
 * show a NovelLoadingPage over the container, and block change buttons fetch fresh articles per
 * block through BlockRefreshTask.
 */
package com.valrovel.cn.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrovel.cn.R;
import com.valrovel.cn.adapter.JxListAdapter;
import com.valrovel.cn.adapter.RankListAdapter;
import com.valrovel.cn.base.activity.BaseTitleActivity;
import com.valrovel.cn.bean.JxListBean;
import com.valrovel.cn.bean.RankListBean;
import com.valrovel.cn.bean.RefreshBlockBean;
import com.valrovel.cn.network.loading.NovelLoadingPage;
import com.valrovel.cn.network.task.AllRankTask;
import com.valrovel.cn.network.task.BlockRefreshTask;
import com.valrovel.cn.network.task.ChannelTopTask;
import com.valrovel.cn.network.task.FemaleChannelTopTask;
import com.valrovel.cn.network.task.MaleChannelTopTask;
import com.valrovel.cn.network.task.RankTask;
import com.welveria.network.callback.LoadingCallback;

import java.util.ArrayList;
import java.util.List;

public class RankActivity extends BaseTitleActivity {


    @BindView(R.id.container)
    View container;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rv1)
    RecyclerView rv1;

    private RankListAdapter rankAdapter;
    private JxListAdapter channelAdapter;

    private String gender;
    private int clickedPosition = 0;

    @Override
    protected int getBodyViewResLayout() {
        return R.layout.activity_rank;
    }

    @Override
    protected String getTitleName() {
        return "排行榜";
    }

    /**
     * Rankings with no entries are dropped before display, so rankings of 5, 0 and 8 items show as
     * two rows.
     */
    private void showRankList(RankListBean listBean) {
        List<RankListBean.DataBean.RankingListBean> rankingList = new ArrayList<>();
        for (RankListBean.DataBean.RankingListBean item : listBean.getData().getRankingList()) {
            if (item.getList().size() > 0) {
                rankingList.add(item);
            }
        }
        rankAdapter.setNewData(rankingList);
    }


    private void showChannelBlocks(JxListBean listBean) {
        channelAdapter.setNewData(listBean.getData().getBlockList());
    }


    /**
     * Used for type 0; the loading page is attached to the container view.
     */
    private void loadAllRank() {
        new AllRankTask(new LoadingCallback<RankListBean>() {
            @Override
            public void onSuccess(RankListBean data) {
                showRankList(data);
            }
        }).setLoadingPage(new NovelLoadingPage(container)).exe();
    }

    private void loadChannelTop() {
        new ChannelTopTask(new LoadingCallback<JxListBean>() {
            @Override
            public void onSuccess(JxListBean data) {
                showChannelBlocks(data);
            }
        }).exe();
    }

    private void loadFemaleChannelTop() {
        new FemaleChannelTopTask(new LoadingCallback<JxListBean>() {
            @Override
            public void onSuccess(JxListBean data) {
                showChannelBlocks(data);
            }
        }).exe();

    }

    public static void open(Activity activity, int type) {
        Intent intent = new Intent(activity, RankActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }


    private void loadMaleChannelTop() {
        new MaleChannelTopTask(new LoadingCallback<JxListBean>() {
            @Override
            public void onSuccess(JxListBean data) {
                showChannelBlocks(data);
            }
        }).exe();
    }

    /**
     * The type string goes straight to the request; callers here pass only "male" or "female".
     */
    private void loadRank(String type) {
        new RankTask(new LoadingCallback<RankListBean>() {
            @Override
            public void onSuccess(RankListBean data) {
                showRankList(data);
            }
        }).setLoadingPage(new NovelLoadingPage(container)).exe(type);
    }

    @Override
    protected void initBodyView(View view) {

        // The layout manager reports no vertical scrolling, so this list never scrolls by itself;
        // rv1 below is set up the same way.
        rv.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rankAdapter = new RankListAdapter();
        rv.setAdapter(rankAdapter);

        rv1.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        channelAdapter = new JxListAdapter();
        rv1.setAdapter(channelAdapter);
        channelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_change) {
                    // The refresh result goes to the block at this position when it arrives, even
                    // when another change button was pressed in between.
                    clickedPosition = position;
                    JxListBean.DataBean.BlockListBean blockListBean = channelAdapter.getItem(position);
                    if (blockListBean != null) {
                        // A new task starts for each tap with the tapped block's id. Its reply
                        // replaces that block's article list and redraws only that row.
                        new BlockRefreshTask(new LoadingCallback<RefreshBlockBean>() {
                            @Override
                            public void onSuccess(RefreshBlockBean data) {
                                JxListBean.DataBean.BlockListBean item = channelAdapter.getItem(position);
                                if (item != null) {
                                    item.setArticleList(data.getData());
                                    channelAdapter.notifyItemChanged(position);
                                }
                            }
                        }).exe(blockListBean.getId());
                    }
                }
            }
        });


        // A missing extra reads as 0. Any value other than 0, 1 or 2 loads nothing and leaves
        // gender null.
        int type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 0:
                // An empty gender makes RankDetailActivity send its all-rank request, which is
                // also what a null gender would choose there.
                gender = "";
                loadAllRank();
                loadChannelTop();
                break;
            case 1:
                gender = "male";
                loadRank("male");
                loadMaleChannelTop();
                break;
            case 2:
                gender = "female";
                loadRank("female");
                loadFemaleChannelTop();
                break;
        }


        rankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen gets the gender chosen above and the tapped ranking's order,
                // which it uses both as the request key and to pick its title.
                RankDetailActivity.open(RankActivity.this, gender, rankAdapter.getItem(position).getOrder());
            }
        });

    }
}
