/*
 * Starts an offline download and shows its progress: openDownload launches MyIntentService with
 * the book and start chapter, then opens this screen. initBodyView shows the book's name and
 * cover, lists every saved BookDataBaseBean row, and registers a local receiver for
 * ACTION_DOWNLOAD. The receiver updates the bar and counters only for broadcasts of this bookId,
 * and is unregistered in onDestroy.
 */
package com.valrovel.cn.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.valrovel.cn.R;
import com.valrovel.cn.adapter.DownloadAdapter;
import com.valrovel.cn.base.activity.BaseTitleActivity;
import com.valrovel.cn.bean.BookDataBaseBean;
import com.valrovel.cn.framework.ui.activity.ReadActivity;
import com.valrovel.cn.read.model.NovelBean;
import com.valrovel.cn.read.util.MyIntentService;
import com.valrovel.cn.read.util.ReadUtils;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

/**
 * Offline downloads: the books saved for download (LitePal BookDataBaseBean, tap to read) and the
 * running download's progress from MyIntentService's local broadcast.
 */
public class DownloadActivity extends BaseTitleActivity {
    /**
     * Must match the action MyIntentService broadcasts character for character, or no update
     * arrives.
     */
    public static final String ACTION_DOWNLOAD = "ACTION_TYPE_DOWNLOAD ";
    public static final String BOOK_NAME = "BOOK_NAME";
    public static final String BOOK_ID = "BOOK_ID";

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.cl_download)
    ConstraintLayout clDownload;

    /**
     * Book whose broadcasts are shown; 0 when the extra is missing.
     */
    private int bookId;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for other books are skipped; one without a bookId reads as 0.
            if (intent.getIntExtra("bookId", 0) != bookId) {
                return;
            }
            int chapter = intent.getIntExtra("chaptureId", 0);
            int size = intent.getIntExtra("chaptureSize", 0);
            // Max is set on every broadcast because each one carries the chapter count; e.g.
            // chapter 12 of 300 shows 12/300.
            pb.setMax(size);
            pb.setProgress(chapter);
            tvProgress.setText(chapter + "/" + size);
            // type 1: a chapter started, 2: the run is finished
            tvState.setText(intent.getIntExtra("type", 0) == 2 ? "下载完成" : "下载中");
        }
    };

    /**
     * Starts downloading bookId's chapters from index startIndex (the first 50 from there with
     * preFifty, else all the rest) and shows the download screen.
     */
    public static void openDownload(Context context, String bookName, int type, int bookId, int startIndex, boolean preFifty) {
        Intent service = new Intent(context, MyIntentService.class);
        service.putExtra(MyIntentService.BOOK_ID, bookId);
        // A negative start index is sent as 0.
        service.putExtra(MyIntentService.CAPTURE_ID, Math.max(startIndex, 0));
        // With preFifty the service fetches only the 50 chapters from the start index.
        service.putExtra("preFifty", preFifty);
        context.startService(service);
        Intent intent = new Intent(context, DownloadActivity.class);
        intent.putExtra(BOOK_NAME, bookName);
        intent.putExtra(BOOK_ID, bookId);
        context.startActivity(intent);
    }

    @Override
    protected int getBodyViewResLayout() {
        return R.layout.activity_download;
    }

    @Override
    protected String getTitleName() {
        return "我的下载";
    }

    @Override
    protected void initBodyView(View bodyView) {
        bookId = getIntent().getIntExtra(BOOK_ID, 0);
        tvName.setText(getIntent().getStringExtra(BOOK_NAME));
        tvState.setText("等待下载");
        // The cover loads only when ReadUtils has the book's detail.
        NovelBean.DataBean detail = ReadUtils.getDetail(this, bookId);
        if (detail != null) {
            Glide.with(this).load(detail.getCover()).into(iv);
        }
        DownloadAdapter adapter = new DownloadAdapter();
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        // Makes sure LitePal's database and tables exist before the query.
        Connector.getDatabase();
        // Every saved download is listed, not only this book.
        adapter.setNewData(DataSupport.findAll(BookDataBaseBean.class));
        adapter.setOnItemClickListener((a, view, position) ->
                ReadActivity.open(this, adapter.getItem(position).getBookId()));
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(ACTION_DOWNLOAD));
    }

    @Override
    protected void onDestroy() {
        // Unregistered here so the receiver stops updating views of a destroyed screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }
}
