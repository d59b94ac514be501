package com.valrovel.cn.read;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrovel.cn.R;
import com.valrovel.cn.adapter.JxListAdapter;
import com.valrovel.cn.base.fragment.BaseFragment;
import com.valrovel.cn.bean.JxListBean;
import com.valrovel.cn.bean.RefreshBlockBean;
import com.valrovel.cn.biz.DataKeys;
import com.valrovel.cn.network.task.BlockDetailTask;
import com.valrovel.cn.network.task.BlockRefreshTask;
import com.valrovel.cn.read.model.NovelBean;
import com.valrovel.cn.read.util.DownLoadUtils;
import com.valrovel.cn.read.util.ReadUtils;
import com.valrovel.cn.util.StringUtil;
import com.welveria.network.callback.LoadingCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Registers itself as a pre-draw listener on the intro view, so the line limit is chosen after the
 * text has been laid out and its line count is known.
 */
public class IntroFragment extends BaseFragment implements ViewTreeObserver.OnPreDrawListener {


    /**
     * Argument key under which newInstance stores the book id.
     */
    public static final String BOOK_ID = "BOOK_ID";
    private TextView introTextView;
    private RecyclerView blockRecyclerView;
    private JxListAdapter jxAdapter;
    /**
     * Read from the arguments, and 0 when they are missing.
     */
    private int bookId;
    /**
     * Set to the row whose change button was last tapped; nothing in this class reads it.
     */
    private int clickedPosition = 0;

    private static final int MAX_INTRO_LINES = 3;

    /**
     * Limits the intro to MAX_INTRO_LINES when its laid-out line count is larger, and otherwise
     * lifts the limit. For example, 5 lines gives a limit of 3, and 2 lines gives no limit. It
     * relies on getLineCount, so the result only means something after layout.
     */
    private void limitIntroLines() {
        // 判断内容的行数是否超过最大行数
        if (introTextView.getLineCount() > MAX_INTRO_LINES) {
            introTextView.setMaxLines(MAX_INTRO_LINES);
        } else {
            introTextView.setMaxLines(Integer.MAX_VALUE);
        }
    }

    /**
     * Puts the id into the arguments bundle rather than a field, so the fragment framework can
     * restore it when the fragment is recreated.
     */
    public static IntroFragment newInstance(int bookId) {
        Bundle args = new Bundle();
        args.putInt(BOOK_ID, bookId);
        IntroFragment fragment = new IntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        if (getArguments() != null) {
            bookId = getArguments().getInt(BOOK_ID, 0);
        }
        NovelBean.DataBean detail = ReadUtils.getDetail(getContext(), bookId);
        introTextView = view.findViewById(R.id.intro_tv);
        introTextView.getViewTreeObserver().addOnPreDrawListener(this);
        String intro = StringUtil.replaceFH(detail.getIntro());
        introTextView.setText(TextUtils.isEmpty(intro) ? "" : intro);
        introTextView.setOnClickListener(v -> {
            limitIntroLines();
            // Requests a new layout so the changed max-lines value takes effect.
            v.requestLayout();
        });

        view.findViewById(R.id.container_index).setOnClickListener(v -> {
            startActivity(new Intent(v.getContext(), NovelIndexActivity.class).putExtra(DataKeys.BOOK_ID, bookId));
        });
        TextView tvIndexLastUpdate = view.findViewById(R.id.tv_index_last_update);
        // Cast to long before multiplying, because the stored time is in seconds. A value such as
        // 1,700,000,000 times 1000 would overflow an int, whose maximum is 2,147,483,647.
        long updateTimeMillis = (long) detail.getLastChapterUpdateTime() * 1000;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        String date = simpleDateFormat.format(new Date(updateTimeMillis));
        tvIndexLastUpdate.setText(String.format(Locale.getDefault(), "", date));
        TextView tvIndexLastChapter = view.findViewById(R.id.tv_index_last_chapter_name);
        String lastChapterName = detail.getLastChapterName();
        tvIndexLastChapter.setText(TextUtils.isEmpty(lastChapterName) ? "" : lastChapterName);
        TextView tvCopyright = view.findViewById(R.id.tv_copyright);
        TextView titleTvCopyright = view.findViewById(R.id.title_tv_copyright);
        blockRecyclerView = view.findViewById(R.id.rv);
        //线性布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        //设置布局管理器
        blockRecyclerView.setLayoutManager(layoutManager);
        //创建适配器
        jxAdapter = new JxListAdapter();
        jxAdapter.setExpandMode(true);
        jxAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_change) {
                    clickedPosition = position;
                    JxListBean.DataBean.BlockListBean block = jxAdapter.getItem(position);
                    if (null != block) {
                        // Asks for a fresh article list for the tapped block, using its id.
                        new BlockRefreshTask(new LoadingCallback<RefreshBlockBean>() {
                            @Override
                            public void onSuccess(RefreshBlockBean response) {
                                // Looks the item up again when the response arrives, so it updates
                                // whatever block is at that position at that moment;
                                // notifyItemChanged rebinds only that row.
                                JxListBean.DataBean.BlockListBean block = jxAdapter.getItem(position);
                                if (null != block) {
                                    block.setArticleList(response.getData());
                                    jxAdapter.notifyItemChanged(position);
                                }
                            }
                        }).exe(block.getId());
                    }

                }

            }
        });
        blockRecyclerView.setAdapter(jxAdapter);

        if (detail.getEnableCopyright() == 1) {
            titleTvCopyright.setVisibility(View.VISIBLE);
            tvCopyright.setVisibility(View.VISIBLE);
            tvCopyright.setText(detail.getCopyrightContent());
        }


        List<Integer> chapterIds = ReadUtils.getChapterIds(getContext(), bookId);
        TextView quickReadTitle = view.findViewById(R.id.quick_read_title);
        TextView quickReadTv = view.findViewById(R.id.quick_read_tv);
        TextView quickReadTvFull = view.findViewById(R.id.quick_read_tv_full);
        LinearLayout quickReadBut = view.findViewById(R.id.btn_quick_read);
        // Quick reading is shown only when its flag is 1, and the preview download for the first
        // chapter id starts right away.
        if (detail.getEnableQuickReading() == 1) {
            quickReadTitle.setVisibility(View.VISIBLE);
            quickReadTv.setVisibility(View.VISIBLE);
            quickReadBut.setVisibility(View.VISIBLE);
            quickReadBut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Swaps the preview and the button for the full view. quickReadContent stays
                    // null until the download's onFinish has run, and before then the full view
                    // shows no text.
                    quickReadTvFull.setVisibility(View.VISIBLE);
                    quickReadTv.setVisibility(View.GONE);
                    quickReadBut.setVisibility(View.GONE);
                    quickReadTvFull.setText(quickReadContent);
                }
            });

            new DownLoadUtils(new QuickReadListener(this, quickReadTv)).downloadChapter(detail.getChapterContentUrl(), bookId, chapterIds.get(0));
        }
        // Loads the recommended blocks for this book; the response replaces the adapter's whole
        // list.
        new BlockDetailTask(new LoadingCallback<JxListBean>() {
            @Override
            public void onSuccess(JxListBean response) {
                jxAdapter.setNewData(response.getData().getBlockList());
            }
        }).put("articleId", bookId).exe();

    }

    /**
     * Shared state: QuickReadListener.onFinish writes it, and both the expand button and
     * QuickReadUiUpdater read it.
     */
    String quickReadContent;

    /**
     * Runs before the next draw of the intro view, by which point the text has been laid out.
     */
    @Override
    public boolean onPreDraw() {
        // 解注册回调以避免多次调用
        introTextView.getViewTreeObserver().removeOnPreDrawListener(this);
        limitIntroLines(); // 绘制前设置最大行数
        // 返回 false 取消本次绘制
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_intro;
    }

}
