/*
 * Routes the chapter download dialog's choices to the listening screen: the fifty option calls
 * activity.downloadBook(true), download-all calls it with false, and cancel does nothing.
 */
package com.valrovel.cn.read;

import com.valrovel.cn.widget.DownloadChapterDialog;

class DownloadChapterListener implements DownloadChapterDialog.ClickItemListener{
    final ListenBookActivity activity;

    DownloadChapterListener(ListenBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadFifty() {
        activity.downloadBook(true);
    }

    @Override
    public void onDownloadAll() {
        activity.downloadBook(false);
    }

    @Override
    public void onCancel() {

    }
}
