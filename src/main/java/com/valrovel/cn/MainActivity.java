/*
 * Hosts the app's tabs in a pager and sends the user on to reading or detail screens. initView
 * starts the ad SDK, registers for EventBus, reports the device token, builds the tabs and, two
 * seconds later, reopens the reader on the saved book unless the saved exit flag is true. onCreate
 * and onNewIntent take one-shot book ids from DataTransfer; a book without cached detail is
 * fetched with request 87017, and onRequestDataSuccess caches it, downloads its chapter index and
 * then opens the reader. A double back press within two seconds sets the exit flag and finishes.
 */
package com.valrovel.cn;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrovel.baseutils.AppConstants;
import com.valrovel.baseutils.SpUtils;
import com.valrovel.baseutils.StatusBarUtils;
import com.valrovel.cn.adapter.ViewPagerAdapter;
import com.valrovel.cn.base.activity.BaseActivity;
import com.valrovel.cn.bean.AdTabClickEvent;
import com.valrovel.cn.bean.IconState;
import com.valrovel.cn.bean.TabEntity;
import com.valrovel.cn.biz.DataKeys;
import com.valrovel.cn.biz.DataTransfer;
import com.valrovel.cn.framework.ui.activity.ReadActivity;
import com.valrovel.cn.presenter.MyPresenter;
import com.valrovel.cn.presenter.NovelPresenter;
import com.valrovel.cn.read.NovelDetailActivity;
import com.valrovel.cn.read.model.NovelBean;
import com.valrovel.cn.read.util.DownLoadUtils;
import com.valrovel.cn.read.util.ReadUtils;
import com.valrovel.cn.read.util.SaveHelper;
import com.valrovel.cn.ui.activity.FxActivity;
import com.valrovel.cn.ui.activity.RankActivity;
import com.valrovel.cn.ui.fragment.BookShelfFragment;
import com.valrovel.cn.ui.fragment.BookStoreFragment;
import com.valrovel.cn.ui.fragment.MineFragment;
import com.valrovel.cn.ui.fragment.PromotionFragment;
import com.valrovel.cn.ui.fragment.WelfareFragment;
import com.valrovel.cn.util.TTAdManagerHolder;
import com.valrovel.cn.widget.MainNoScrollViewPager;
import com.valrovel.myokhttp.HttpResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {
    @BindView(R.id.vp)
    MainNoScrollViewPager vp;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    /**
     * Titles for the default tabs, in the same order in which setupTabs adds icon states 1, 2 and
     * 5 and their fragments.
     */
    private final String[] TAB_TITLES = {"书城", "书架", "我的"};
    /**
     * tabTitles, fragments and iconStates are parallel lists indexed by tab position; setupTabs
     * fills them together and the tab listeners read iconStates by tab.getPosition(), so all three
     * must keep the same length and order.
     */
    private final List<String> tabTitles = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<IconState> iconStates = new ArrayList<>();
    /**
     * Starts at 0, so the first back press is always more than two seconds after it and only shows
     * the toast.
     */
    private long lastBackPressTime;
    private static final int SPLASH_DELAY_MS = 2000;

    public static void open(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);

    }

    /**
     * Registering for EventBus here pairs with the unregister in onDestroy; request 87001 reports
     * the stored device token, or "" when none is stored, and this class handles no response for
     * that id beyond the base call.
     */
    @Override
    protected void initView() {

        //穿山甲广告
        TTAdManagerHolder.init(getApplicationContext(), () -> TTAdManagerHolder.get().requestPermissionIfNecessary(MainActivity.this));

        //注册event总线
        EventBus.getDefault().register(this);

        //上报生成的deviceToken
        new MyPresenter(this).updateDeviceToken(SpUtils.getString(AppConstants.deviceTokenKey, ""), String.class, 87001);
        //加载tab
        setupTabs();
        //进入到阅读页
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            // The flag defaults to true, so the reader reopens only when false is stored; the book
            // id defaults to 0.
            boolean exited = SpUtils.getBoolean(AppConstants.isExitCommonKey, true);
            if (!exited) {
                ReadActivity.open(this, SpUtils.getInt(AppConstants.readingBookIdKey, 0));
            }
        }, SPLASH_DELAY_MS);
    }

    /**
     * Maps configured tab ids to pages: 1 store, 2 shelf, 3 promotion, 4 welfare, 5 mine; any
     * other id shares the branch with 5.
     */
    private Fragment createFragment(int tabId) {
        Fragment fragment;
        switch (tabId) {
            case 1:
                fragment = new BookStoreFragment();
                break;
            case 2:
                fragment = new BookShelfFragment();
                break;
            case 3:
                fragment = new PromotionFragment();
                break;
            case 4:
                fragment = new WelfareFragment();
                break;
            case 5:
            default:
                fragment = new MineFragment();
                break;
        }
        return fragment;
    }

    /**
     * Same id mapping as createFragment, but IconState keeps the given id, so an unknown id shows
     * the mine icons yet triggers no report in onTabSelected.
     */
    private IconState createIconState(int tabId) {
        IconState iconState;
        switch (tabId) {
            case 1:
                iconState = new IconState(tabId, R.mipmap.icon_book_store_unselect, R.mipmap.icon_book_store_select);
                break;
            case 2:
                iconState = new IconState(tabId, R.mipmap.icon_shujia_unselect, R.mipmap.icon_shujia_select);
                break;
            case 3:
                iconState = new IconState(tabId, R.mipmap.ic_spread, R.mipmap.ic_spread_checked);
                break;
            case 4:
                iconState = new IconState(tabId, R.mipmap.ic_welfare, R.mipmap.ic_welfare_checked);
                break;
            case 5:
            default:
                iconState = new IconState(tabId, R.mipmap.icon_mine_unselect, R.mipmap.icon_mine_select);
                break;
        }
        return iconState;
    }

    private View createTabView(int position) {
        // Position 0 starts with the checked icon and a selected title, matching the first page
        // the pager shows.
        boolean isFirst = position == 0;
        @SuppressLint("InflateParams") View tabView = LayoutInflater.from(this).inflate(R.layout.tab_item_layout, null, false);
        ImageView tabIcon = tabView.findViewById(R.id.tab_icon);

        tabIcon.setImageResource(isFirst ? iconStates.get(position).checkedResId : iconStates.get(position).defaultResId);
        TextView tabTitle = tabView.findViewById(R.id.tab_title);
        tabTitle.setText(tabTitles.get(position));
        if (isFirst) {
            tabTitle.setSelected(true);
        }
        return tabView;
    }

    private void handleOpenIntents() {
        // DataTransfer acts as a one-shot mailbox: each key is removed after reading whether
        // parsing worked or not, so a later onNewIntent does not reopen the same book.
        Object bookId = DataTransfer.get().getData(DataKeys.OPEN_SECOND_CHAPTER_ARTICLE_ID);
        if (bookId != null) {
            try {
                // String.valueOf lets the stored value be a number or text; non-numeric text is
                // printed and dropped.
                int id = Integer.parseInt(String.valueOf(bookId));
                // Cached detail opens the reader at once; otherwise the detail is fetched with
                // request 87017 and the reader opens from onRequestDataSuccess after the chapter
                // index downloads.
                if (ReadUtils.getDetail(this, id) == null) {
                    NovelPresenter presenter = new NovelPresenter(this);
                    presenter.queryNovelDetail(NovelBean.class, 87017, String.valueOf(id));
                } else {
                    Log.e("TAG", "bookId -> " + id + " 存在章节缓存，直接打开");
                    openNovel(id);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        DataTransfer.get().remove(DataKeys.OPEN_SECOND_CHAPTER_ARTICLE_ID);

        Object detailBookId = DataTransfer.get().getData(DataKeys.OPEN_DETAIL_ARTICLE_ID);
        if (detailBookId != null) {
            try {
                int id = Integer.parseInt(String.valueOf(detailBookId));
                // The detail key is handled apart from the reader key, so one call can open both
                // screens.
                NovelDetailActivity.open(this, id);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        DataTransfer.get().remove(DataKeys.OPEN_DETAIL_ARTICLE_ID);
    }

    private void setupTabs() {
        fragments.clear();
        tabTitles.clear();
        iconStates.clear();
        // A non-empty saved JSON list of TabEntity (id and name) defines the tabs in its own
        // order; otherwise the three default tabs are used.
        String tabs = SpUtils.getString(DataKeys.KEY_APP_TABS, null);
        if (!TextUtils.isEmpty(tabs)) {//后台配置的tab列表
            List<TabEntity> tabEntities = new Gson().fromJson(tabs, new TypeToken<List<TabEntity>>() {
            }.getType());
            for (TabEntity t : tabEntities) {
                iconStates.add(createIconState(t.id));
                tabTitles.add(t.name);
                fragments.add(createFragment(t.id));
            }
        }
        else {//默认tab列表
            iconStates.add(createIconState(1));
            iconStates.add(createIconState(2));
            iconStates.add(createIconState(5));
            tabTitles.addAll(Arrays.asList(TAB_TITLES));
            fragments.add(new BookStoreFragment());
            fragments.add(new BookShelfFragment());
            fragments.add(new MineFragment());
        }

        //关联tab
        ViewPagerAdapter vpAdapter = new ViewPagerAdapter(getSupportFragmentManager(), tabTitles, fragments);
        vp.setAdapter(vpAdapter);
        // The limit equals the page count, so pages are kept rather than destroyed when switching
        // tabs.
        vp.setOffscreenPageLimit(fragments.size());
        // setupWithViewPager creates one tab per adapter page with its title, so the custom views
        // can only be set after this call, in the loop below.
        tabLayout.setupWithViewPager(vp);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The icon is looked up by position in the parallel list; then tab ids 1, 2 and 5
                // are reported as 100009, 100010 and 100014, while 3, 4 and any other id report
                // nothing.
                IconState state = iconStates.get(tab.getPosition());
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    ImageView icon = tabView.findViewById(R.id.tab_icon);
                    icon.setImageResource(state.checkedResId);
                }
                //上报tab点击
                switch (state.id) {
                    case 1:
                        report(100009);
                        break;
                    case 2:
                        report(100010);
                        break;
                    case 5:
                        report(100014);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    IconState state = iconStates.get(tab.getPosition());
                    ImageView icon = tabView.findViewById(R.id.tab_icon);
                    icon.setImageResource(state.defaultResId);
                }
            }
        });
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                // Replaces each tab's default view with the icon-and-title layout; the listeners
                // above check for a missing custom view before changing icons.
                tab.setCustomView(createTabView(i));
            }
        }
    }

    private void openNovel(int bookId) {
        // Every reader launch in this class except the startup resume goes through here, with a
        // third argument of 1.
        ReadActivity.open(this, bookId, 1);
    }

    @Subscribe
    public void onAdTabClickEvent(AdTabClickEvent event) {
        // EventBus delivers this on the posting thread by default; types other than the five
        // listed are ignored, with RankActivity getting 0 to 2 and FxActivity 0 or 1.
        String type = event.getType();
        switch (type) {
            case "top":
                RankActivity.open(this, 0);
                break;
            case "maleChannelDaily":
                FxActivity.open(this, 0);
                break;
            case "maleChannelTop":
                RankActivity.open(this, 1);
                break;
            case "femaleChannelDaily":
                FxActivity.open(this, 1);
                break;
            case "femaleChannelTop":
                RankActivity.open(this, 2);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        openAndroidLStyle();
        //处理跳转
        handleOpenIntents();
        Log.e("TAG", "-> MainActivity#onCreate");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; EventBus keeps a subscriber until it is
        // unregistered.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 ignores auto-repeats from a held key. E.g. presses at 10000 and
        // 11500 ms are 1500 apart, within 2000, so the second saves the exit flag and finishes; a
        // second press at 13000 instead is 3000 apart and only shows the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - lastBackPressTime) > SPLASH_DELAY_MS) {
                lastBackPressTime = currentTime;
                Toast.makeText(MainActivity.this, "再按一次退出", Toast.LENGTH_SHORT)
                        .show();
            } else {
                // 退出程序
                SpUtils.putBoolean(AppConstants.isExitCommonKey, true);
                finish();
            }
            // Returning true consumes the back key, so the default back handling does not run for
            // it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Jump targets come from DataTransfer rather than intent extras, so handling here is the
        // same as in onCreate.
        super.onNewIntent(intent);
        //处理跳转
        handleOpenIntents();
        Log.e("TAG", "-> MainActivity#onNewIntent");
    }

    @Override
    public void onRequestDataSuccess(int requestId, HttpResponse response) throws Exception {
        super.onRequestDataSuccess(requestId, response);
        // Only the detail request 87017 is handled; other ids such as 87001 end at the base class
        // call, and a failed response opens nothing.
        if (requestId == 87017) {
            if (response.success) {
                NovelBean novelBean = (NovelBean) response.data;
                NovelBean.DataBean data = novelBean.getData();
                //缓存书籍信息
                ReadUtils.saveDetail(this, data);
                //缓存目录
                DownLoadUtils dl = new DownLoadUtils((file, bookId) -> {
                    // The index path is saved under the article id plus "NOVEL_CONTENT_PATH", e.g.
                    // "42NOVEL_CONTENT_PATH", before the reader opens.
                    SaveHelper.save(this, data.getArticleId() + "NOVEL_CONTENT_PATH", file.getPath());
                    openNovel(data.getArticleId());
                    Log.e("TAG", "bookId -> " + data.getArticleId() + " 章节预加载完成");
                });
                dl.downloadCaptureIndex(data.getChapterUrl(), data.getArticleId());
            }
        }
    }

    //状态栏透明化，布局延伸到状态栏下
    public void openAndroidLStyle() {
        Window window = getWindow();
        if (window != null) {
            // From Lollipop on, the layout extends under a transparent status bar drawn by the
            // window; on KitKat a translucent bar is used instead, and older versions change no
            // window flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
        StatusBarUtils.setStatusBarMode(this, true);
    }


    @Override
    public int getLayoutId() {
        // The layout must contain views with ids vp and tab_layout, which MainActivity_ViewBinding
        // requires.
        return R.layout.activity_main;
    }
}
