/*
 * Book shelf tab: it lists the user's saved novels, two lists of recommendation blocks (a single
 * head block and the rest) and today's reading time. Shelf data comes from BookShelfTask, or
 * offline from the last JSON stored in SpUtils. applyBookShelf saves it, refills bookBeans (the
 * list the shelf adapter shows), queues a UI refresh through uiHandler, then refetches stale novel
 * details with loadNovelDetail. The shelf reloads on create, on every resume and on EventBus shelf
 * and login events; the subscription made in onCreate is removed in onDestroy. Tapping a book
 * opens the reader if its detail is saved locally; otherwise the detail and chapter index are
 * fetched first.
 */
package com.valrovel.cn.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.valrovel.baseutils.SpUtils;
import com.valrovel.cn.R;
import com.valrovel.cn.adapter.JxListAdapter;
import com.valrovel.cn.base.NoDoubleClickListener;
import com.valrovel.cn.base.fragment.BaseFragment;
import com.valrovel.cn.bean.JxListBean;
import com.valrovel.cn.bean.LoginStateChangeEvent;
import com.valrovel.cn.bean.LoginSuccessEvent;
import com.valrovel.cn.bean.ReadTimeBean;
import com.valrovel.cn.bean.RefreshBlockBean;
import com.valrovel.cn.framework.ui.activity.ReadActivity;
import com.valrovel.cn.network.task.BlockRefreshTask;
import com.valrovel.cn.network.task.BlockShelfTask;
import com.valrovel.cn.network.task.BookShelfTask;
import com.valrovel.cn.network.task.DailyReadTimeTask;
import com.valrovel.cn.network.task.MergeShelfTask;
import com.valrovel.cn.network.task.NovelDetailTask;
import com.valrovel.cn.read.BookHistoryActivity;
import com.valrovel.cn.read.ShelfManagerActivity;
import com.valrovel.cn.read.model.BookShelfBean;
import com.valrovel.cn.read.model.BookShelfEvent;
import com.valrovel.cn.read.model.NovelBean;
import com.valrovel.cn.read.util.DownLoadUtils;
import com.valrovel.cn.read.util.ReadUtils;
import com.valrovel.cn.read.util.SaveHelper;
import com.valrovel.cn.read.view.BookShelfAdapter;
import com.valrovel.cn.read.view.ScrollLinearLayoutManager;
import com.valrovel.cn.ui.activity.settings.MessageActivity;
import com.valrovel.cn.util.UserManager;
import com.valrovel.myokhttp.util.NetworkUtils;
import com.welveria.network.callback.LoadingCallback;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 书架
 */
public class BookShelfFragment extends BaseFragment {

    public static final String TAG = "BookShelfFragment";
    /**
     * Page size sent with every shelf request. pageNum is only ever set to 1 in this class, so
     * each load asks for the first page of up to 100 entries.
     */
    private static final int PAGE_SIZE = 100;
    private RecyclerView bookRecycler;
    private BookShelfBean.DataBean shelfData;
    private BookShelfAdapter shelfAdapter;
    private RecyclerView blockRecycler;
    private JxListAdapter blockAdapter;
    private JxListAdapter headBlockAdapter;
    private RecyclerView headBlockRecycler;
    private TextView totalBooksText;
    private ImageView managerIcon;
    private ImageView historyIcon;
    private ImageView controlIcon;
    private ImageView messageIcon;
    private TextView readTimeText;
    private View containerView;
    /**
     * Backing list handed to every BookShelfAdapter this fragment creates. applyBookShelf clears
     * and refills it in place, so each adapter keeps seeing the same list object.
     */
    private List<BookShelfBean.DataBean.ListBean> bookBeans = new ArrayList<>();
    /**
     * True for the vertical list and false for the three-column grid. controlIcon toggles it, and
     * the value is passed to each new adapter and to ShelfManagerActivity.
     */
    private boolean isLinearLayout = true;
    /**
     * Bound to the main looper, so shelf UI updates queued by applyBookShelf run on the UI thread
     * whichever thread delivered the data. The message's what value is ignored.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "handleMessage");
            showSuccessful();
            refreshBookCount();
        }
    };

    private int blockPosition = 0;
    private int headBlockPosition = 0;
    private int pageNum = 1;
    BookShelfAdapter.SelectListener selectListener = new BookShelfAdapter.SelectListener() {
        @Override
        public void onClick(String bookId) {
            Log.d(TAG, "bookId = " + bookId);
            // bookId must be a decimal integer string. With a saved detail the reader opens at
            // once; otherwise the detail is fetched with isOpen true and the reader opens from the
            // chapter-index download callback.
            NovelBean.DataBean detail = ReadUtils.getDetail(getContext(), Integer.parseInt(bookId));
            if (detail != null) {
                ReadActivity.open(requireContext(), Integer.parseInt(bookId));
            } else {
                Log.d(TAG, "queryNovelDetail = " + bookId);
                loadNovelDetail(Integer.parseInt(bookId), true);
                showLoading();
            }
        }

        @Override
        public void onSelect(List<String> bookIds) {

        }
    };

    /**
     * 从服务器获取小说的详情和最新章节
     */
    private void loadNovelDetail(int articleId, boolean isOpen) {
        // On success the detail is saved first and the chapter index is downloaded after it. The
        // download callback stores the local path under the article id followed by
        // NOVEL_CONTENT_PATH, and it opens the reader only when isOpen is set.
        new NovelDetailTask(new LoadingCallback<NovelBean>() {
            @Override
            public void onSuccess(NovelBean novelBean) {
                NovelBean.DataBean data = novelBean.getData();
                ReadUtils.saveDetail(getContext(), data);
                //缓存最新章节
                DownLoadUtils utils = new DownLoadUtils((path, captureName) -> {
                    SaveHelper.save(getContext(), data.getArticleId() + "NOVEL_CONTENT_PATH", path.getPath());
                    Log.e(TAG, "-> " + data.getArticleName() + " updated.");
                    if (isOpen) {
                        ReadActivity.open(requireContext(), data.getArticleId());
                    }
                });
                utils.downloadCaptureIndex(data.getChapterUrl(), data.getArticleId());
            }

            @Override
            public void onComplete() {
                // Hides the loading indicator that a book tap shows while its detail is fetched.
                showSuccessful();
            }
        }).put("articleId", articleId).exe();
    }

    /**
     * Called only from uiHandler. It redraws the whole shelf and shows a footer count: 3 books
     * give -您的书架中共3本书-, and an empty shelf hides the footer.
     */
    private void refreshBookCount() {
        int size = bookBeans.size();
        Log.d(TAG, "mBookBeans = " + size);
        shelfAdapter.notifyDataSetChanged();
        if (size > 0) {
            totalBooksText.setVisibility(View.VISIBLE);
            totalBooksText.setText("-" + "您的书架中共" + size + "本书" + "-");
        } else {
            totalBooksText.setVisibility(View.GONE);
        }
    }

    /**
     * The shelf is saved through ReadUtils and copied into bookBeans before the UI refresh is
     * queued. Stale novel details are refreshed only after that, and without opening the reader.
     */
    private void applyBookShelf(BookShelfBean bookShelfBean) {
        shelfData = bookShelfBean.getData();
        ReadUtils.saveBookShelf(getContext(), bookShelfBean);
        bookBeans.clear();
        bookBeans.addAll(shelfData.getList());
        uiHandler.sendEmptyMessage(1);
        cacheNovels(shelfData.getList());
    }

    /**
     * A book's detail is refetched when none is saved or the saved last chapter id differs from
     * the shelf's. For example, a saved 120 against a shelf value of 121 triggers
     * loadNovelDetail(id, false), while matching ids are skipped. A null list does nothing.
     */
    private void cacheNovels(List<BookShelfBean.DataBean.ListBean> list) {
        if (list == null) return;
        for (BookShelfBean.DataBean.ListBean bean : list) {
            Log.e(TAG, "-> " + bean.getArticleName());
            NovelBean.DataBean novel = ReadUtils.getDetail(getContext(), bean.getArticleId());
            if (novel == null || novel.getLastChapterId() != bean.getLastChapterId()) {
                Log.e(TAG, "-> cache not exist or new chapters need to update");
                loadNovelDetail(bean.getArticleId(), false);
            } else {
                Log.e(TAG, "-> cache exist and no chapters need to update");
            }
        }
    }

    private void loadBookShelf() {
        // Offline, the shelf JSON saved after the last successful request is used instead. If Gson
        // gives no shelf (a null result), the code falls through to the network task anyway.
        if (!NetworkUtils.isNetworkConnected(requireContext())) {
            String shelfJson = SpUtils.getString("BookShelfTask", "");
            BookShelfBean bookShelfBean = new Gson().fromJson(shelfJson, BookShelfBean.class);
            if (bookShelfBean != null) {
                applyBookShelf(bookShelfBean);
                return;
            }
        }

        new BookShelfTask(new LoadingCallback<BookShelfBean>() {
            @Override
            public void onSuccess(BookShelfBean bookShelfBean) {
                // The raw response is stored under the key the offline branch reads, and only then
                // applied.
                SpUtils.putString("BookShelfTask", new Gson().toJson(bookShelfBean));
                applyBookShelf(bookShelfBean);
            }
        }).put("pageNum", pageNum).put("pageSize", PAGE_SIZE).exe();
    }

    private void loadBlocks() {
        new BlockShelfTask(new LoadingCallback<JxListBean>() {
            @Override
            public void onSuccess(JxListBean jxListBean) {
                // The first block goes alone to the head list and the rest go to the lower list;
                // four blocks give one head row and three lower rows. remove(0) changes the
                // response list itself. With no blocks, the head list keeps its previous content.
                List<JxListBean.DataBean.BlockListBean> dataList = jxListBean.getData().getBlockList();
                List<JxListBean.DataBean.BlockListBean> head=new ArrayList<>();
                if (dataList != null && !dataList.isEmpty()) {
                    head.add(dataList.get(0));
                    headBlockAdapter.setNewData(head);
                    dataList.remove(0);
                }
                blockAdapter.setNewData(dataList);
            }
        }).exe();
    }

    @Override
    protected void initView(View view) {
        containerView = view.findViewById(R.id.container);
        readTimeText = view.findViewById(R.id.tv_read_time);
        readTimeText.setText("0");
        historyIcon = view.findViewById(R.id.iv_history);
        controlIcon = view.findViewById(R.id.iv_control);
        managerIcon = view.findViewById(R.id.iv_manager);
        messageIcon = view.findViewById(R.id.iv_message);
        totalBooksText = view.findViewById(R.id.tv_book_total);
        bookRecycler = view.findViewById(R.id.recycle_view);

        // The shelf starts as a vertical ScrollLinearLayoutManager, matching isLinearLayout's
        // initial value of true.
        ScrollLinearLayoutManager manager = new ScrollLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        bookRecycler.setLayoutManager(manager);

        shelfAdapter = new BookShelfAdapter(bookBeans, getContext());
        shelfAdapter.setLinearLayout(isLinearLayout);

        bookRecycler.setAdapter(shelfAdapter);
        shelfAdapter.setSelectListener(selectListener);
        blockRecycler = view.findViewById(R.id.recycle_view_block);
        blockAdapter = new JxListAdapter();

        ScrollLinearLayoutManager blockManager = new ScrollLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);

        blockRecycler.setLayoutManager(blockManager);
        blockRecycler.setAdapter(blockAdapter);
        headBlockRecycler = view.findViewById(R.id.recycle_view_block_head);
        headBlockAdapter = new JxListAdapter();

        headBlockAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_change) {
                    // The tapped position is kept in a field; the callback reads the item at its own
                    // tapped position. A null item there ends the refresh without changes.
                    headBlockPosition = position;
                    JxListBean.DataBean.BlockListBean blockListBean = headBlockAdapter.getItem(position);
                    if (blockListBean == null) {
                        return;
                    }
                    // Only the ll_change child refreshes a block. Its id goes to BlockRefreshTask,
                    // and on success that block's article list is replaced and only its row is
                    // redrawn.
                    new BlockRefreshTask(new LoadingCallback<RefreshBlockBean>() {
                        @Override
                        public void onSuccess(RefreshBlockBean refreshBlockBean) {
                            JxListBean.DataBean.BlockListBean bean = headBlockAdapter.getItem(position);
                            if (bean == null) {
                                return;
                            }
                            bean.setArticleList(refreshBlockBean.getData());
                            headBlockAdapter.notifyItemChanged(position);
                        }
                    }).exe(blockListBean.getId());
                }
            }
        });
        blockAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_change) {
                    // The tapped position is kept in a field; the callback reads the item at its own
                    // tapped position. A null item there ends the refresh without changes.
                    blockPosition = position;
                    JxListBean.DataBean.BlockListBean blockListBean = blockAdapter.getItem(position);
                    if (blockListBean == null) {
                        return;
                    }
                    // Same refresh as for the head list, applied to the blocks in the lower list.
                    new BlockRefreshTask(new LoadingCallback<RefreshBlockBean>() {
                        @Override
                        public void onSuccess(RefreshBlockBean refreshBlockBean) {
                            JxListBean.DataBean.BlockListBean bean = blockAdapter.getItem(position);
                            if (bean == null) {
                                return;
                            }
                            bean.setArticleList(refreshBlockBean.getData());
                            blockAdapter.notifyItemChanged(position);
                        }
                    }).exe(blockListBean.getId());
                }
            }
        });
        ScrollLinearLayoutManager headBlockManager = new ScrollLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        headBlockRecycler.setLayoutManager(headBlockManager);
        headBlockRecycler.setAdapter(headBlockAdapter);

        messageIcon.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Messages need a login, so a logged-out user is sent to the login screen instead.
                // The report call runs in both cases.
                if (!UserManager.isUserLogin()) {
                    UserManager.goToLogin(getActivity());
                } else {
                    MessageActivity.open(getActivity());
                }
                report(100012);
            }
        });
        historyIcon.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                BookHistoryActivity.open(getContext());
                report(100013);
            }
        });
        managerIcon.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Opens the shelf manager in the current layout mode.
                ShelfManagerActivity.open(getContext(), isLinearLayout, -1);
                report(100011);
            }
        });

        controlIcon.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Switches between a three-column grid that never scrolls vertically by itself and
                // the vertical list. A new adapter is built each time so it picks up the new mode,
                // which is why the select listener has to be set again.
                if (isLinearLayout) {
                    GridLayoutManager gridManager = new GridLayoutManager(getContext(), 3) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
                    bookRecycler.setLayoutManager(gridManager);
                    isLinearLayout = false;
                } else {
                    ScrollLinearLayoutManager linearLayoutManager = new ScrollLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
                    bookRecycler.setLayoutManager(linearLayoutManager);
                    isLinearLayout = true;
                }
                shelfAdapter = new BookShelfAdapter(bookBeans, getContext());
                shelfAdapter.setSelectListener(selectListener);
                shelfAdapter.setLinearLayout(isLinearLayout);
                bookRecycler.setAdapter(shelfAdapter);
                shelfAdapter.notifyDataSetChanged();
            }
        });
    }

    @Subscribe
    public void onBookShelfChanged(BookShelfEvent event) {
        // Any shelf change event reloads the whole shelf; the event's contents are not read.
        loadBookShelf();
    }

    @Override
    public void onComplete(int tag) {
        super.onComplete(tag);
        showSuccessful();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Registers for EventBus before the first loads; onDestroy removes the registration. The
        // shelf is loaded again in onResume.
        EventBus.getDefault().register(this);
        pageNum = 1;
        loadBlocks();
        loadBookShelf();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.book_shelf_menu, menu);
        if (menu != null) {
            // Calls MenuBuilder's setOptionalIconsVisible through reflection so that overflow
            // items show their icons. This is tried only when the menu's class is exactly
            // MenuBuilder, and any reflection failure leaves the menu unchanged.
            if (menu.getClass() == MenuBuilder.class) {
                try {
                    Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLoginStateChange(LoginStateChangeEvent event) {
        // Both login and logout (SettingActivity posts this on logout) restart from the first page
        // and reload the shelf.
        pageNum = 1;
        loadBookShelf();
    }

    @Subscribe
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        // After a login, the shelf is merged first, and it is reloaded only when the merge
        // succeeds.
        new MergeShelfTask(new LoadingCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                loadBookShelf();
            }
        }).exe();
    }

    @Override
    public void onResume() {
        super.onResume();
        new DailyReadTimeTask(new LoadingCallback<ReadTimeBean>() {
            @Override
            public void onSuccess(ReadTimeBean readTimeBean) {
                // The read time is integer-divided by 60 before display, so 150 shows 2 and 59
                // shows 0.
                readTimeText.setText(String.valueOf(readTimeBean.getData().getDailyReadTime() / 60));
            }
        }).exe();
        // The shelf reloads on every resume, in addition to the load started in onCreate.
        loadBookShelf();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_shelf;
    }
}
