/*
 * Shows search results and pages on through them. The screen sets the keyword, then passes the
 * first page to setData, which resets pageNum to 1, sets the footer from the page's size and
 * scrolls to the top. The footer then calls loadNextPage, which asks SearchTask for page pageNum +
 * 1 with the same keyword and appends the result. Holder is an inner class so that it reads the
 * current keyword whenever it highlights a name.
 */
package com.valrovel.cn.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrovel.cn.R;
import com.valrovel.cn.bean.SearchDetailBean;
import com.valrovel.cn.biz.footer.SearchLoadMoreFooter;
import com.valrovel.cn.databinding.ItemSearchDetailBinding;
import com.valrovel.cn.network.task.SearchTask;
import com.welveria.adapter.RecyclerAdapter;
import com.welveria.adapter.base.RecyclerViewHolder;
import com.welveria.adapter.footer.LoadMoreFooter;
import com.welveria.network.callback.LoadingCallback;

import java.util.List;

/**
 * Search results, the keyword highlighted in the names. The first page is set by the screen; the
 * footer pages on with the same keyword, and once a page comes back short it shows "no more", which
 * offers to ask for the book (FindingBookActivity).
 */
public class SearchDetailAdapter extends RecyclerAdapter<SearchDetailBean.DataBean.ListBean> {
    /** The page size of the screen's first request, and the full-page test. */
    private static final int PAGE_SIZE = 20;

    private final RecyclerView recyclerView;
    private final SearchLoadMoreFooter footer;
    private String keyword;
    /**
     * Number of the last page shown; the next request is for pageNum + 1.
     */
    private int pageNum = 1;

    public SearchDetailAdapter(List<SearchDetailBean.DataBean.ListBean> list, RecyclerView recyclerView) {
        super(list);
        this.recyclerView = recyclerView;
        footer = new SearchLoadMoreFooter(this::loadNextPage);
        setLoadMoreFooter(footer);
    }

    /**
     * Rows bound after setData and every later page request read this value, so it should be set
     * before the first page is passed in.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * A first page: paging starts over from it.
     */
    @Override
    public void setData(List<SearchDetailBean.DataBean.ListBean> list) {
        super.setData(list);
        pageNum = 1;
        // With PAGE_SIZE 20, a first page of 20 results leaves the footer idle, while a page of 12
        // shows no more.
        footer.setState(isFullPage(list) ? LoadMoreFooter.STATE_IDLE : LoadMoreFooter.STATE_NO_MORE);
        // Without this, a new search could open at the scroll position of the old results.
        recyclerView.scrollToPosition(0);
    }

    private static boolean isFullPage(List<?> list) {
        return list != null && list.size() >= PAGE_SIZE;
    }

    private void loadNextPage() {
        // The keyword and pageNum + 1 are taken when the request is built, not when it answers.
        new SearchTask(new LoadingCallback<SearchDetailBean>() {
            @Override
            public void onSuccess(SearchDetailBean response) {
                // An answer without data is shown as an error and leaves pageNum unchanged, so a
                // retry asks for the same page.
                if (response.getData() == null) {
                    footer.setState(LoadMoreFooter.STATE_ERROR);
                    return;
                }
                List<SearchDetailBean.DataBean.ListBean> list = response.getData().getList();
                // For example, after the first page pageNum is 1 and the request asked for 2; on
                // success pageNum becomes 2, and the next request asks for 3.
                pageNum++;
                addData(list);
                footer.setState(isFullPage(list) ? LoadMoreFooter.STATE_IDLE : LoadMoreFooter.STATE_NO_MORE);
            }

            @Override
            public void onError(int code, String message) {
                footer.setState(LoadMoreFooter.STATE_ERROR);
            }
        }).put("keyword", keyword).put("pageNum", pageNum + 1).put("pageSize", PAGE_SIZE).exe();
    }

    @Override
    public RecyclerView.ViewHolder onAbsCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(parent);
    }

    class Holder extends RecyclerViewHolder<SearchDetailBean.DataBean.ListBean> {
        Holder(ViewGroup parent) {
            super(parent, R.layout.item_search_detail);
        }

        @Override
        public void bind() {
            ItemSearchDetailBinding binding = ItemSearchDetailBinding.bind(itemView);
            Glide.with(itemView.getContext()).load(mData.getCover()).into(binding.ivCover);
            binding.tvTitle.setText(SearchHintAdapter.highlight(mData.getArticleName(), keyword,
                    itemView.getContext().getColor(R.color.colorTheme)));
            binding.tvContent.setText(mData.getIntro());
            binding.tvDesc.setText(mData.getAuthor() + " · " + mData.getCategoryName() + " · " + mData.getStatusName());
            binding.tvPoint.setText(itemView.getContext().getString(R.string.detail_rating_score_pattern, mData.getScore()));
        }
    }
}
