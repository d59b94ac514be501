/*
 * Handles a finished chapter download. It reads the file as JSON into a CaptureBean, decrypts the
 * content with the bean's iv and stores the text in the fragment's quickReadContent. The preview
 * view update is then posted to the activity's UI thread.
 */
package com.valrovel.cn.read;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrovel.baseutils.FileUtils;
import com.valrovel.cn.read.model.CaptureBean;
import com.valrovel.cn.read.util.DownLoadUtils;
import com.valrovel.cn.read.util.YueDuDecrypt;

import java.io.File;

class QuickReadListener implements DownLoadUtils.DownloadCaptureListener {
    final IntroFragment fragment;
    final TextView textView;

    QuickReadListener(IntroFragment introFragment, TextView textView) {
        fragment = introFragment;
        this.textView = textView;
    }

    @Override
    public void onStart(int chapterId) {
    }

    @Override
    public void onFinish(File file, String url) {
        String readFileText = FileUtils.readFileText(file.getPath());
        Gson gson = new Gson();
        CaptureBean captureBean = gson.fromJson(readFileText, CaptureBean.class);
        // The field is set before the activity check, so the fragment holds the text even when the
        // view update is skipped.
        fragment.quickReadContent = YueDuDecrypt.decrypt(captureBean.getContent(), "", captureBean.getIv());
        Activity activity = fragment.getActivity();
        // 页面已关闭时不再更新界面
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new QuickReadUiUpdater(this));
    }

}
