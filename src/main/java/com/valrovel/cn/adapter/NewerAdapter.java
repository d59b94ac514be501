/*
 * Lists a newcomer block's books and pages through the rest of that block. The constructor seeds
 * the list and uses the seed's size to decide whether the footer may ask for more. When the footer
 * asks, loadNextPage fetches page pageNum of blockId with PagingListTask, appends it and sets the
 * footer state again. pageNum is the only paging state and advances only on a successful answer,
 * so a failed page is asked for again on retry.
 */
package com.valrovel.cn.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valrovel.cn.R;
import com.valrovel.cn.bean.BookListBean;
import com.valrovel.cn.bean.PageingListBean;
import com.valrovel.cn.databinding.LayoutNovelLoadmoreFooterBinding;
import com.valrovel.cn.network.task.PagingListTask;
import com.welveria.adapter.RecyclerAdapter;
import com.welveria.adapter.callback.OnLoadMoreCallback;
import com.welveria.adapter.footer.LoadMoreFooter;
import com.welveria.network.callback.LoadingCallback;

import java.util.List;

/**
 * The newcomer page's block: its first page of books (rows open the book), then further pages of
 * the block from a load-more footer until a page comes back short.
 */
public class NewerAdapter extends RecyclerAdapter<BookListBean> {
    /** Size of the block's pages, and the full-page test. */
    private static final int PAGE_SIZE = 10;

    private final int blockId;
    private final RecyclerView recyclerView;
    private final LoadMoreFooter footer;
    /** The block's first page comes with the newcomer data, so the next one asked for is 2. */
    private int pageNum = 2;

    public NewerAdapter(List<BookListBean> source, int blockId, RecyclerView recyclerView) {
        super(source);
        this.blockId = blockId;
        this.recyclerView = recyclerView;
        footer = new Footer(this::loadNextPage);
        // A seed of at least PAGE_SIZE books leaves the footer idle so it can load on. For
        // example, 10 books give idle, while 7 books or a null seed give no more.
        footer.setState(source != null && source.size() >= PAGE_SIZE ? LoadMoreFooter.STATE_IDLE : LoadMoreFooter.STATE_NO_MORE);
        setLoadMoreFooter(footer);
    }

    private void loadNextPage() {
        // The parameters are read when the request is built, so the request carries the pageNum of
        // this moment.
        new PagingListTask(new LoadingCallback<PageingListBean>() {
            @Override
            public void onSuccess(PageingListBean data) {
                // An answer without data counts as a failure: the footer shows the retry row and
                // pageNum stays where it was.
                if (data.getData() == null) {
                    footer.setState(LoadMoreFooter.STATE_ERROR);
                    return;
                }
                List<BookListBean> list = data.getData().getList();
                // pageNum moves on before the rows are added, so the next request asks for the
                // following page.
                pageNum++;
                addData(list);
                // A short page (fewer than 10 books) or a missing list ends paging.
                footer.setState(list != null && list.size() >= PAGE_SIZE ? LoadMoreFooter.STATE_IDLE : LoadMoreFooter.STATE_NO_MORE);
            }

            @Override
            public void onError(int code, String message) {
                footer.setState(LoadMoreFooter.STATE_ERROR);
            }
        }).setTag(recyclerView).put("pageNum", pageNum).put("pageSize", PAGE_SIZE).put("blockId", blockId).exe();
    }

    @Override
    public RecyclerView.ViewHolder onAbsCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /**
     * Loading / no more / error (tap to retry) row.
     */
    private static class Footer extends LoadMoreFooter {
        private LayoutNovelLoadmoreFooterBinding binding;

        Footer(OnLoadMoreCallback callback) {
            super(callback);
        }

        @Override
        public int layout() {
            return R.layout.layout_novel_loadmore_footer;
        }

        @Override
        protected void onFooterViewCreated(View itemView) {
            binding = LayoutNovelLoadmoreFooterBinding.bind(itemView);
            // Tapping the error row asks the footer to load again, which leads back to
            // loadNextPage.
            binding.containerError.setOnClickListener(v -> loadMore());
        }

        @Override
        protected void onStateChange(int state) {
            // Exactly one container shows, for loading, no more or error. Any other state, such as
            // idle, hides all three.
            binding.containerLoading.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
            binding.containerNoMore.setVisibility(state == STATE_NO_MORE ? View.VISIBLE : View.GONE);
            binding.containerError.setVisibility(state == STATE_ERROR ? View.VISIBLE : View.GONE);
        }
    }
}
