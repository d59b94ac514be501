/*
 * Fills item_message rows of a BaseQuickAdapter that starts with no data. For each message,
 * convert writes the sender's name (marked if unread), an action phrase before the content, and
 * the creation time.
 */
package com.valrovel.cn.adapter;

import android.text.format.DateFormat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrovel.cn.R;
import com.valrovel.cn.bean.MessageListBean;

/**
 * Rows of the message lists: who, what, when; an unread message is marked.
 */
public class MessageListAdapter extends BaseQuickAdapter<MessageListBean.ListBean, BaseViewHolder> {
    public MessageListAdapter() {
        super(R.layout.item_message, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageListBean.ListBean item) {
        // A message without a user shows an empty name, which still gets the unread mark when
        // unread.
        String name = item.getUser() == null ? "" : item.getUser().getNickname();
        holder.setText(R.id.tv_name, item.isRead() ? name : name + " · 未读");
        // A "likes" message reads as a like of the reader's comment, and a "system" message shows
        // its content with no phrase. Any other type, including a null one, reads as a reply.
        String action = "likes".equals(item.getMessageType()) ? "赞了你的评论："
                : "system".equals(item.getMessageType()) ? "" : "回复了你：";
        holder.setText(R.id.tv_content, action + item.getContent());
        // createdAt is in seconds, and multiplying by 1000L turns it into the milliseconds
        // DateFormat expects without int overflow.
        holder.setText(R.id.tv_time, DateFormat.format("yyyy-MM-dd HH:mm", item.getCreatedAt() * 1000L));
    }
}
