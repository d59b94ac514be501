/*
 * Shows a popup as wide as the screen and 65% as tall, with two tabs that switch between the
 * Book's chapter list and the Label bookmarks that LitePal has stored for this bookId. The caller
 * sets the current chapter id and the listener, then calls render. render builds a fresh chapter
 * adapter and reloads the labels, and the current chapter id drives both the first scroll and the
 * highlighted row. Row clicks go to the single OnContentSelectedListener: chapter rows pass an
 * index into book.getBookContents(), and bookmark rows pass the Label itself. The index button
 * flips the chapter rows between ascending and descending order without changing the data.
 */
package com.valrovel.cn.read.view.popupWindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.valrovel.cn.R;
import com.valrovel.cn.bean.ChapterEntity;
import com.valrovel.cn.biz.BizUtils;
import com.valrovel.cn.read.model.Book;
import com.valrovel.cn.read.util.bookPageUtil.Label;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ContentPopup extends BasePopupWindow {
    private final RecyclerView chapterRecyclerView;
    private final RecyclerView labelRecyclerView;
    private final Book book;
    private final ImageView indexButton;
    private final int bookId;
    /**
     * Stays zero until setCurrentChapterId is called, and render must come after that call,
     * because the scroll target and the highlighted row both read this value.
     */
    private int currentChapterId;
    private final TabLayout tabLayout;
    /**
     * May stay null; both view holders check it before forwarding a click, so clicks are ignored
     * until a listener is set.
     */
    private OnContentSelectedListener listener;
    /**
     * Created by setupChapterList, so it is null until render has run, yet the index button
     * handler uses it directly.
     */
    private ChapterAdapter chapterAdapter;
    private LabelAdapter labelAdapter;

    @SuppressLint("NotifyDataSetChanged")
    public ContentPopup(Context context, Book book, int bookId, String name) {
        super(context);
        this.book = book;
        this.bookId = bookId;
        //初始化UI
        chapterRecyclerView = mConvertView.findViewById(R.id.pop_contents_recycle_view);
        indexButton = mConvertView.findViewById(R.id.iv_index);
        // A selected button means descending order. Example: the list is ascending and the button
        // unselected; after a click, selected was false, the button becomes selected and
        // setAscending(false) reverses the rows; every row moves, so the whole list is rebound.
        indexButton.setOnClickListener(v -> {
            boolean selected = indexButton.isSelected();
            indexButton.setSelected(!selected);
            chapterAdapter.setAscending(selected);
            chapterAdapter.notifyDataSetChanged();

        });
        chapterRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        labelRecyclerView = mConvertView.findViewById(R.id.pop_label_recycle_view);
        labelRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        TextView tvBookName = mConvertView.findViewById(R.id.tv_book_name);
        tvBookName.setText(name);

        tabLayout = mConvertView.findViewById(R.id.tablayout);
        TabLayout.Tab tabItem0 = tabLayout.newTab();
        tabItem0.setText("目录");
        tabLayout.addTab(tabItem0, 0);
        TabLayout.Tab tabItem1 = tabLayout.newTab();
        tabItem1.setText("书签");
        tabLayout.addTab(tabItem1, 1);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tabLayout.getSelectedTabPosition() == 0) {
                    chapterRecyclerView.setVisibility(View.VISIBLE);
                    labelRecyclerView.setVisibility(View.GONE);
                } else {
                    chapterRecyclerView.setVisibility(View.GONE);
                    labelRecyclerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 寻找当前章节在章节列表中的位置
     *
     * @return 位置
     */
    private int findCurrentChapterIndex() {
        // Scans the list for the chapter id; if none matches, the loop runs to the end and the
        // result equals the list size, one past the last index. Example: ids [5, 7, 9] give 1 for
        // id 7 and 3 for id 4.
        int index = 0;
        for (ChapterEntity chapter : book.getBookContents()) {
            if (chapter.getId() == currentChapterId) {
                break;
            }
            index++;
        }
        return index;
    }

    /**
     * 初始化目录数据
     */
    private void setupChapterList() {
        // A new adapter is made on every render, so its order is copied from the index button's
        // current state rather than reset to ascending.
        chapterAdapter = new ChapterAdapter(book.getBookContents());
        chapterAdapter.setAscending(!indexButton.isSelected());
        chapterRecyclerView.setAdapter(chapterAdapter);
        // The index counts positions in the stored list order, as found by
        // findCurrentChapterIndex.
        chapterRecyclerView.scrollToPosition(findCurrentChapterIndex());
    }

    @Override
    protected View createConvertView() {
        return LayoutInflater.from(mContext).inflate(R.layout.popup_content_layout, null);
    }

    /**
     * 加载本地标签
     */
    void loadLabels() {
        // Starts empty, so an empty query leaves an empty bookmark list rather than null.
        List<Label> labels = new ArrayList<>();
        // Passes the book id as a string argument to the mBookId condition.
        List<Label> queryLabel = DataSupport.where("mBookId=?",
                bookId + "").find(Label.class);
        Log.d("nms", "label = " + queryLabel.size());
        if (queryLabel.size() > 0) {
            // Copies the rows in reverse, so the last row of the query result is shown first; rows
            // [A, B, C] become [C, B, A].
            for (int i = queryLabel.size() - 1; i >= 0; i--) {
                labels.add(queryLabel.get(i));
            }
        }
        // The adapter is attached to the RecyclerView only once; later reloads swap its list and
        // rebind all rows.
        if (labelAdapter == null) {
            labelAdapter = new LabelAdapter(labels);
            labelRecyclerView.setAdapter(labelAdapter);
        } else {
            labelAdapter.setLabels(labels);
            labelAdapter.notifyDataSetChanged();
        }
    }

    public void render() {
        setupChapterList();
        loadLabels();
    }

    public void setCurrentChapterId(int currentChapterId) {
        this.currentChapterId = currentChapterId;
    }

    public void setOnContentClicked(OnContentSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void setSize(int screenWidth, int screenHeight) {
        setWidth(screenWidth);
        // Example: a 2000 px tall screen gives a 1300 px popup; the int cast drops any fraction.
        setHeight((int) (screenHeight * .65));
    }

    /**
     * 目录ViewHolder
     */
    private class ChapterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView titleView;
        /**
         * Holds the data index, not the adapter row, so even in reversed order the listener gets
         * an index into book.getBookContents().
         */
        private int position;
        /**
         * Indexes used by bind: 0 is the default color, 1 a chapter whose cache exists for this
         * book, 2 the current chapter.
         */
        private final int[] colors = {R.color.color_3b424c, R.color.color_c1c1c1, R
                .color.colorTheme};

        public ChapterViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_capture);
            itemView.setOnClickListener(this);
        }

        public void bind(ChapterEntity entity, int position) {
            this.position = position;
            titleView.setText(entity.getTitle());
            int colorRes = colors[0];
            // The current chapter takes priority, so the cache lookup is skipped for it.
            if (currentChapterId == entity.getId()) {
                colorRes = colors[2];
            } else {
                if (BizUtils.chapterCacheExist(bookId, entity.getId())) {
                    colorRes = colors[1];
                }
            }
            titleView.setTextColor(titleView.getContext().getColor(colorRes));
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onContentClicked(position);
            }
        }
    }

    /**
     * 目录适配器
     */
    private class ChapterAdapter extends RecyclerView.Adapter<ChapterViewHolder> {
        private final List<ChapterEntity> chapters;
        /**
         * Defaults to true; setupChapterList overrides it from the index button.
         */
        private boolean ascending = true;

        public ChapterAdapter(List<ChapterEntity> chapters) {
            this.chapters = chapters;
        }

        @Override
        public void onBindViewHolder(@NonNull ChapterViewHolder holder, int position) {
            // Maps an adapter row to a data index when descending. Example: with 10 chapters, row
            // 0 becomes index 9 and row 9 becomes index 0.
            if (!ascending) {
                position = chapters.size() - 1 - position;
            }
            // The holder stores the mapped index, so a click reports the chapter's place in the
            // list whatever the display order.
            holder.bind(chapters.get(position), position);
        }

        @NonNull
        @Override
        public ChapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ChapterViewHolder(LayoutInflater.from(mContext).inflate(R.layout
                    .item_index_detail, parent, false));
        }

        public void setAscending(boolean ascending) {
            this.ascending = ascending;
        }

        @Override
        public int getItemCount() {
            return chapters.size();
        }
    }

    /**
     * 标签ViewHolder
     */
    private class LabelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView detailsView;
        private TextView progressView;
        private TextView timeView;
        /**
         * Kept from the last bind, so a click hands the listener the same Label object that this
         * row shows.
         */
        private Label label;

        public LabelViewHolder(@NonNull View itemView) {
            super(itemView);
            detailsView = itemView.findViewById(R.id.label_popup_details);
            progressView = itemView.findViewById(R.id.label_popup_progress);
            timeView = itemView.findViewById(R.id.label_popup_time);
            itemView.setOnClickListener(this);
        }

        public void bind(Label label) {
            this.label = label;
            detailsView.setText(label.getDetails());
            progressView.setText(label.getProgress());
            timeView.setText(label.getTime());
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onLabelClicked(label);
            }
        }
    }

    /**
     * 标签适配器
     */
    private class LabelAdapter extends RecyclerView.Adapter<LabelViewHolder> {
        private List<Label> labels;

        public LabelAdapter(List<Label> labels) {
            this.labels = labels;
        }

        @Override
        public void onBindViewHolder(LabelViewHolder holder, int position) {
            holder.bind(labels.get(position));
        }

        @Override
        public LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new LabelViewHolder(LayoutInflater.from(mContext).inflate(R.layout
                    .item_recycler_view_label, parent, false));
        }

        /**
         * Only replaces the reference; the caller must notify the adapter afterwards, as
         * loadLabels does.
         */
        public void setLabels(List<Label> labels) {
            this.labels = labels;
        }

        @Override
        public int getItemCount() {
            return labels.size();
        }
    }

    /**
     * 目录项的点击监听
     */
    public interface OnContentSelectedListener {
        /**
         * 某个目录项被点击
         *
         * @param position 点击位置
         */
        void onContentClicked(int position);

        /**
         * 点击某个书签
         *
         * @param label 对应的书签item
         */
        void onLabelClicked(Label label);
    }
}
