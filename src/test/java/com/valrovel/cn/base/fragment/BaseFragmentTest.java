/*
 * Robolectric test of BaseFragment.netSuccess, run on a PlainFragment attached to a bare
 * FragmentActivity. Replies with code "2" show no toast and replies with code "1003" toast their
 * message, yet both still reach onRequestDataSuccess. Once the fragment has been removed, a later
 * reply no longer reaches it at all.
 */
package com.valrovel.cn.base.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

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
public class BaseFragmentTest {

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    public static class PlainFragment extends BaseFragment {
        /**
         * Request codes that got through to onRequestDataSuccess, in arrival order.
         */
        final List<Integer> replies = new ArrayList<>();

        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initView(View rootView) {
        }

        @Override
        public void onRequestDataSuccess(int requestCode, HttpResponse response) {
            replies.add(requestCode);
        }
    }

    /**
     * Builds a bare HttpResponse with only code and message set; every other field keeps its
     * default.
     */
    static HttpResponse response(String code, String message) {
        HttpResponse response = new HttpResponse();
        response.code = code;
        response.message = message;
        return response;
    }

    @Test
    public void toastsNonZeroCodesAndDropsRepliesWithoutView() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PlainFragment fragment = new PlainFragment();
        // commitNow attaches the fragment synchronously, so its view exists before the first
        // netSuccess call.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.netSuccess(1, response("2", "Unauthorized access"));
        // Code "2" shows no toast, yet its reply still counts: request 1 appears in replies at the
        // end.
        assertEquals(null, ShadowToast.getLatestToast());
        fragment.netSuccess(2, response("1003", "书架已满"));
        assertEquals("书架已满", ShadowToast.getTextOfLatestToast());

        // Removing the fragment destroys its view, so the reply with code "0" that follows must be
        // dropped.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        fragment.netSuccess(3, response("0", "late"));
        // Only 1 and 2: both replies before removal were passed on whatever their code, and 3 came
        // after removal.
        assertEquals(List.of(1, 2), fragment.replies);
    }
}
