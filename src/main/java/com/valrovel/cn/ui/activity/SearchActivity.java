/*
 * Runs the search entry screen, where typed text drives a suggestion list and a submitted keyword
 * opens the result screen. Each text change goes to requestSuggestions, which cancels the previous
 * request and fills hintAdapter. Clearing the text hides that list and empties it. Submitting by
 * keyboard action or the search button trims the keyword, appends it to a comma-separated history
 * in SpUtils and opens SearchDetailActivity. The main list shows only headers: the history header
 * first, then one header per recommended block once that request returns. initView builds both
 * adapters before it attaches the listeners, because the text watcher writes to hintAdapter and
 * historyHeader.
 */
package com.valrovel.cn.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valrovel.baseutils.AppConstants;
import com.valrovel.baseutils.SpUtils;
import com.valrovel.cn.R;
import com.valrovel.cn.adapter.SearchAdapter;
import com.valrovel.cn.adapter.SearchHintAdapter;
import com.valrovel.cn.base.NoDoubleClickListener;
import com.valrovel.cn.base.activity.BaseActivity;
import com.valrovel.cn.bean.JxListBean;
import com.valrovel.cn.bean.SearchSuggestionBean;
import com.valrovel.cn.bean.SearchSuggestionResponse;
import com.valrovel.cn.biz.ViewsReportStorage;
import com.valrovel.cn.network.task.SearchRecommendTask;
import com.valrovel.cn.network.task.SearchSuggestionTask;
import com.valrovel.cn.read.NovelDetailActivity;
import com.valrovel.cn.ui.header.SearchHistoryHeader;
import com.valrovel.cn.ui.header.SearchHotBlockHeader;
import com.valrovel.cn.util.AbsTextWatcher;
import com.welveria.network.callback.LoadingCallback;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

/**
 * 搜索
 */

public class SearchActivity extends BaseActivity {

    @BindView(R.id.container_top)
    View containerTop;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.btn_clear)
    View btnClear;
    @BindView(R.id.recycler_hint)
    RecyclerView recyclerHint;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Holds suggestion results, and is shown through recyclerHint only while the search box holds
     * text.
     */
    private SearchHintAdapter hintAdapter;
    /**
     * Has no items of its own here, since it is built with null data; all its content comes from
     * headers.
     */
    private SearchAdapter searchAdapter;
    private SearchHistoryHeader historyHeader;
    /**
     * The latest suggestion request, kept so that a newer keyword or an emptied box can cancel it.
     */
    private Call suggestionCall;

    public static void open(Activity activity) {
        Intent intent = new Intent(activity, SearchActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        recycler.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new SearchAdapter(null);
        historyHeader = new SearchHistoryHeader();
        // The history header is added before the recommend request starts, so recommended blocks
        // always land below it.
        searchAdapter.addHeader(historyHeader.onCreateView(recycler));
        recycler.setAdapter(searchAdapter);

        recyclerHint.setLayoutManager(new LinearLayoutManager(this));
        hintAdapter = new SearchHintAdapter(null, recyclerHint);
        // A tapped hint opens the novel by its article id directly, without saving history or
        // going through the result screen.
        hintAdapter.setOnClickCallback((v, pos) -> {
            SearchSuggestionBean bean = hintAdapter.getDatas().get(pos);
            NovelDetailActivity.open(v.getContext(), bean.getArticleId());
        });
        recyclerHint.setAdapter(hintAdapter);

        // Listeners are attached only after both adapters exist, since the text watcher calls into
        // hintAdapter.
        initListeners();
        requestRecommendBlocks();
    }

    /**
     * Each change to the text replaces the previous suggestion call, which is cancelled first when
     * it is not cancelled yet. Only the first page of 20 hints is requested.
     */
    private void requestSuggestions(String keyword) {
        // Cancelling the earlier call keeps a slow reply for an older keyword from being requested
        // alongside the new one.
        if (suggestionCall != null && !suggestionCall.isCanceled()) {
            suggestionCall.cancel();
        }
        suggestionCall = new SearchSuggestionTask(new LoadingCallback<SearchSuggestionResponse>() {
            @Override
            public void onSuccess(SearchSuggestionResponse response) {
                // A response with null data leaves the hints that are already shown untouched.
                if (response.getData() != null) {
                    // The adapter gets the keyword together with the list that was fetched for it.
                    hintAdapter.setKeyword(keyword);
                    hintAdapter.setData(response.getData().getList());
                }
            }
        }).put("keyword", keyword).put("pageNum", 1).put("pageSize", 20).exe();
    }

    /**
     * Called once from initView; each returned block becomes one header appended after those
     * already present. A null or empty block list adds nothing and triggers no refresh.
     */
    private void requestRecommendBlocks() {
        new SearchRecommendTask(new LoadingCallback<JxListBean>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSuccess(JxListBean response) {
                if (response.getData() != null) {
                    List<JxListBean.DataBean.BlockListBean> blockList = response.getData().getBlockList();
                    if (blockList != null && !blockList.isEmpty()) {
                        for (JxListBean.DataBean.BlockListBean blockListBean : blockList) {
                            SearchHotBlockHeader header = new SearchHotBlockHeader(blockListBean);
                            searchAdapter.addHeader(header.onCreateView(recycler));
                        }
                        // One full refresh runs after all block headers are added, rather than one
                        // per header.
                        searchAdapter.notifyDataSetChanged();
                    }
                }

            }
        }).exe();
    }

    private final TextWatcher textWatcher = new AbsTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String keyword = s.toString();
            // The text is not trimmed here, so a box holding only spaces still shows the hint list
            // and requests suggestions for those spaces, while a submit of the same text does
            // nothing.
            if (s.length() > 0) {
                btnClear.setVisibility(View.VISIBLE);
                recyclerHint.setVisibility(View.VISIBLE);
                requestSuggestions(keyword);
            } else {
                btnClear.setVisibility(View.GONE);
                recyclerHint.setVisibility(View.GONE);
                if (suggestionCall != null) {
                    suggestionCall.cancel();
                }
                // Emptying the adapter keeps old hints from showing when the list becomes visible
                // again on the next keystroke.
                hintAdapter.setData(Collections.emptyList());
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The history header is refreshed only when something is stored, for example after
        // returning from the result screen.
        if (!TextUtils.isEmpty(SpUtils.getString(AppConstants.searchKeywordListKey, ""))) {
            historyHeader.update();
        }
    }

    /**
     * History is a single comma-separated string under searchKeywordListKey; saving "a" and then "b"
     * stores "a,b". When the stored list already holds the keyword, nothing is written, and
     * the method returns before the header refresh and setSearchKeyword.
     */
    private void saveSearchHistory(String keyword) {
        // The first keyword is stored alone, with no leading comma.
        if (TextUtils.isEmpty(SpUtils.getString(AppConstants.searchKeywordListKey, ""))) {
            SpUtils.putString(AppConstants.searchKeywordListKey, keyword);
        } else {
            String history = SpUtils.getString(AppConstants.searchKeywordListKey, "");
            // Exact match against the split entries: with history "a,b", saving "b" finds it and
            // returns early, while saving "c" stores "a,b,c".
            boolean saved = Arrays.asList(history.split(",")).contains(keyword);
            if (!saved) {
                history += "," + keyword;
                SpUtils.putString(AppConstants.searchKeywordListKey, history);
            } else {
                return;
            }
        }
        historyHeader.update();
        ViewsReportStorage.setSearchKeyword(keyword);
    }

    private void initListeners() {
        btnClear.setVisibility(View.GONE);
        // Setting empty text runs the watcher's empty branch, which hides this button and the hint
        // list.
        btnClear.setOnClickListener(v -> etSearch.setText(""));
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Handles the keyboard's send action or an Enter key event, and consumes both with
            // true even when the trimmed keyword is empty.
            if (actionId == EditorInfo.IME_ACTION_SEND
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                String keyword = etSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    saveSearchHistory(keyword);
                    SearchDetailActivity.open(this, keyword);
                }
                return true;
            }
            return false;
        });
        etSearch.addTextChangedListener(textWatcher);
        // Takes the same path as the keyboard action: trim, save history, then open the results.
        tvSearch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                String keyword = etSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    saveSearchHistory(keyword);
                    SearchDetailActivity.open(SearchActivity.this, keyword);
                }
            }
        });

        ivBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }
}
