/*
 * Covers the bookstore tab and its channel fragments. All are hosted through StoreTestSupport.show
 * and pointed at either the shared server from standIn or a MockWebServer built per test. Tests
 * read the fragments' view fields directly and drive SmartRefreshLayout by calling its listener
 * through listenerOf. They use waitFor because answers reach the views asynchronously. Tile taps
 * are observed over EventBus by TileTaps, and started activities through Robolectric's shadow.
 * CHANNEL and ODD_CHANNEL are fixed channel answers: a normal one, and one with an empty block, a
 * one-item paging block and a single tile.
 */
package com.valrovel.cn.ui.fragment;

import static com.valrovel.cn.StoreTestSupport.goOffline;
import static com.valrovel.cn.StoreTestSupport.listenerOf;
import static com.valrovel.cn.StoreTestSupport.loadMoreEnabled;
import static com.valrovel.cn.StoreTestSupport.pointAt;
import static com.valrovel.cn.StoreTestSupport.show;
import static com.valrovel.cn.StoreTestSupport.standIn;
import static com.valrovel.cn.StoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valrovel.cn.R;
import com.valrovel.cn.adapter.NewerAdapter;
import com.valrovel.cn.base.fragment.BaseFragment;
import com.valrovel.cn.bean.AdTabClickEvent;
import com.valrovel.cn.bean.BookListBean;
import com.valrovel.cn.bean.JxListBean;
import com.valrovel.cn.bean.NewerListBean;
import com.valrovel.cn.ui.activity.SearchActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class StoreChannelsTest {

    /**
     * Records the type of every AdTabClickEvent in arrival order. The class and the subscriber
     * method are public because EventBus finds and calls subscribers by reflection.
     */
    public static class TileTaps {
        final List<String> types = new ArrayList<>();

        @Subscribe
        public void onTap(AdTabClickEvent event) {
            types.add(event.getType());
        }
    }

    @Test
    public void storeTabHostsTheChannelsTakesTheirColourAndOpensSearch() throws Exception {
        pointAt(standIn());
        BookStoreFragment store = show(new BookStoreFragment());
        ViewPager vp = store.requireView().findViewById(R.id.vp);
        RecyclerView tabs = store.requireView().findViewById(R.id.rv_tab);
        // a logged-out newcomer sees 精选, 男生, 女生, 分类 and 新人
        assertEquals(5, vp.getAdapter().getCount());
        assertEquals(5, tabs.getAdapter().getItemCount());

        // The cast assumes the first page is the 精选 channel.
        JxFragment jx = (JxFragment) ((FragmentPagerAdapter) vp.getAdapter()).getItem(0);
        waitFor("精选 filled from the server", () -> jx.rv.getAdapter() != null && jx.rv.getAdapter().getItemCount() > 0);
        View top = store.requireView().findViewById(R.id.ll_top);
        // The header takes its colour from the first channel's answer. The cast assumes the
        // background is a plain ColorDrawable.
        assertEquals(Color.parseColor("#7eb2c0"), ((ColorDrawable) top.getBackground()).getColor());

        store.requireView().findViewById(R.id.iv_search).performClick();
        // getNextStartedActivity returns null if the click started nothing, so the next line would
        // throw in that case.
        Intent next = shadowOf(store.requireActivity()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void jxChannelShowsBlocksTilesAndSwapsABlock() throws Exception {
        pointAt(standIn());
        JxFragment jx = show(new JxFragment());
        waitFor("blocks shown", () -> jx.rv.getAdapter().getItemCount() == 4);
        // The final wait reads this same object. It passes only if 换一换 replaces the article list
        // on the bean the adapter already holds.
        JxListBean.DataBean.BlockListBean first = (JxListBean.DataBean.BlockListBean)
                ((com.chad.library.adapter.base.BaseQuickAdapter) jx.rv.getAdapter()).getItem(0);
        assertEquals("排行榜", jx.tvTitle1.getText().toString());
        // the last block (HP) is a full first page: load more is on
        assertTrue(loadMoreEnabled(jx.srf));

        TileTaps taps = new TileTaps();
        EventBus.getDefault().register(taps);
        // Unregistering right after the click means only an event delivered during performClick is
        // counted.
        jx.flFl.performClick();
        EventBus.getDefault().unregister(taps);
        assertEquals(List.of("top"), taps.types);

        // 换一换 on the first block brings another set of its books
        int before = first.getArticleList().get(0).getArticleId();
        // findViewByPosition returns null for a row that is not laid out. The earlier wait for
        // four blocks makes row 0 present.
        jx.rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.ll_change).performClick();
        waitFor("block refreshed", () -> first.getArticleList().get(0).getArticleId() != before);
    }

    @Test
    public void jxLoadMoreAfterARefreshStartsAgainFromTheSecondPage() throws Exception {
        pointAt(standIn());
        JxFragment jx = show(new JxFragment());
        BaseQuickAdapter<JxListBean.DataBean.BlockListBean, ?> blocks = (BaseQuickAdapter) jx.rv.getAdapter();
        // Re-reads the last block on every call, because a refresh may replace the bean or its
        // list.
        Supplier<List<BookListBean>> lastBlock = () -> blocks.getItem(blocks.getItemCount() - 1).getPagingList().getList();
        waitFor("blocks shown", () -> blocks.getItemCount() == 4);
        listenerOf(jx.srf).onLoadMore(jx.srf);
        // Pages hold ten books, so 20 means page 2 was appended, and index 10 is its first book.
        waitFor("page 2 appended", () -> lastBlock.get().size() == 20);
        int firstOfPage2 = lastBlock.get().get(10).getArticleId();

        listenerOf(jx.srf).onRefresh(jx.srf);
        // Refresh cuts the block back to its first page. The next load more must then ask for page
        // 2 again rather than page 3, so index 10 matches the book saved before.
        waitFor("refreshed to the first page", () -> lastBlock.get().size() == 10);
        listenerOf(jx.srf).onLoadMore(jx.srf);
        waitFor("a page appended", () -> lastBlock.get().size() == 20);
        assertEquals(firstOfPage2, lastBlock.get().get(10).getArticleId());
    }

    @Test
    public void newcomerPageShowsBannerRankingsAndTheFirstBlock() throws Exception {
        pointAt(standIn());
        NewerFragment newer = show(new NewerFragment());
        // while it loads, the loading page stands in the list's place
        waitFor("newcomer page shown", () -> newer.requireView().findViewById(R.id.recycler) != null
                && ((RecyclerView) newer.requireView().findViewById(R.id.recycler)).getAdapter() != null);
        RecyclerView recycler = newer.requireView().findViewById(R.id.recycler);
        NewerAdapter adapter = (NewerAdapter) recycler.getAdapter();
        // banner, rankings and block title headers, the block's books, the load-more footer
        assertFalse(adapter.getDatas().isEmpty());
        // Three header rows, then one row per data item, then the footer. For example, five items
        // give nine rows.
        assertEquals(3 + adapter.getDatas().size() + 1, adapter.getItemCount());
        // getColor returns the colour string from the newcomer answer as it stands.
        assertEquals("#8fb98b", newer.getColor());
    }

    @Test
    public void rankingRowRecycledBelowTheTopThreeLosesItsNumberedBackground() {
        NewerInsideFragment ranking = new NewerInsideFragment();
        Bundle args = new Bundle();
        // The fragment reads its ranking from the "data" argument. Four entries give one row
        // beyond the top three.
        args.putSerializable("data", new Gson().fromJson("{\"list\":[{\"articleId\":1},{\"articleId\":2},"
                + "{\"articleId\":3},{\"articleId\":4}]}", NewerListBean.DataBean.RankingListBean.class));
        ranking.setArguments(args);
        RecyclerView rv = show(ranking).requireView().findViewById(R.id.rv);
        RecyclerView.ViewHolder first = rv.findViewHolderForAdapterPosition(0);
        // Rebinding the holder of position 0 to position 3 mimics recycling. Binding must clear
        // the numbered background left by the first row, not merely skip setting one.
        rv.getAdapter().bindViewHolder(first, 3);
        assertNull(first.itemView.findViewById(R.id.fl_index).getBackground());
    }

    private static final String CHANNEL = "{\"code\":0,\"message\":\"success\",\"data\":{\"bannerList\":[],"
            + "\"blockList\":[{\"id\":7,\"recomType\":\"V3\",\"title\":\"块\",\"enableRefresh\":0,"
            + "\"articleList\":[{\"articleId\":1,\"articleName\":\"书一\"}]}],"
            + "\"fixedList\":[{\"title\":\"外部\",\"linkType\":3,\"linkUrl\":\"https://app.example/open\"},"
            + "{\"title\":\"网页\",\"linkType\":2,\"linkUrl\":\"https://page.example/\"}]}}";

    /**
     * The first block has no books. The second is a paging block whose pageSize of 1 is filled by
     * its one book, so load more starts on. There is only one tile.
     */
    private static final String ODD_CHANNEL = "{\"code\":0,\"message\":\"success\",\"data\":{\"bannerList\":[],"
            + "\"blockList\":[{\"id\":5,\"recomType\":\"H1V3\",\"title\":\"空\",\"articleList\":[]},"
            + "{\"id\":6,\"recomType\":\"HP\",\"title\":\"榜\",\"articleList\":[],"
            + "\"pagingList\":{\"pageNum\":1,\"pageSize\":1,\"list\":[{\"articleId\":1}]}}],"
            + "\"fixedList\":[{\"title\":\"一个\",\"linkType\":1,\"linkUrl\":\"top\"}]}}";

    @Test
    public void channelsTakeOneTileABlockWithoutBooksAndAPageWithoutData() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Paging requests get null data. Every other request, including each channel's
                // first load, gets ODD_CHANNEL.
                return new MockResponse().setBody(request.getPath().startsWith("/api/v1/block/pagingList")
                        ? "{\"code\":0,\"message\":\"success\",\"data\":null}" : ODD_CHANNEL);
            }
        });
        server.start();
        pointAt(server.url("").toString().replaceAll("/$", ""));
        // Each channel goes through the same checks against the one shared server.
        for (BaseFragment channel : List.of(new JxFragment(), new MaleFragment(), new FemaleFragment())) {
            View root = show(channel).requireView();
            // the loading page stands in the list's place until the channel is shown
            waitFor("blocks shown", () -> root.findViewById(R.id.rv) != null
                    && ((RecyclerView) root.findViewById(R.id.rv)).getAdapter().getItemCount() == 2);
            RecyclerView rv = root.findViewById(R.id.rv);
            SmartRefreshLayout srf = root.findViewById(R.id.srf);
            assertEquals(View.GONE, root.findViewById(R.id.ll_nav).getVisibility());
            // Tapping the bookless block must start nothing.
            rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.ll_h1v3).performClick();
            assertNull(shadowOf(channel.requireActivity()).getNextStartedActivity());
            assertTrue(loadMoreEnabled(srf));
            listenerOf(srf).onLoadMore(srf);
            // The null paging data ends paging, so load more turns off.
            waitFor("paging ended", () -> !loadMoreEnabled(srf));
        }
        server.shutdown();
    }

    @Test
    public void offlineTheChannelShowsItsCachedCopy() throws Exception {
        MockWebServer server = new MockWebServer();
        // Only one answer is queued, so the second fragment has no live answer to fall back on.
        server.enqueue(new MockResponse().setBody(CHANNEL));
        server.start();
        pointAt(server.url("").toString().replaceAll("/$", ""));
        JxFragment online = show(new JxFragment());
        waitFor("loaded online", () -> online.rv.getAdapter().getItemCount() == 1);

        goOffline();
        JxFragment offline = show(new JxFragment());
        waitFor("cached copy shown", () -> offline.rv.getAdapter().getItemCount() == 1);
        // tvTitle1 shows the first tile's title from the cached answer.
        assertEquals("外部", offline.tvTitle1.getText().toString());
        // One request in total proves the offline fragment filled itself from the copy kept by the
        // first load.
        assertEquals(1, server.getRequestCount());
        server.shutdown();
    }

    @Test
    public void maleChannelOpensAnAppTileOnTapNotWhileBinding() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(CHANNEL));
        server.start();
        pointAt(server.url("").toString().replaceAll("/$", ""));
        MaleFragment male = show(new MaleFragment());
        waitFor("channel shown", () -> male.rv.getAdapter().getItemCount() == 1);
        // Binding the link-type-3 tile must not launch anything. Only the tap below may.
        assertNull(shadowOf(male.requireActivity()).getNextStartedActivity());

        male.flFl.performClick();
        Intent view = shadowOf(male.requireActivity()).getNextStartedActivity();
        // The tapped tile opens a view intent carrying its linkUrl unchanged.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://app.example/open", view.getDataString());
        server.shutdown();
    }
}
