/*
 * Shows one ranking list, passed as the serializable "data" argument, in a two-column grid, plus a
 * "more" link. Tapping a book opens its detail page by article id. Tapping "more" reads the stored
 * gender again and opens FxActivity with 1 for "female" and 0 for "male". The stored gender
 * defaults to "female" when unset, and it also decides whether the link is shown.
 */
package com.valrovel.cn.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrovel.baseutils.AppConstants;
import com.valrovel.baseutils.SpUtils;
import com.valrovel.cn.R;
import com.valrovel.cn.adapter.NewerInsideAdapter;
import com.valrovel.cn.base.NoDoubleClickListener;
import com.valrovel.cn.base.fragment.BaseFragment;
import com.valrovel.cn.bean.BookListBean;
import com.valrovel.cn.bean.NewerListBean;
import com.valrovel.cn.read.NovelDetailActivity;
import com.valrovel.cn.ui.activity.FxActivity;

public class NewerInsideFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView rv;
    private NewerInsideAdapter adapter;
    @BindView(R.id.tv_more)
    TextView tvMore;
    private NewerListBean.DataBean.RankingListBean rankingBean;

    @Override
    protected void initView(View rootView) {
        // getArguments() must be non-null. Without a "data" entry rankingBean stays null and the
        // grid stays empty.
        rankingBean = (NewerListBean.DataBean.RankingListBean) getArguments().getSerializable("data");
        // Vertical scrolling is switched off, so the grid never scrolls vertically by itself.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv.setLayoutManager(gridLayoutManager);
        adapter = new NewerInsideAdapter();
        rv.setAdapter(adapter);
        if (rankingBean != null)
            adapter.setNewData(rankingBean.getList());

        // With the "female" default, a missing preference still shows the link; it is hidden only
        // when the stored value is empty.
        String gender = SpUtils.getString(AppConstants.preferenceGenderKey, "female");
        if (TextUtils.isEmpty(gender)) {
            tvMore.setVisibility(View.GONE);
        } else {
            tvMore.setVisibility(View.VISIBLE);
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the adapter field, which the callback's adapter parameter shadows.
                BookListBean item = NewerInsideFragment.this.adapter.getItem(position);
                NovelDetailActivity.open(getContext(),item.getArticleId());
            }
        });
        tvMore.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Any stored value other than "female" or "male" makes the tap do nothing.
                if(TextUtils.equals(SpUtils.getString(AppConstants.preferenceGenderKey, "female"),"female")){
                    FxActivity.open(getActivity(), 1);
                }
                if(TextUtils.equals(SpUtils.getString(AppConstants.preferenceGenderKey, "female"),"male")){
                    FxActivity.open(getActivity(), 0);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_newer_inside;
    }
}
