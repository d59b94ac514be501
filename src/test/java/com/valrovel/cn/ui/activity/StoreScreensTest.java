package com.valrovel.cn.ui.activity;

import static com.valrovel.cn.StoreTestSupport.listenerOf;
import static com.valrovel.cn.StoreTestSupport.loadMoreEnabled;
import static com.valrovel.cn.StoreTestSupport.pointAt;
import static com.valrovel.cn.StoreTestSupport.standIn;
import static com.valrovel.cn.StoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.valrovel.baseutils.AppConstants;
import com.valrovel.baseutils.SpUtils;
import com.valrovel.cn.R;
import com.valrovel.cn.adapter.SearchDetailAdapter;
import com.valrovel.cn.adapter.SearchHintAdapter;
import com.valrovel.cn.ui.H5Activity;
import com.valrovel.cn.ui.activity.settings.FindingBookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class StoreScreensTest {

    /**
     * The Robolectric application, used as the context for the intents the tests build.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void rankingsOpenARankingsFullList() throws Exception {
        pointAt(standIn());
        RankActivity rank = Robolectric.buildActivity(RankActivity.class,
                new Intent(app(), RankActivity.class).putExtra("type", 0)).setup().get();
        waitFor("rankings and top blocks shown", () -> rank.rv.getAdapter().getItemCount() > 0
                && rank.rv1.getAdapter().getItemCount() > 0);
        // Items reach the adapter before any row is laid out, so the test waits for a view holder
        // that has a view to click.
        waitFor("rows laid out", () -> rank.rv.findViewHolderForAdapterPosition(0) != null);
        rank.rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The intent the click started is reused to build the next screen, so its extras carry
        // over unchanged.
        Intent detail = shadowOf(rank).getNextStartedActivity();
        assertEquals(RankDetailActivity.class.getName(), detail.getComponent().getClassName());

        RankDetailActivity list = Robolectric.buildActivity(RankDetailActivity.class, detail).setup().get();
        // a full first page: three on top, seven in the list, more may follow
        waitFor("ranking list shown", () -> list.rv.getAdapter().getItemCount() == 7);
        assertFalse(list.tvNameTop1.getText().toString().isEmpty());
        // A full first page leaves loading more switched on.
        assertTrue(loadMoreEnabled(list.srf));
    }

    @Test
    public void aRankingRefreshedToNoListHidesTheTopAndStopsLoadingMore() throws Exception {
        // Ten copies of one row make a full first page of 10: three fill the top block and seven
        // go to the list, the 7 waited on below.
        String full = "{\"code\":0,\"data\":{\"list\":[" + String.join(",", Collections.nCopies(10, "{\"articleId\":1,\"articleName\":\"书\"}")) + "]}}";
        List<String> pages = new ArrayList<>();
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                pages.add(request.getPath());
                // Only the first request gets the full page; every later one, including the
                // refresh, gets data with no list.
                return new MockResponse().setBody(pages.size() == 1 ? full : "{\"code\":0,\"data\":{}}");
            }
        });
        server.start();
        // Strips the trailing slash from the server's root URL before handing it to pointAt.
        pointAt(server.url("").toString().replaceAll("/$", ""));
        RankDetailActivity list = Robolectric.buildActivity(RankDetailActivity.class,
                new Intent(app(), RankDetailActivity.class).putExtra("order", "hot_num")).setup().get();
        waitFor("a full first page", () -> list.rv.getAdapter().getItemCount() == 7 && loadMoreEnabled(list.srf));

        // Calls the refresh listener directly, as a pull-to-refresh gesture would.
        listenerOf(list.srf).onRefresh(list.srf);
        waitFor("the top hidden", () -> list.llTop3.getVisibility() == View.GONE);
        // After a refresh that returns no list, loading more must be switched off.
        waitFor("nothing more to load", () -> !loadMoreEnabled(list.srf));
        server.shutdown();
    }

    @Test
    public void dailyListRefreshReloadsItsOwnChannel() throws Exception {
        List<String> paths = new ArrayList<>();
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Drops the query string so only the endpoint paths are compared.
                paths.add(request.getPath().replaceAll("\\?.*", ""));
                // One VS block holding one article, so the daily list shows a single row on every
                // load.
                return new MockResponse().setBody("{\"code\":0,\"message\":\"success\",\"data\":{\"blockList\":[{\"id\":9,"
                        + "\"recomType\":\"VS\",\"title\":\"日更\",\"articleList\":[{\"articleId\":1,\"articleName\":\"书\"}]}]}}");
            }
        });
        server.start();
        pointAt(server.url("").toString().replaceAll("/$", ""));
        FxActivity fx = Robolectric.buildActivity(FxActivity.class,
                new Intent(app(), FxActivity.class).putExtra("type", 0)).setup().get();
        waitFor("daily list shown", () -> fx.rv.getAdapter().getItemCount() == 1);

        listenerOf(fx.srf).onRefresh(fx.srf);
        // Two paths mean the first load plus the refresh.
        waitFor("refreshed", () -> paths.size() == 2);
        // Both requests hit the same endpoint, so a refresh reloads the channel chosen by type 0
        // instead of switching to another.
        assertEquals(List.of("/api/v1/block/maleChannelDaily", "/api/v1/block/maleChannelDaily"), paths);
        server.shutdown();
    }

    @Test
    public void searchSuggestsShowsHotBlocksAndOpensResults() throws Exception {
        pointAt(standIn());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // the history header and the two hot blocks
        waitFor("hot blocks shown", () -> search.recycler.getAdapter().getItemCount() == 3);

        search.etSearch.setText("剑");
        SearchHintAdapter hints = (SearchHintAdapter) search.recyclerHint.getAdapter();
        waitFor("suggestions shown", () -> !hints.getDatas().isEmpty());
        assertEquals("剑起青萍", hints.getDatas().get(0).getArticleName());

        // The search button stores the keyword in history and opens the results screen with it as
        // the keyword extra.
        search.tvSearch.performClick();
        assertEquals("剑", SpUtils.getString(AppConstants.searchKeywordListKey, ""));
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals("剑", results.getStringExtra("keyword"));

        SearchDetailActivity detail = Robolectric.buildActivity(SearchDetailActivity.class, results).setup().get();
        SearchDetailAdapter adapter = (SearchDetailAdapter) detail.recycler.getAdapter();
        waitFor("results shown", () -> adapter.getDatas().size() == 1);
    }

    @Test
    public void historyKeepsOrderDropsRepeatsAndClears() throws Exception {
        pointAt(standIn());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Four sends, one of them a repeat; the expected three-entry history below shows repeats
        // are dropped and first-entry order is kept.
        for (String keyword : new String[]{"夜行", "剑", "夜行", "夜"}) {
            search.etSearch.setText(keyword);
            search.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEND);
        }
        // 夜 is saved though 夜行 holds it
        assertEquals("夜行,剑,夜", SpUtils.getString(AppConstants.searchKeywordListKey, ""));
        // Position 0 of the main list is the history header, whose inner RecyclerView holds one
        // chip per stored keyword.
        RecyclerView chips = search.recycler.getLayoutManager().findViewByPosition(0).findViewById(R.id.rv_history);
        assertEquals(3, chips.getAdapter().getItemCount());

        search.recycler.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_delete).performClick();
        // The default "x" is not returned, so an empty value is stored under the key.
        assertEquals("", SpUtils.getString(AppConstants.searchKeywordListKey, "x"));
        assertEquals(0, chips.getAdapter().getItemCount());
    }

    @Test
    public void aSearchWithoutResultsShowsTheEmptyStateAndFindABook() throws Exception {
        pointAt(standIn());
        SearchDetailActivity detail = Robolectric.buildActivity(SearchDetailActivity.class,
                new Intent(app(), SearchDetailActivity.class).putExtra("keyword", "没有这本书")).setup().get();
        SearchDetailAdapter adapter = (SearchDetailAdapter) detail.recycler.getAdapter();
        // The holder at position 1 (the footer) appears only after the request has been answered
        // and the list laid out.
        waitFor("request answered", () -> detail.recycler.findViewHolderForAdapterPosition(1) != null);
        assertTrue(adapter.getDatas().isEmpty());
        // the empty view, then the "no more" footer
        assertEquals(2, adapter.getItemCount());
        // The no-more footer is the way into the find-a-book screen when nothing was found.
        detail.recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.container_no_more).performClick();
        Intent find = shadowOf(detail).getNextStartedActivity();
        assertEquals(FindingBookActivity.class.getName(), find.getComponent().getClassName());

        FindingBookActivity finding = Robolectric.buildActivity(FindingBookActivity.class, find).setup().get();
        ((android.widget.EditText) finding.findViewById(R.id.et_book_name)).setText("没有这本书");
        finding.findViewById(R.id.tv_submit).performClick();
        // Submitting sends the request, and the screen closes once it is answered.
        waitFor("request sent and screen closed", finding::isFinishing);
    }

    @Test
    public void webPageLoadsItsUrl() {
        // getLastLoadedUrl reports what the WebView was asked to load, so nothing needs to answer
        // at that address.
        H5Activity h5 = Robolectric.buildActivity(H5Activity.class,
                new Intent(app(), H5Activity.class).putExtra("url", "http://127.0.0.1:1/agreement")).setup().get();
        assertEquals("http://127.0.0.1:1/agreement", shadowOf((android.webkit.WebView) h5.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
