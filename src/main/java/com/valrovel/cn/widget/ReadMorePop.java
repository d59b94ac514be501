/*
 * Popup sized to its inflated layout that shows the book's details when they are given and opens a
 * chapter activity from each of its two entries. Each entry dismisses the popup before starting
 * its activity with the context passed in.
 */
package com.valrovel.cn.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.valrovel.cn.databinding.PopReadMoreBinding;
import com.valrovel.cn.read.model.NovelBean;
import com.valrovel.cn.read.view.ErrorActivity;
import com.valrovel.cn.read.view.ReportActivity;

/**
 * The reader's "more" menu under iv_more: the book's cover and name, "章节报错" (ErrorActivity for
 * the chapter) and "意见反馈" (ReportActivity for the chapter).
 */
public class ReadMorePop extends PopupWindow {

    public ReadMorePop(Context context, int articleId, int chapterId, NovelBean.DataBean detail) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        PopReadMoreBinding binding = PopReadMoreBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        // Being focusable and outside-touchable lets the back key or a tap outside close it; the
        // transparent background leaves only the layout's own look.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With no detail the name and cover keep whatever the layout shows.
        if (detail != null) {
            binding.tvName.setText(detail.getArticleName());
            Glide.with(context).load(detail.getCover()).into(binding.ivCover);
        }
        binding.llError.setOnClickListener(v -> {
            dismiss();
            ErrorActivity.open(context, articleId, chapterId);
        });
        binding.llFeedback.setOnClickListener(v -> {
            dismiss();
            ReportActivity.open(context, -1, chapterId);
        });
    }
}
