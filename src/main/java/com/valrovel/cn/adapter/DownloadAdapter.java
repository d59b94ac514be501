/*
 * Lists stored books for download, binding only each item's book name into tv_name; passing null
 * data to BaseQuickAdapter starts the list empty.
 */
package com.valrovel.cn.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrovel.cn.R;
import com.valrovel.cn.bean.BookDataBaseBean;

public class DownloadAdapter extends BaseQuickAdapter<BookDataBaseBean, BaseViewHolder> {

    public DownloadAdapter() {
        super(R.layout.item_download_list, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookDataBaseBean item) {
        helper.setText(R.id.tv_name, item.getBookName());
    }
}
