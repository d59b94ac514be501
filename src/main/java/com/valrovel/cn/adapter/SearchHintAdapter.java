/*
 * Lists search suggestions, with each book name highlighted where it contains the keyword. The
 * screen sets the keyword and then the list, and setData scrolls back to the top. The static
 * highlight method is shared with SearchDetailAdapter, which uses it to colour result names.
 */
package com.valrovel.cn.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valrovel.cn.R;
import com.valrovel.cn.bean.SearchSuggestionBean;
import com.valrovel.cn.databinding.ItemSearchHintLayoutBinding;
import com.welveria.adapter.RecyclerAdapter;
import com.welveria.adapter.base.RecyclerViewHolder;

import java.util.List;

/**
 * Live suggestions under the search box: one book name per row, the typed keyword highlighted. A new
 * list scrolls back to the top.
 */
public class SearchHintAdapter extends RecyclerAdapter<SearchSuggestionBean> {
    private final RecyclerView recyclerView;
    /**
     * Read at bind time, so it should be set before the list it belongs to.
     */
    private String keyword;

    public SearchHintAdapter(List<SearchSuggestionBean> list, RecyclerView recyclerView) {
        super(list);
        this.recyclerView = recyclerView;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void setData(List<SearchSuggestionBean> list) {
        super.setData(list);
        recyclerView.scrollToPosition(0);
    }

    @Override
    public RecyclerView.ViewHolder onAbsCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(parent);
    }

    /**
     * The text with every occurrence of keyword (ignoring case) in the given colour.
     */
    static CharSequence highlight(String text, String keyword, int color) {
        // A null or empty text or keyword comes back unchanged, with no spans.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return text;
        }
        SpannableString span = new SpannableString(text);
        // Both strings are lowercased so that matching ignores case, while the spans are placed on
        // the original text.
        String lower = text.toLowerCase();
        String key = keyword.toLowerCase();
        // The search resumes after the end of each match, so matches never overlap. For example,
        // text "Abcabc" with key "BC" colours indices 1 to 3 and 4 to 6, then indexOf returns -1
        // and the loop ends.
        for (int i = lower.indexOf(key); i >= 0; i = lower.indexOf(key, i + key.length())) {
            span.setSpan(new ForegroundColorSpan(color), i, i + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    class Holder extends RecyclerViewHolder<SearchSuggestionBean> {
        Holder(ViewGroup parent) {
            super(parent, R.layout.item_search_hint_layout);
        }

        @Override
        public void bind() {
            ItemSearchHintLayoutBinding binding = ItemSearchHintLayoutBinding.bind(itemView);
            binding.title.setText(highlight(mData.getArticleName(), keyword,
                    itemView.getContext().getColor(R.color.colorTheme)));
        }
    }
}
