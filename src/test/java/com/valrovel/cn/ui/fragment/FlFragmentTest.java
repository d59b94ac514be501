/*
 * Exercises FlFragment's category and status filters through StoreTestSupport helpers that point
 * the network at a server and host the fragment. The first test uses the shared server from
 * standIn and checks which top slots show as tabs are tapped. The second runs its own
 * MockWebServer and records every filter query body. It checks that tab choices land in the query
 * and that paging stops once a page comes back short. Tabs are tapped by adapter position, so each
 * test first waits until those rows are laid out.
 */
package com.valrovel.cn.ui.fragment;

import static com.valrovel.cn.StoreTestSupport.listenerOf;
import static com.valrovel.cn.StoreTestSupport.loadMoreEnabled;
import static com.valrovel.cn.StoreTestSupport.pointAt;
import static com.valrovel.cn.StoreTestSupport.show;
import static com.valrovel.cn.StoreTestSupport.standIn;
import static com.valrovel.cn.StoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valrovel.baseutils.AppConstants;
import com.valrovel.baseutils.SpUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class FlFragmentTest {

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out yet, so callers
     * wait for the row before tapping or this throws NullPointerException.
     */
    private static void tap(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void aCategoryNarrowsTheList() throws Exception {
        pointAt(standIn());
        // The gender preference is stored before the fragment is shown, so its first queries are
        // for male books. The second test sees this as "male" in the query body.
        SpUtils.putString(AppConstants.preferenceGenderKey, "male");
        FlFragment fl = show(new FlFragment());
        // a full page of male books: three in the top slots
        waitFor("male books shown", () -> fl.flTop3.getVisibility() == View.VISIBLE && fl.rvTab.getAdapter() != null);
        waitFor("tabs laid out", () -> fl.rvTab.findViewHolderForAdapterPosition(1) != null
                && fl.rvStatus.findViewHolderForAdapterPosition(2) != null);

        tap(fl.rvTab, 1); // 武侠
        // With only one matching book, the second top slot hides and the first holds that book.
        waitFor("one book left", () -> fl.flTop2.getVisibility() == View.GONE);
        assertEquals("剑起青萍", fl.tvNameTop1.getText().toString());

        // 连载中 has no 武侠 book: the row hides; 已完结 brings the one book back into it
        tap(fl.rvStatus, 1);
        waitFor("no book left", () -> fl.llTop3.getVisibility() == View.GONE);
        tap(fl.rvStatus, 2);
        waitFor("the book shown again", () -> fl.llTop3.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, fl.flTop1.getVisibility());
    }

    /**
     * Builds a success envelope holding count books numbered from from. For example, page(11, 4)
     * yields ids 11 to 14 named B11 to B14.
     */
    private static String page(int from, int count) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < count; i++) {
            list.append(i == 0 ? "" : ",").append("{\"articleId\":").append(from + i).append(",\"articleName\":\"B").append(from + i).append("\"}");
        }
        return "{\"code\":0,\"message\":\"success\",\"data\":{\"list\":[" + list + "]}}";
    }

    @Test
    public void filtersGoIntoTheQueryAndPagingStopsAtAShortPage() throws Exception {
        List<JSONObject> queries = new ArrayList<>();
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The config request gets the category and status lists. Every other request is
                // treated as a filter query with a JSON body.
                if (request.getPath().contains("queryConfig")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"articleCategory\":{\"male\":[{\"id\":1,\"name\":\"武侠\"}],"
                            + "\"female\":[{\"id\":11,\"name\":\"古言\"}]},\"articleStatus\":[{\"id\":2,\"name\":\"已完结\"}]}}");
                }
                try {
                    // Reading the body consumes it, so each query is parsed once and kept for the
                    // assertions below.
                    JSONObject query = new JSONObject(request.getBody().readUtf8());
                    queries.add(query);
                    // the unfiltered first page comes without a list
                    return new MockResponse().setBody(queries.size() == 1 ? "{\"code\":0,\"data\":{}}"
                            : query.getInt("pageNum") == 1 ? page(1, 10) : page(11, 4));
                } catch (Exception e) {
                    // A body that is not JSON is answered with 500 instead of letting the
                    // exception escape the dispatcher.
                    return new MockResponse().setResponseCode(500);
                }
            }
        });
        server.start();
        // The server's base URL is passed without its trailing slash.
        pointAt(server.url("").toString().replaceAll("/$", ""));
        SpUtils.putString(AppConstants.preferenceGenderKey, "male");
        FlFragment fl = show(new FlFragment());
        waitFor("status tabs laid out", () -> fl.rvStatus.findViewHolderForAdapterPosition(1) != null);
        waitFor("no list: the row hidden", () -> fl.llTop3.getVisibility() == View.GONE);
        // The first answer had no list, so there is nothing to page and load more stays off.
        assertFalse(loadMoreEnabled(fl.srf));

        // Status position 1 holds the only served status, id 2. It reaches the query as the string
        // "2" inside statusIdList.
        tap(fl.rvStatus, 1);
        waitFor("filtered query sent", () -> queries.size() == 2);
        JSONObject filtered = queries.get(1);
        assertEquals("male", filtered.getString("gender"));
        assertEquals("[\"2\"]", filtered.getJSONArray("statusIdList").toString());
        // No category was tapped, so the category list is sent empty rather than left out.
        assertEquals(0, filtered.getJSONArray("categoryIdList").length());
        assertEquals(1, filtered.getInt("pageNum"));
        // a full page: 3 on top, 7 in the list, more may follow
        waitFor("first page shown", () -> fl.rv.getAdapter().getItemCount() == 7);
        assertTrue(loadMoreEnabled(fl.srf));

        // The load-more listener is called directly instead of scrolling the list.
        listenerOf(fl.srf).onLoadMore(fl.srf);
        // Four more books bring the list to 11. Four is short of a full page, so load more turns
        // off.
        waitFor("second page appended", () -> fl.rv.getAdapter().getItemCount() == 11);
        assertEquals(2, queries.get(2).getInt("pageNum"));
        assertFalse(loadMoreEnabled(fl.srf));
        assertEquals(View.GONE, fl.tvBottom.getVisibility());
        server.shutdown();
    }
}
