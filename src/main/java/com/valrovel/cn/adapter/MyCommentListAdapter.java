/*
 * Binds one of the user's own comments to a row: avatar image, nickname, content, chapter and book
 * names, and reply and like counts, with a delete button per row.
 */
package com.valrovel.cn.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrovel.cn.R;
import com.valrovel.cn.bean.MyCommentListBean;

public class MyCommentListAdapter extends BaseQuickAdapter<MyCommentListBean.DataBean.ListBean, BaseViewHolder> {
    public MyCommentListAdapter() {
        super(R.layout.item_my_comment, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyCommentListBean.DataBean.ListBean item) {
        Glide.with(mContext).load(item.getUser().getAvatar()).into((ImageView) holder.getView(R.id.iv_avatar));
        holder.setText(R.id.tv_name, item.getUser().getNickname());
        holder.setText(R.id.tv_content, item.getContent());
        holder.setText(R.id.tv_chapter, item.getChapterName());
        holder.setText(R.id.tv_book, item.getArticleName());
        // Each count is shown after a fixed text label.
        holder.setText(R.id.tv_reply, "回复" + item.getReplyNum());
        holder.setText(R.id.tv_like, "赞" + item.getLikesNum());
        // Registering the delete button as a child click delivers its tap, with the row position,
        // to the item child click listener set on this adapter.
        holder.addOnClickListener(R.id.tv_delete);
    }
}
