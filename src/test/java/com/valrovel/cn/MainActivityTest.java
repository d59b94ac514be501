/*
 * Drives the start of the app under Robolectric. launch() runs SplashActivity from the launcher
 * intent and builds the MainActivity it starts. The tests then check the tab icons, tabs loaded
 * from the local node server, channel switching in the book store, push clicks, the double back
 * press and a book handed over through DataTransfer. Tests that need the server call
 * pointAt(standIn()) first.
 */
package com.valrovel.cn;

import static com.valrovel.cn.StoreTestSupport.pointAt;
import static com.valrovel.cn.StoreTestSupport.standIn;
import static com.valrovel.cn.StoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.valrovel.baseutils.ApiUrls;
import com.valrovel.baseutils.AppConstants;
import com.valrovel.baseutils.BackupHosts;
import com.valrovel.baseutils.SpUtils;
import com.valrovel.cn.biz.DataKeys;
import com.valrovel.cn.biz.DataTransfer;
import com.valrovel.cn.framework.ui.activity.ReadActivity;
import com.valrovel.cn.read.BookServer;
import com.valrovel.cn.read.NovelDetailActivity;
import com.valrovel.cn.ui.fragment.BookStoreFragment;
import com.valrovel.cn.ui.fragment.NewerFragment;
import com.valrovel.cn.ui.fragment.NewerInsideFragment;
import com.valrovel.cn.ui.fragment.PromotionFragment;
import com.valrovel.cn.ui.activity.login.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** The start: launcher, main screen, push, back twice, hand-offs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity launch() {
        // The manifest's launch intent is used so that the splash sees the same intent a tap on
        // the app icon would send.
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Idling lets the splash run the work it posted to the main looper, including starting the
        // next screen.
        idle();
        Intent next = shadowOf(app()).getNextStartedActivity();
        // The splash must have started MainActivity and be finishing before the main screen is
        // built from that intent.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Tests that start from the launcher without the stand-in reach no server. */
    @After
    public void leaveTheStandIn() throws Exception {
        BookServer.awaitAnswers();
        // An empty host list and the first backup host put ApiUrls back on its default, so the
        // host set by pointAt in one test does not carry over to the next test in the same JVM.
        SpUtils.putString(AppConstants.hostListKey, "");
        ApiUrls.setHost(BackupHosts.getHostList().get(0));
    }

    @Test
    public void launcherReachesTheMainScreenWhoseTabsSwapIcons() {
        MainActivity main = launch();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // Without the server, the main screen has three tabs, and tab 1 carries the shelf text.
        assertEquals(3, tabs.getTabCount());
        assertEquals("书架", tabs.getTabAt(1).getText().toString());
        ImageView shelfIcon = tabs.getTabAt(1).getCustomView().findViewById(R.id.tab_icon);
        ImageView storeIcon = tabs.getTabAt(0).getCustomView().findViewById(R.id.tab_icon);
        // getCreatedFromResId tells which resource the shown drawable came from, so the icon swap
        // is checked by resource id.
        assertEquals(R.mipmap.icon_shujia_unselect, shadowOf(shelfIcon.getDrawable()).getCreatedFromResId());
        // Selecting tab 1 switches its icon to the selected one and tab 0's icon to the unselected
        // one.
        tabs.getTabAt(1).select();
        assertEquals(R.mipmap.icon_shujia_select, shadowOf(shelfIcon.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.icon_book_store_unselect, shadowOf(storeIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theServersTabsAreStoredAtTheStartAndPromotionShowsItsTitle() throws Exception {
        pointAt(standIn());
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // This line does not idle the looper; waitFor pumps it until the tab list from the server
        // is saved under DataKeys.KEY_APP_TABS.
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        waitFor("tabs stored", () -> !SpUtils.getString(DataKeys.KEY_APP_TABS, "").isEmpty());
        // The MainActivity intent is taken only after the wait, once the splash has started it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(app()).getNextStartedActivity()).setup().get();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // The server's list gives five tabs, against three without it.
        assertEquals(5, tabs.getTabCount());
        assertEquals("推广", tabs.getTabAt(2).getText().toString());
        tabs.getTabAt(2).select();
        // Index 2 in the fragment manager matches tab 2 only while fragments are added in tab
        // order.
        PromotionFragment promotion = (PromotionFragment) main.getSupportFragmentManager().getFragments().get(2);
        TextView title = promotion.requireView().findViewById(R.id.tv_title);
        // The title comes from the server, so the check waits for it to arrive.
        waitFor("promotion shown", () -> "邀请好友一起读书".equals(title.getText().toString()));
    }

    @Test
    public void goingBackToTheNewcomerChannelShowsItsRankingsAgain() throws Exception {
        pointAt(standIn());
        BookStoreFragment store = (BookStoreFragment) launch().getSupportFragmentManager().getFragments().get(0);
        RecyclerView channels = store.requireView().findViewById(R.id.rv_tab);
        // Position 4 opens the NewerFragment among the store's child fragments.
        channels.findViewHolderForAdapterPosition(4).itemView.performClick();
        NewerFragment newer = (NewerFragment) store.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewerFragment).findFirst().get();
        // Its ranking fragments are built only after the server answers.
        waitFor("新人's rankings built", () -> !newer.getChildFragmentManager().getFragments().isEmpty());
        // 分类 → 男生 → 分类, then 新人 → 精选 → 新人
        for (int channel : new int[]{3, 1, 3, 4, 0, 4}) {
            // Idling after each click lets the fragment transactions of one switch finish before
            // the next click.
            channels.findViewHolderForAdapterPosition(channel).itemView.performClick();
            idle();
        }
        // After leaving the channel and coming back, the NewerFragment must still hold ranking
        // children, each with its view created again.
        assertFalse(newer.getChildFragmentManager().getFragments().isEmpty());
        for (Fragment ranking : newer.getChildFragmentManager().getFragments()) {
            assertTrue(ranking instanceof NewerInsideFragment && ranking.getView() != null);
        }
    }

    @Test
    public void pushOpensTheNamedBookOrElseTheMainScreen() throws Exception {
        // The click handler is a private field of PushAgent, so reflection reads the handler set
        // on the app's instance.
        Field field = PushAgent.class.getDeclaredField("clickHandler");
        field.setAccessible(true);
        UmengNotificationClickHandler handler = (UmengNotificationClickHandler) field.get(PushAgent.getInstance(app()));
        UMessage book = new UMessage();
        // after_open "go_custom" with an articleId extra opens the book detail, and the string "5"
        // arrives as the int extra 5.
        book.after_open = "go_custom";
        book.extra.put("articleId", "5");
        handler.dealWithCustomAction(app(), book);
        Intent detail = shadowOf(app()).getNextStartedActivity();
        assertEquals(NovelDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The default of 1 differs from 5, so a missing extra would fail this check.
        assertEquals(5, detail.getIntExtra(NovelDetailActivity.EXTRA_ARTICLE_ID, 1));

        UMessage other = new UMessage();
        // Any other after_open value, here "go_app", opens the main screen.
        other.after_open = "go_app";
        handler.dealWithCustomAction(app(), other);
        assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesAndTheNextStartDoesNotReopenTheBook() {
        // isExitCommonKey false together with a stored book id of 3 marks the last exit as one
        // from the reader, so the main screen reopens that book.
        SpUtils.putBoolean(AppConstants.isExitCommonKey, false);
        SpUtils.putInt(AppConstants.readingBookIdKey, 3);
        MainActivity main = launch();
        // Advancing the fake clock by two seconds runs the delayed reopen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent reopened = shadowOf(app()).getNextStartedActivity();
        assertEquals("left from the reader: the last book reopens", ReadActivity.class.getName(),
                reopened.getComponent().getClassName());
        // The default of -1 shows up if the id is missing.
        assertEquals(3, reopened.getIntExtra(ReadActivity.EXTRA_BOOK_ID, -1));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only warns with a toast and keeps the screen open.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        // The second press comes at the same fake time, well inside two seconds, so the screen
        // finishes and the flag is stored as true, which keeps the next start from reopening the
        // book.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
        assertTrue(SpUtils.getBoolean(AppConstants.isExitCommonKey, false));
    }

    @Test
    public void aBookHandedOverOpensItsDetailPage() {
        // A detail page requested before launch; MainActivity starts NovelDetailActivity with this
        // id.
        DataTransfer.get().put("open_detail_article_id", 7);
        launch();
        Intent detail = shadowOf(app()).getNextStartedActivity();
        assertEquals(NovelDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(7, detail.getIntExtra(NovelDetailActivity.EXTRA_ARTICLE_ID, 1));
        // The entry is removed once it is used, so a later start does not open the page again.
        assertNull("handed on once", DataTransfer.get().getData("open_detail_article_id"));
    }
}
