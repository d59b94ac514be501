/*
 * Shows search results for a keyword passed in the intent extra "keyword", with one request for
 * the first page of 20 items. initBodyView reads the keyword, records it for the views report,
 * sets up the adapter with an empty-state view and a click handler, and then starts the request. A
 * successful response with data replaces the adapter's list, and tapping a row opens the novel
 * detail for its article id.
 */
package com.valrovel.cn.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valrovel.cn.R;
import com.valrovel.cn.adapter.SearchDetailAdapter;
import com.valrovel.cn.base.activity.BaseTitleActivity;
import com.valrovel.cn.bean.SearchDetailBean;
import com.valrovel.cn.biz.ViewsReportStorage;
import com.valrovel.cn.biz.footer.CommonEmptyHolder;
import com.valrovel.cn.network.loading.NovelLoadingPage;
import com.valrovel.cn.network.task.SearchTask;
import com.valrovel.cn.read.NovelDetailActivity;
import com.welveria.network.callback.LoadingCallback;

public class SearchDetailActivity extends BaseTitleActivity {

    @BindView(R.id.rv)
    RecyclerView recycler;
    private String keyword;
    private SearchDetailAdapter detailAdapter;

    @Override
    protected int getBodyViewResLayout() {
        return R.layout.activity_search_detail;
    }

    @Override
    protected String getTitleName() {
        return "搜索结果";
    }

    @Override
    protected void initBodyView(View layoutBody) {
        // Null if the activity was started without the extra; open always supplies it.
        keyword = getIntent().getStringExtra("keyword");
        ViewsReportStorage.setSearchKeyword(keyword);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        detailAdapter = new SearchDetailAdapter(null, recycler);
        detailAdapter.setKeyword(keyword);
        // The position indexes getDatas, so it relies on the list set by the search response.
        detailAdapter.setOnClickCallback((view, pos) -> {
            if (detailAdapter != null) {
                SearchDetailBean.DataBean.ListBean dataBean = detailAdapter.getDatas().get(pos);
                NovelDetailActivity.open(this, dataBean.getArticleId());
            }
        });
        // The empty holder's view is handed to the adapter alongside the list it shows.
        detailAdapter.setEmpty(new CommonEmptyHolder().onCreateView(recycler));
        recycler.setAdapter(detailAdapter);

        loadSearchResults();
    }

    private void loadSearchResults() {
        new SearchTask(new LoadingCallback<SearchDetailBean>() {
            @Override
            public void onSuccess(SearchDetailBean response) {
                if (response.getData() != null) {
                    detailAdapter.setData(response.getData().getList());
                }
            }
        }).setLoadingPage(new NovelLoadingPage(recycler))
                .put("keyword", keyword)
                .put("pageNum", 1)
                .put("pageSize", 20)
                .exe();
    }

    /**
     * CLEAR_TOP removes activities above an existing instance in the task, and SINGLE_TOP then
     * reuses that instance instead of creating a new one.
     */
    public static void open(Context context, String keyword) {
        Intent intent = new Intent(context, SearchDetailActivity.class);
        intent.putExtra("keyword", keyword);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}
