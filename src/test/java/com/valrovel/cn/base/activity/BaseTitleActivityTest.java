/*
 * Robolectric test that builds a small subclass of BaseTitleActivity and checks what the base
 * class does with the subclass's hooks. The title text lands in the title bar and the right-hand
 * title view stays hidden. The inflated body is placed straight into the body frame, the title
 * hook runs before the body hook, and the back arrow finishes the activity.
 */
package com.valrovel.cn.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.valrovel.cn.R;

import com.valrovel.baseutils.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseTitleActivityTest {

    @Before
    public void setUp() {
        // Runs before each test so AppContext holds the Robolectric application before any
        // activity is built.
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    public static class TitleActivity extends BaseTitleActivity {
        /**
         * Each hook appends its name here, so the test can check the order in which the base class
         * calls them.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Keeps the view handed to initBodyView, so the test can compare its parent with the body
         * frame.
         */
        View body;

        @Override
        protected int getBodyViewResLayout() {
            // A platform layout holding one TextView with id text1, so the body can be found
            // without app resources.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected String getTitleName() {
            return "字体设置";
        }

        @Override
        protected void initTitleName(TextView title) {
            calls.add("title");
            // The super call keeps the base behaviour that puts getTitleName into the title view,
            // which is checked below.
            super.initTitleName(title);
        }

        @Override
        protected void initBodyView(View bodyView) {
            calls.add("body");
            body = bodyView;
            ((TextView) bodyView.findViewById(android.R.id.text1)).setText("body text");
        }
    }

    @Test
    public void showsTitleOverBodyAndBackCloses() {
        // setup() takes the activity through create, start and resume, so both hooks have run
        // before the assertions.
        TitleActivity activity = Robolectric.buildActivity(TitleActivity.class).setup().get();

        assertEquals("字体设置", ((TextView) activity.findViewById(R.id.tv_base_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_base_title_right).getVisibility());
        TextView text = activity.findViewById(android.R.id.text1);
        assertEquals("body text", text.getText().toString());
        // assertSame requires the body frame itself to be the parent, not some wrapper in between.
        assertSame(activity.findViewById(R.id.fl_base_title_body), activity.body.getParent());
        // the title is set up before the body (RankDetailActivity reads its extras there)
        assertEquals(List.of("title", "body"), activity.calls);

        activity.findViewById(R.id.iv_base_title_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
