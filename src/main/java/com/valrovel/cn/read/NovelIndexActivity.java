/*
 * Hosts the catalogue fragment for the book id taken from the intent.
 */
package com.valrovel.cn.read;

import com.valrovel.cn.R;
import com.valrovel.cn.base.activity.BaseActivity;
import com.valrovel.cn.biz.DataKeys;

/**
 * The catalogue of a book (extra "book_id"), shown by IndexFragment.
 */
public class NovelIndexActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_novel_index;
    }

    @Override
    protected void initView() {
        // After recreation the fragment manager restores the earlier fragment, so adding only into
        // an empty container keeps two from stacking.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            // A missing extra gives book id 0.
            int bookId = getIntent().getIntExtra(DataKeys.BOOK_ID, 0);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, IndexFragment.newInstance(bookId))
                    .commit();
        }
    }
}
