/*
 * Binds ranked books to rows showing a rounded cover, a rank number, a name and a category, with a
 * placeholder image while the cover loads. The rank comes from the item's position in the
 * adapter's data. Only the first three ranks also get their own numbered backgrounds.
 */
package com.valrovel.cn.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrovel.cn.R;
import com.valrovel.cn.bean.BookListBean;
import com.valrovel.cn.util.GlideRoundTransform;

public class NewerInsideAdapter extends BaseQuickAdapter<BookListBean, BaseViewHolder> {
    public NewerInsideAdapter() {
        super(R.layout.item_newer_list, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, BookListBean item) {
        Glide.with(mContext)
                .load(item.getCover())
                .apply(RequestOptions.bitmapTransform(new GlideRoundTransform(mContext, 4)).placeholder(R.mipmap.icon_cube_default)).into((ImageView) holder.getView(R.id.iv_cover));
        // indexOf finds the row's rank by searching for the first equal item, so duplicate items
        // share a rank. Only ranks 0 to 2 get the numbered backgrounds; other rows get none.
        switch (getData().indexOf(item)) {
            case 0:
                holder.getView(R.id.fl_index).setBackground(mContext.getDrawable(R.drawable.bg_fl_number_1));
                break;
            case 1:
                holder.getView(R.id.fl_index).setBackground(mContext.getDrawable(R.drawable.bg_fl_number_2));
                break;
            case 2:
                holder.getView(R.id.fl_index).setBackground(mContext.getDrawable(R.drawable.bg_fl_number_3));
                break;
            default:
                // Clearing the background stops a recycled row that was in the top three from
                // keeping its old numbered background.
                holder.getView(R.id.fl_index).setBackground(null);
                break;
        }
        // The displayed rank is 1-based: the item at index 2 shows "3" on the third numbered
        // background.
        holder.setText(R.id.tv_index, "" + (getData().indexOf(item) + 1));
        holder.setText(R.id.tv_name, item.getArticleName());
        holder.setText(R.id.tv_type, item.getCategoryName());
    }
}
