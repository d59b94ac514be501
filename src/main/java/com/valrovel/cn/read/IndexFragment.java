/*
 * Shows a book's table of contents as a list of chapter titles under a header that sums up the
 * chapter count and status, and lets the user flip the order and open a chapter. Chapter entries
 * come from ReadUtils.getChapters and the header from ReadUtils.getDetail, both keyed by the
 * bookId passed in through newInstance. Tapping a row stores that row's list index in a ReadInfo
 * under a per-book key and then opens ReadActivity at the same index.
 */
package com.valrovel.cn.read;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrovel.cn.R;
import com.valrovel.cn.base.fragment.BaseFragment;
import com.valrovel.cn.bean.ChapterEntity;
import com.valrovel.cn.biz.BizUtils;
import com.valrovel.cn.framework.ui.activity.ReadActivity;
import com.valrovel.cn.read.model.NovelBean;
import com.valrovel.cn.read.util.ReadUtils;
import com.valrovel.cn.read.util.SaveHelper;
import com.valrovel.cn.read.util.bookPageUtil.ReadInfo;
import com.valrovel.cn.read.view.AutoHeightViewPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class IndexFragment extends BaseFragment {

    public static final String  BOOK_ID          = "BOOK_ID";
    public static final String  BOOK_TITLE       = "BOOK_TITLE";
    public static final String  BOOK_CAPTURE_URL = "BOOK_CAPTURE_URL";
    private             int                       bookId;
    private AutoHeightViewPager pager;
    private RecyclerView       recyclerView;
    private ImageView          sortButton;
    private ChapterAdapter     adapter;
    private TextView           statusView;

    /**
     * Passes the book id through the fragment arguments, which initView reads back.
     */
    public static IndexFragment newInstance(int bookId) {
        Bundle args = new Bundle();
        args.putInt(BOOK_ID, bookId);
        IndexFragment fragment = new IndexFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    protected void initView(View view) {
        bookId = getArguments().getInt(BOOK_ID);

        Map<Integer, String> chapters = ReadUtils.getChapters(getContext(), bookId);
        List<ChapterEntity> list = new ArrayList<>();
        // The list keeps the map's iteration order. That order becomes the ascending order, and
        // each entry's position is the index later handed to the reader.
        for (Map.Entry<Integer, String> entry : chapters.entrySet()) {
            if (entry == null) continue;
            list.add(new ChapterEntity(entry.getKey(), entry.getValue()));
        }

        recyclerView = view.findViewById(R.id.index_contents_recycle_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        adapter = new ChapterAdapter(list);
        recyclerView.setAdapter(adapter);


        NovelBean.DataBean detail = ReadUtils.getDetail(getContext(), bookId);
        int status = detail.getStatus();
        statusView = view.findViewById(R.id.tv_status);
        // Status 1 shows the chapter count with the status name. Any other status shows the count
        // with the last update time, converted from seconds to milliseconds as a long so the
        // product cannot overflow int.
        if (status == 1) {
            statusView.setText(String.format(Locale.getDefault(), "共%d章·%s", list.size(), detail.getStatusName()));
        } else {
            long timeMemi = ((long) detail.getLastChapterUpdateTime()) * 1000;
            Date data = new Date(timeMemi);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            statusView.setText(String.format(Locale.getDefault(), "连载至%d章·更新于%s", list.size(), sdf.format(data)));
        }
        sortButton = view.findViewById(R.id.iv_index);
        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selected button means descending order. The first tap selects it and passes
                // the old value false, so the adapter switches to descending, and the next tap
                // restores ascending.
                boolean previous = sortButton.isSelected();
                sortButton.setSelected(!previous);
                adapter.setAscending(previous);
                adapter.notifyDataSetChanged();
            }
        });
    }


    private class ChapterAdapter extends RecyclerView.Adapter<ChapterViewHolder> {

        private List<ChapterEntity> chapters;
        /**
         * Rows are bound in list order unless ascending is false.
         */
        private boolean ascending = true;

        public ChapterAdapter(List<ChapterEntity> chapters) {
            this.chapters = chapters;
        }

        @Override
        public void onBindViewHolder(ChapterViewHolder holder, int position) {
            // In descending order the row position is mirrored: with 10 chapters, row 0 shows list
            // index 9 and row 9 shows index 0. The holder stores the mirrored index, so a tap
            // always opens the chapter's real list index.
            if (!ascending) {
                position = chapters.size() - 1 - position;
            }
            holder.bindChapter(chapters.get(position), position);
        }

        @Override
        public ChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(IndexFragment.this.getContext())
                    .inflate(R.layout.item_index_detail, parent, false);
            return new ChapterViewHolder(view);
        }

        public void setAscending(boolean ascending) {
            this.ascending = ascending;
        }

        @Override
        public int getItemCount() {
            return chapters.size();
        }
    }

    private class ChapterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView titleView;
        private int      captureIndex;

        public ChapterViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_capture);
            itemView.setOnClickListener(this);
        }

        /**
         * captureIndex is the list index, not the row position. The title colour depends on
         * whether BizUtils reports the chapter as cached.
         */
        public void bindChapter(ChapterEntity chapter, int index) {
            this.captureIndex = index;
            titleView.setText(chapter.getTitle());
            int color = BizUtils.chapterCacheExist(bookId, chapter.getId()) ? R.color.color_c1c1c1 :
                    R.color.color_3b424c;
            titleView.setTextColor(titleView.getContext().getColor(color));
        }

        @Override
        public void onClick(View v) {
            // store chapter_index
            ReadInfo storeReadInfo = new ReadInfo();
            storeReadInfo.captureIndex = captureIndex;
            SaveHelper.saveObject(getContext(), bookId + "BookPageFactory_draw_info", storeReadInfo);
            // start read activity
            ReadActivity.open(v.getContext(), bookId, captureIndex);
        }
    }
}
