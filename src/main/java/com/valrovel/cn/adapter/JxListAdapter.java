/*
 * Binds each block of a recommendation feed to one of nine row layouts chosen by the block's item
 * type, and fills the row with a title, an optional subtitle and a nested RecyclerView of books.
 * The constructor maps item types 0 to 8 onto layouts. convert first decides whether the refresh
 * control is shown, then dispatches to one show method per type. Every show method builds a fresh
 * layout manager and child adapter on each bind, so a recycled row never reuses its previous
 * nested list. Tapping a book in any nested list opens NovelDetailActivity with that book's
 * article id.
 */
package com.valrovel.cn.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valrovel.cn.R;
import com.valrovel.cn.adapter.footer.HsExpandFooter;
import com.valrovel.cn.base.NoDoubleClickListener;
import com.valrovel.cn.bean.BookListBean;
import com.valrovel.cn.bean.JxListBean;
import com.valrovel.cn.read.NovelDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are BlockListBean items, and the value from getItemType selects the layout registered in
 * the constructor.
 */
public class JxListAdapter extends BaseMultiItemQuickAdapter<JxListBean.DataBean.BlockListBean, BaseViewHolder> {
    /**
     * Only showHs reads this field, at bind time. The setter just assigns it and refreshes
     * nothing, so a change appears only on rows bound afterwards.
     */
    private boolean expandMode = false;

    public JxListAdapter() {
        // Starts with no data list; the blocks are supplied to the adapter later.
        super(null);
        // Each item type gets its own layout. That layout needs every view id its show method
        // looks up, such as tv_title, tv_intro and rv.
        addItemType(0, R.layout.item_jx_list_v3);
        addItemType(1, R.layout.item_jx_list_v4);
        addItemType(2, R.layout.item_jx_list_v6);
        addItemType(3, R.layout.item_jx_list_v8);
        addItemType(4, R.layout.item_jx_list_h1v3);
        addItemType(5, R.layout.item_jx_list_v3h3);
        addItemType(6, R.layout.item_jx_list_vs);
        // Types 7 and 8 share one layout but are bound differently: type 7 by showHs and type 8 by
        // showHP.
        addItemType(7, R.layout.item_jx_list_hs);
        addItemType(8, R.layout.item_jx_list_hs);
    }

    public void setExpandMode(boolean expandMode) {
        this.expandMode = expandMode;
    }

    /**
     * Shows the first article as a header block (cover, name, intro, author, status, category) and
     * the remaining articles in a three-column grid. With 7 articles, article 0 fills the header
     * and articles 1 to 6 fill two grid rows. With an empty list the header views are not written,
     * and tapping the header does nothing.
     */
    public void showH1V3(BaseViewHolder holder, JxListBean.DataBean.BlockListBean bean) {
        holder.setText(R.id.tv_title, bean.getTitle());
        // tv_intro is hidden for a null or empty subtitle and shown otherwise. Both branches set
        // visibility because a recycled holder may come from a row that hid it.
        if (TextUtils.isEmpty(bean.getSubTitle())) {
            holder.getView(R.id.tv_intro).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_intro).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_intro, bean.getSubTitle());
        }
        // The whole header block opens the first article. The listener is set again on every bind,
        // so it always uses the bean currently shown.
        holder.getView(R.id.ll_h1v3).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (bean.getArticleList().size() > 0) {
                    NovelDetailActivity.open(mContext, bean.getArticleList().get(0).getArticleId());
                }
            }
        });
        if (bean.getArticleList().size() > 0) {
            Glide.with(mContext).load(bean.getArticleList().get(0).getCover()).into((ImageView) holder.getView(R.id.iv_cover));
            holder.setText(R.id.tv_name, bean.getArticleList().get(0).getArticleName());
            // The article's intro text goes into the tv_date view.
            holder.setText(R.id.tv_date, bean.getArticleList().get(0).getIntro());
            holder.setText(R.id.tv_author, bean.getArticleList().get(0).getAuthor());
            holder.setText(R.id.tv_status, bean.getArticleList().get(0).getStatusName());
            holder.setText(R.id.tv_category, bean.getArticleList().get(0).getCategoryName());
        }

        RecyclerView recyclerView = holder.getView(R.id.rv);
        // Both scroll checks return false, so the nested grid never scrolls itself and sits as a
        // fixed block inside the outer row.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;

            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        recyclerView.setLayoutManager(manager);
        V3Adapter v3Adapter = new V3Adapter();
        recyclerView.setAdapter(v3Adapter);
        List<BookListBean> articleList = new ArrayList<>();
        // Copies every article except index 0, which the header already shows.
        for (int i = 0; i < bean.getArticleList().size(); i++) {
            if (i != 0) {
                articleList.add(bean.getArticleList().get(i));
            }
        }
        v3Adapter.setNewData(articleList);
        v3Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions index into the copied list, so position 0 here is the article at index
                // 1 of the block's list.
                NovelDetailActivity.open(mContext, v3Adapter.getItem(position).getArticleId());
            }
        });
    }

    /**
     * Lists the block's paging list from getPagingList().getList() rather than its article list,
     * in a vertical list that does not scroll itself. convert hides the refresh control for blocks
     * whose recommend type is HP.
     */
    public void showHP(BaseViewHolder holder, JxListBean.DataBean.BlockListBean bean) {
        holder.setText(R.id.tv_title, bean.getTitle());
        if (TextUtils.isEmpty(bean.getSubTitle())) {
            holder.getView(R.id.tv_intro).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_intro).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_intro, bean.getSubTitle());
        }
        RecyclerView recyclerView = holder.getView(R.id.rv);
        LinearLayoutManager manager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(manager);
        HPAdapter hpAdapter = new HPAdapter();
        recyclerView.setAdapter(hpAdapter);
        hpAdapter.setNewData(bean.getPagingList().getList());
        hpAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NovelDetailActivity.open(mContext, hpAdapter.getItem(position).getArticleId());
            }
        });
    }

    /**
     * Binds type 7 rows as a vertical list. HsAdapter takes its data and click handling through
     * setData and setOnClickCallback rather than the base adapter methods the other show methods
     * use.
     */
    public void showHs(BaseViewHolder holder, JxListBean.DataBean.BlockListBean bean) {
        holder.setText(R.id.tv_title, bean.getTitle());
        if (TextUtils.isEmpty(bean.getSubTitle())) {
            holder.getView(R.id.tv_intro).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_intro).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_intro, bean.getSubTitle());
        }
        RecyclerView recyclerView = holder.getView(R.id.rv);
        LinearLayoutManager manager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(manager);
        HsAdapter adapter = new HsAdapter(null);
        List<BookListBean> articleList = bean.getArticleList();
        // With expandMode on and more than three articles, only the first three are set as data,
        // and a footer view built from the full list and the adapter is added below them. For 5
        // articles that gives 3 rows plus the footer. With 3 or fewer articles, or with expandMode
        // off, every article is shown and there is no footer.
        if (expandMode && articleList.size() > 3) {
            // subList returns a view backed by articleList, not a copy, so changes to the block's
            // list show through it.
            adapter.setData(articleList.subList(0, 3));
            adapter.addFooter(new HsExpandFooter(articleList, adapter).onCreateView(recyclerView));
        } else {
            adapter.setData(articleList);
        }
        // The callback looks the article up in the adapter's data at tap time, so it uses whatever
        // list the adapter holds then, not the list passed in here.
        adapter.setOnClickCallback((v, pos) ->
                NovelDetailActivity.open(mContext, adapter.getDatas().get(pos).getArticleId()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Shows every article in a three-column grid; showV6 binds the same way.
     */
    public void showV3(BaseViewHolder holder, JxListBean.DataBean.BlockListBean bean) {
        holder.setText(R.id.tv_title, bean.getTitle());
        if (TextUtils.isEmpty(bean.getSubTitle())) {
            holder.getView(R.id.tv_intro).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_intro).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_intro, bean.getSubTitle());
        }


        RecyclerView recyclerView = holder.getView(R.id.rv);
        GridLayoutManager manager = new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;

            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        recyclerView.setLayoutManager(manager);
        V3Adapter v3Adapter = new V3Adapter();
        recyclerView.setAdapter(v3Adapter);
        v3Adapter.setNewData(bean.getArticleList());
        v3Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NovelDetailActivity.open(mContext, v3Adapter.getItem(position).getArticleId());
            }
        });

    }

    /**
     * Splits the articles by index: 0 to 2 go to a three-column grid on rv and the rest to a
     * vertical list on rv1. With 5 articles the grid gets 3 and the list gets 2. With 3 or fewer
     * articles the list is empty.
     */
    public void showV3H3(BaseViewHolder holder, JxListBean.DataBean.BlockListBean bean) {
        holder.setText(R.id.tv_title, bean.getTitle());
        if (TextUtils.isEmpty(bean.getSubTitle())) {
            holder.getView(R.id.tv_intro).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_intro).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_intro, bean.getSubTitle());
        }
        List<BookListBean> gridArticles = new ArrayList<>();
        List<BookListBean> listArticles = new ArrayList<>();
        for (int i = 0; i < bean.getArticleList().size(); i++) {
            if (i < 3) {
                gridArticles.add(bean.getArticleList().get(i));
            } else {
                listArticles.add(bean.getArticleList().get(i));
            }
        }

        RecyclerView recyclerView = holder.getView(R.id.rv);
        GridLayoutManager manager = new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;

            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        recyclerView.setLayoutManager(manager);
        V3Adapter v3Adapter = new V3Adapter();
        recyclerView.setAdapter(v3Adapter);
        v3Adapter.setNewData(gridArticles);
        v3Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NovelDetailActivity.open(mContext, v3Adapter.getItem(position).getArticleId());
            }
        });

        RecyclerView recyclerView1 = holder.getView(R.id.rv1);

        // Like the grids, this list returns false for vertical scrolling, so it does not scroll
        // inside the row.
        LinearLayoutManager manager1 = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // VERTICAL is already LinearLayoutManager's default orientation, so this call keeps the
        // default.
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView1.setLayoutManager(manager1);
        HAdapter adapter1 = new HAdapter();
        recyclerView1.setAdapter(adapter1);
        adapter1.setNewData(listArticles);
        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 here is the block's fourth article, because the first three went to
                // the grid.
                NovelDetailActivity.open(mContext, adapter1.getItem(position).getArticleId());
            }
        });
    }

    /**
     * Shows every article in a four-column grid through V4Adapter. showV8 binds the same way, so
     * types 1 and 3 differ only in their layouts.
     */
    public void showV4(BaseViewHolder holder, JxListBean.DataBean.BlockListBean bean) {
        holder.setText(R.id.tv_title, bean.getTitle());
        if (TextUtils.isEmpty(bean.getSubTitle())) {
            holder.getView(R.id.tv_intro).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_intro).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_intro, bean.getSubTitle());
        }
        RecyclerView recyclerView = holder.getView(R.id.rv);
        GridLayoutManager manager = new GridLayoutManager(mContext, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;

            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        recyclerView.setLayoutManager(manager);
        V4Adapter v4Adapter = new V4Adapter();
        recyclerView.setAdapter(v4Adapter);
        v4Adapter.setNewData(bean.getArticleList());
        v4Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NovelDetailActivity.open(mContext, v4Adapter.getItem(position).getArticleId());
            }
        });

    }

    /**
     * Same binding as showV3 with three columns, so 6 articles fill two rows.
     */
    public void showV6(BaseViewHolder holder, JxListBean.DataBean.BlockListBean bean) {
        holder.setText(R.id.tv_title, bean.getTitle());
        if (TextUtils.isEmpty(bean.getSubTitle())) {
            holder.getView(R.id.tv_intro).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_intro).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_intro, bean.getSubTitle());
        }
        RecyclerView recyclerView = holder.getView(R.id.rv);
        GridLayoutManager manager = new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;

            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        recyclerView.setLayoutManager(manager);
        V3Adapter v3Adapter = new V3Adapter();
        recyclerView.setAdapter(v3Adapter);
        v3Adapter.setNewData(bean.getArticleList());
        v3Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NovelDetailActivity.open(mContext, v3Adapter.getItem(position).getArticleId());
            }
        });

    }

    /**
     * Same binding as showV4 with four columns, so 8 articles fill two rows.
     */
    public void showV8(BaseViewHolder holder, JxListBean.DataBean.BlockListBean bean) {
        holder.setText(R.id.tv_title, bean.getTitle());
        if (TextUtils.isEmpty(bean.getSubTitle())) {
            holder.getView(R.id.tv_intro).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_intro).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_intro, bean.getSubTitle());
        }
        RecyclerView recyclerView = holder.getView(R.id.rv);
        GridLayoutManager manager = new GridLayoutManager(mContext, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;

            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        recyclerView.setLayoutManager(manager);
        V4Adapter v4Adapter = new V4Adapter();
        recyclerView.setAdapter(v4Adapter);
        v4Adapter.setNewData(bean.getArticleList());
        v4Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NovelDetailActivity.open(mContext, v4Adapter.getItem(position).getArticleId());
            }
        });

    }

    /**
     * Shows the articles in a horizontal list. Unlike the other nested lists, its layout manager
     * keeps the default scroll checks, so the row can be swiped sideways.
     */
    public void showVs(BaseViewHolder holder, JxListBean.DataBean.BlockListBean bean) {
        holder.setText(R.id.tv_title, bean.getTitle());
        if (TextUtils.isEmpty(bean.getSubTitle())) {
            holder.getView(R.id.tv_intro).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_intro).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_intro, bean.getSubTitle());
        }
        RecyclerView recyclerView = holder.getView(R.id.rv);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        // Both focus flags are cleared, so the nested list does not take focus when it is bound.
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        // setHasFixedSize tells RecyclerView that adapter content changes do not change the list's
        // own size, so it can skip relayout of the whole view on such changes.
        recyclerView.setHasFixedSize(true);
        VsAdapter vsAdapter = new VsAdapter();
        recyclerView.setAdapter(vsAdapter);
        vsAdapter.setNewData(bean.getArticleList());
        vsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NovelDetailActivity.open(mContext, vsAdapter.getItem(position).getArticleId());
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, JxListBean.DataBean.BlockListBean bean) {
        // The refresh control is shown and registered as a child click only when enableRefresh is
        // 1 and the recommend type is not HP. The hosting screen gets its taps through the base
        // adapter's item child click listener. TextUtils.equals treats a null recommend type as
        // not equal to HP, so the control still shows for null. The else branch hides it again,
        // which clears visibility left over from a recycled row.
        if (bean.getEnableRefresh() == 1 && !TextUtils.equals(bean.getRecomType(), "HP")) {
            holder.getView(R.id.ll_change).setVisibility(View.VISIBLE);
            holder.addOnClickListener(R.id.ll_change);
        } else {
            holder.getView(R.id.ll_change).setVisibility(View.GONE);
        }
        // Dispatches on the block's item type. A type outside 0 to 8 matches no case, so only the
        // refresh control is set.
        switch (bean.getItemType()) {
            case 0:
                showV3(holder, bean);
                break;
            case 1:
                showV4(holder, bean);
                break;
            case 2:
                showV6(holder, bean);
                break;
            case 3:
                showV8(holder, bean);
                break;
            case 4:
                showH1V3(holder, bean);
                break;
            case 5:
                showV3H3(holder, bean);
                break;
            case 6:
                showVs(holder, bean);
                break;
            case 7:
                showHs(holder, bean);
                break;
            case 8:
                showHP(holder, bean);
                break;
        }
    }
}
