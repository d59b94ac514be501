/*
 * Runs a RowAdapter with a LoadMoreFooter in a RecyclerView under Robolectric and checks its
 * paging: a layout pass that shows the footer while it is not loading should call the load-more
 * callback once and leave it LOADING. After each appended page the test sets the footer back to
 * IDLE, and once it is NO_MORE no request follows. It also checks that the footer counts in
 * getItemCount and that a row click reports that row's data position.
 */
package com.welveria.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welveria.adapter.base.RecyclerViewHolder;
import com.welveria.adapter.footer.LoadMoreFooter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecyclerAdapterTest {

    /**
     * Every row is the platform simple_list_item_1, whose root is a TextView, so bind can cast
     * itemView and show the holder's String directly.
     */
    static class RowAdapter extends RecyclerAdapter<String> {
        RowAdapter(List<String> list) {
            super(list);
        }

        @Override
        public RecyclerView.ViewHolder onAbsCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerViewHolder<String>(parent, android.R.layout.simple_list_item_1) {
                @Override
                public void bind() {
                    ((TextView) itemView).setText(mData);
                }
            };
        }
    }

    /**
     * A footer with a one-line layout that records each state handed to onStateChange.
     */
    static class Footer extends LoadMoreFooter {
        final List<Integer> states = new ArrayList<>();

        Footer(com.welveria.adapter.callback.OnLoadMoreCallback callback) {
            super(callback);
        }

        @Override
        protected void onFooterViewCreated(View itemView) {
        }

        @Override
        public int layout() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void onStateChange(int state) {
            states.add(state);
        }
    }

    /**
     * The view is never attached to a window, so each call forces one measure and layout pass at a
     * fixed 1080x1920. That is tall enough for all rows and the footer, so the footer is bound on
     * every pass.
     */
    private static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }

    @Test
    public void loadMoreFooterAsksForNextPagesUntilTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        RowAdapter adapter = new RowAdapter(Arrays.asList("a", "b"));
        // A one-element array lets the lambda count calls. A count of n means page n+1 has been
        // requested.
        int[] pages = {0};
        Footer footer = new Footer(() -> pages[0]++);
        adapter.setLoadMoreFooter(footer);
        List<String> clicked = new ArrayList<>();
        adapter.setOnClickCallback((v, pos) -> clicked.add(adapter.getDatas().get(pos)));
        rv.setAdapter(adapter);

        layout(rv);
        // First pass: a, b and the footer are laid out, so the footer asks once and turns LOADING.
        assertEquals("footer shown after the rows asks for page 2", 1, pages[0]);
        assertEquals(LoadMoreFooter.STATE_LOADING, footer.getState());
        layout(rv);
        assertEquals("no second request while loading", 1, pages[0]);

        // Once a page has arrived the footer goes back to IDLE, so the next pass that shows it
        // asks again (1 to 2).
        adapter.addData(Arrays.asList("c", "d"));
        footer.setState(LoadMoreFooter.STATE_IDLE);
        layout(rv);
        assertEquals("still visible after page 2: asks for page 3", 2, pages[0]);

        adapter.addData(Arrays.asList("e"));
        // With NO_MORE the footer stays on screen but asks no more, so the count holds at 2.
        footer.setState(LoadMoreFooter.STATE_NO_MORE);
        layout(rv);
        assertEquals("stops at the end", 2, pages[0]);
        // Five data rows plus the footer row.
        assertEquals(6, adapter.getItemCount());

        // The children are a, b, c, d, e and then the footer, so child 4 is "e" and the click must
        // report data position 4.
        rv.getChildAt(4).performClick();
        assertEquals(Arrays.asList("e"), clicked);
    }
}
