/*
 * Downloads one chapter through DownLoadUtils and, once the file arrives, hands it to the given
 * PageLoader and then notifies the caller through LoadCallback.
 */
package com.valrovel.cn.biz;

import com.valrovel.cn.framework.widget.page.PageLoader;
import com.valrovel.cn.read.util.DownLoadUtils;
import com.welveria.network.util.ThreadUtil;

import java.io.File;

public class NovelChapterLoader {

    public interface LoadCallback {
        void onComplete();
    }

    public static void checkDownloadChapter(PageLoader pageLoader, String articleId, int chapterId, int offset, LoadCallback callback) {
        DownLoadUtils downloader = new DownLoadUtils(new DownLoadUtils.DownloadCaptureListener() {
            @Override
            public void onStart(int length) {
            }

            @Override
            public void onFinish(File file, String filePath) {
                // The loader update and the callback are posted through ThreadUtil.post, in that
                // order, so onComplete runs with the new book file already set; onComplete is
                // reached only through onFinish.
                ThreadUtil.post(() -> {
                    pageLoader.setBookFile(file);
                    callback.onComplete();
                });
            }
        });
        downloader.downloadChapter(articleId, chapterId, offset);
    }
}
