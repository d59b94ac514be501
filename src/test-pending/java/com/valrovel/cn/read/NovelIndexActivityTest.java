package com.valrovel.cn.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.valrovel.cn.R;
import com.valrovel.cn.framework.ui.activity.ReadActivity;
import com.valrovel.cn.read.model.NovelBean;
import com.valrovel.cn.read.util.DownLoadUtils;
import com.valrovel.cn.read.util.ReadUtils;
import com.valrovel.cn.read.util.SaveHelper;
import com.valrovel.cn.read.util.bookPageUtil.ReadInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class NovelIndexActivityTest {
    private final BookServer books = new BookServer();
    private ActivityController<NovelIndexActivity> controller;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        books.start(RuntimeEnvironment.getApplication());
        ReadUtils.saveDetail(context, new Gson().fromJson("{\"articleId\":7,\"status\":1,\"statusName\":\"已完结\"}", NovelBean.DataBean.class));
        // index and chapter 7002 come in the way the detail page and the reader fetch them
        AtomicReference<File> index = new AtomicReference<>();
        new DownLoadUtils((file, url) -> index.set(file)).downloadCaptureIndex(books.url("/files/novel/7/index.json"), BookServer.BOOK);
        BookServer.await(() -> index.get() != null);
        SaveHelper.save(context, BookServer.BOOK + "NOVEL_CONTENT_PATH", index.get().getPath());
        AtomicReference<File> chapter = new AtomicReference<>();
        new DownLoadUtils(new DownLoadUtils.DownloadCaptureListener() {
            @Override
            public void onStart(int chapterId) {
            }

            @Override
            public void onFinish(File file, String url) {
                chapter.set(file);
            }
        }).downloadChapter(books.url("/files/novel/7/chapters/"), BookServer.BOOK, 7002);
        BookServer.await(() -> chapter.get() != null);

        controller = Robolectric.buildActivity(NovelIndexActivity.class,
                new Intent(context, NovelIndexActivity.class).putExtra("book_id", BookServer.BOOK)).setup();
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        books.server.shutdown();
    }

    private TextView row(RecyclerView list, int position) {
        return (TextView) list.getChildAt(position);
    }

    @Test
    public void catalogueListsSortsMarksDownloadedAndOpensTheReaderAtTheChapter() throws Exception {
        NovelIndexActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.index_contents_recycle_view);
        BookServer.await(() -> list.getChildCount() == 3);

        assertEquals("共3章·已完结", ((TextView) activity.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("第一章 启程", row(list, 0).getText().toString());
        int downloaded = activity.getColor(R.color.color_c1c1c1);
        int notDownloaded = activity.getColor(R.color.color_3b424c);
        assertEquals(notDownloaded, row(list, 0).getCurrentTextColor());
        assertEquals(downloaded, row(list, 1).getCurrentTextColor());

        activity.findViewById(R.id.iv_index).performClick();
        BookServer.await(() -> "第三章 归来".equals(row(list, 0).getText().toString()));
        assertTrue(activity.findViewById(R.id.iv_index).isSelected());

        // the first row now is the last chapter: the reader opens at index 2
        row(list, 0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(BookServer.BOOK, next.getIntExtra(ReadActivity.EXTRA_BOOK_ID, 0));
        assertEquals(2, next.getIntExtra(ReadActivity.EXTRA_CHAPTER_INDEX, -1));
        assertEquals(2, ((ReadInfo) SaveHelper.getObject(activity, BookServer.BOOK + "BookPageFactory_draw_info")).captureIndex);
    }
}
