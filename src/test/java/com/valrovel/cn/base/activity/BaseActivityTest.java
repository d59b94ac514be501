/*
 * Tests BaseActivity and BaseFragmentActivity through minimal subclasses. PlainActivity records
 * the replies and reloads it receives, and FramedActivity supplies no fragment. The tests drive
 * reply handling, the loading, content and error view states, and the visibility of the fragment
 * container.
 */
package com.valrovel.cn.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.valrovel.cn.R;
import com.valrovel.myokhttp.HttpResponse;

import com.valrovel.baseutils.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    public static class PlainActivity extends BaseActivity {
        /**
         * Request types in the order onRequestDataSuccess received them.
         */
        final List<Integer> replies = new ArrayList<>();
        /**
         * Counts calls to resetData, which the retry on the error view triggers.
         */
        int reloads;

        @Override
        public int getLayoutId() {
            // simple_list_item_1 holds one TextView with id android.R.id.text1, which serves as
            // the content to show.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initView() {
        }

        @Override
        public void onRequestDataSuccess(int reqType, HttpResponse response) {
            replies.add(reqType);
        }

        @Override
        public void resetData() {
            reloads++;
        }
    }

    public static class FramedActivity extends BaseFragmentActivity {
        @Override
        protected Class<? extends Fragment> getFragmentClass() {
            // Null means no fragment, which leaves the container hidden.
            return null;
        }
    }

    /**
     * Builds a reply with the given code and message; codes are strings.
     */
    static HttpResponse response(String code, String message) {
        HttpResponse response = new HttpResponse();
        response.code = code;
        response.message = message;
        return response;
    }

    @Test
    public void toastsNonZeroCodesExceptUnauthorizedAndDropsRepliesOnceFinishing() {
        PlainActivity activity = Robolectric.buildActivity(PlainActivity.class).setup().get();

        // netSuccess hands every reply to onRequestDataSuccess; only codes other than "0" and
        // "401" also show their message as a toast.
        activity.netSuccess(1, response("0", "ok"));
        assertNull(ShadowToast.getLatestToast());
        activity.netSuccess(2, response("401", "Unauthorized"));
        assertNull(ShadowToast.getLatestToast());
        // The code "1003" shows its message as the toast text.
        activity.netSuccess(3, response("1003", "书架已满"));
        assertEquals("书架已满", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(1, 2, 3), activity.replies);

        // Once the activity is finishing, netSuccess drops replies, so request 4 is not recorded.
        activity.finish();
        activity.netSuccess(4, response("0", "late"));
        assertEquals(List.of(1, 2, 3), activity.replies);
    }

    @Test
    public void viewStateShowsLoadingThenContentOrErrorAndRetryReloads() {
        PlainActivity activity = Robolectric.buildActivity(PlainActivity.class).setup().get();

        // showLoading shows iv_loading and keeps rl_empty_view hidden; isShown also requires every
        // ancestor to be visible.
        activity.showLoading();
        View loading = activity.findViewById(R.id.iv_loading);
        View error = activity.findViewById(R.id.rl_empty_view);
        assertTrue(loading.isShown());
        assertEquals(false, error.isShown());

        // showSuccessful hides the loading view and shows the layout's content.
        activity.showSuccessful();
        assertEquals(false, loading.isShown());
        assertTrue(activity.findViewById(android.R.id.text1).isShown());

        // commit(2) on the view state shows the error view.
        activity.getViewState().commit(2);
        assertTrue(error.isShown());
        // Tapping the error view calls resetData once and switches back to the loading view.
        error.performClick();
        assertEquals(1, activity.reloads);
        assertTrue(loading.isShown());
        assertEquals(false, error.isShown());
    }

    @Test
    public void fragmentContainerShowsAgainAfterNoFragment() {
        FramedActivity activity = Robolectric.buildActivity(FramedActivity.class).setup().get();
        View container = activity.findViewById(R.id.fl_container);
        // A null fragment class leaves fl_container GONE after setup.
        assertEquals(View.GONE, container.getVisibility());
        activity.addFragment(Fragment.class);
        assertEquals(View.VISIBLE, container.getVisibility());
        // resetFragment(null) followed by resetFragment with a class must make the container
        // visible again.
        activity.resetFragment(null);
        activity.resetFragment(Fragment.class);
        assertEquals(View.VISIBLE, container.getVisibility());
    }
}
