package com.valrovel.cn.framework.ui.activity;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.luck.picture.lib.tools.ToastUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;
import com.valrovel.baseutils.AppConstants;
import com.valrovel.baseutils.DisplayUtils;
import com.valrovel.baseutils.SpUtils;
import com.valrovel.cn.R;
import com.valrovel.cn.base.activity.BaseActivity;
import com.valrovel.cn.bean.ADBean;
import com.valrovel.cn.bean.BookDataBaseBean;
import com.valrovel.cn.bean.ReadTimeRequestBean;
import com.valrovel.cn.biz.AdInitManger;
import com.valrovel.cn.biz.AdReportManager;
import com.valrovel.cn.biz.BizUtils;
import com.valrovel.cn.biz.NovelChapterLoader;
import com.valrovel.cn.framework.model.bean.BookRecord;
import com.valrovel.cn.framework.model.local.ReadSettingManager;
import com.valrovel.cn.framework.ui.adapter.CategoryAdapter;
import com.valrovel.cn.framework.ui.dialog.ReadSettingDialog;
import com.valrovel.cn.framework.utils.BrightnessUtils;
import com.valrovel.cn.framework.utils.LogUtils;
import com.valrovel.cn.framework.utils.ScreenUtils;
import com.valrovel.cn.framework.utils.StringUtils;
import com.valrovel.cn.framework.utils.SystemBarUtils;
import com.valrovel.cn.framework.widget.page.PageLoader;
import com.valrovel.cn.framework.widget.page.PageView;
import com.valrovel.cn.framework.widget.page.TxtChapter;
import com.valrovel.cn.network.task.AdTask;
import com.valrovel.cn.network.task.AddBookShelfTask;
import com.valrovel.cn.network.task.AddHistoryTask;
import com.valrovel.cn.network.task.ChapterAudioTask;
import com.valrovel.cn.network.task.CommentListTask;
import com.valrovel.cn.network.task.ReadReportTask;
import com.valrovel.cn.read.CommentActivity;
import com.valrovel.cn.read.ListenBookActivity;
import com.valrovel.cn.read.ReadingMotivationResultActivity;
import com.valrovel.cn.read.model.BookShelfEvent;
import com.valrovel.cn.read.model.CommentBean;
import com.valrovel.cn.read.model.NovelBean;
import com.valrovel.cn.read.util.MyIntentService;
import com.valrovel.cn.read.util.ReadUtils;
import com.valrovel.cn.read.view.ShareConfig;
import com.valrovel.cn.read.view.ShareDialog;
import com.valrovel.cn.ui.activity.DownloadActivity;
import com.valrovel.cn.util.TTAdManagerHolder;
import com.valrovel.cn.widget.AdTipsDialog;
import com.valrovel.cn.widget.CommentDialog;
import com.valrovel.cn.widget.ConfirmDialog;
import com.valrovel.cn.widget.DownloadChapterDialog;
import com.valrovel.cn.widget.ReadMorePop;
import com.valrovel.cn.widget.ReadingMotivationDialog;
import com.welveria.network.callback.LoadingCallback;
import com.welveria.statusbar.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

public class ReadActivity extends BaseActivity {

    private static final String TAG = "ReadActivity";
    /**
     * Message codes for mHandler: WHAT_CATEGORY scrolls the catalogue to the loader's chapter,
     * WHAT_CHAPTER opens the current chapter, and WHAT_MOTIVATION runs one five-second step of the
     * reading timer; onDestroy removes all three so no queued step runs after the loader is
     * closed.
     */
    private static final int WHAT_CATEGORY = 0x1;
    private static final int WHAT_CHAPTER = 0x2;
    private static final int WHAT_MOTIVATION = 0x3;

    // 激励视频看完后要执行的操作
    private static final int AD_FOR_LISTEN = 0;
    /**
     * proceedAfterAd switches on these values; adPurpose starts at -1, which matches none of them,
     * so a reward video that ends before any purpose was set leads to no further action.
     */
    private static final int AD_FOR_DOWNLOAD = 1;
    private static final int AD_FOR_MOTIVATION = 2;

    /**
     * Keys read back in initView, where both default to -1 when absent; open(context, bookId)
     * passes -1 as the chapter index so initData keeps the saved position and makes no extra jump.
     */
    public static final String EXTRA_BOOK_ID = "extra_book_id";
    public static final String EXTRA_CHAPTER_INDEX = "extra_chapter_index";
    /**
     * onActivityResult re-reads the full-screen setting and reapplies the navigation bar only when
     * a result carries this request code.
     */
    public static final int REQUEST_MORE_SETTING = 1;
    /**
     * Book id from the intent, -1 when the extra is missing; it is also written under
     * readingBookIdKey in SpUtils and is the key for every request and table lookup here.
     */
    private int bookId;
    /**
     * Position within chapterIds, not a chapter id: it starts as the intent extra (-1 for none),
     * follows the loader through onChapterChange and is raised to 0 by startDownload; comments,
     * listening, history, the popup and the final report all index chapterIds with it.
     */
    private int chapterIndex;
    /**
     * True once the book is on the shelf: seeded from novelDetail.getInShelf() == 1 and set after
     * AddBookShelfTask succeeds; it hides the add button and decides whether back asks before
     * leaving.
     */
    private boolean inShelf;
    private NovelBean.DataBean novelDetail;
    /**
     * Chapter ids in reading order, replaced in initView by ReadUtils.getChapterIds; every
     * position coming from PageLoader or the catalogue is used as an index into this list.
     */
    private List<Integer> chapterIds = new ArrayList<>();
    /**
     * Data from the areaArticleTop request, null until it succeeds; its first() item is the reward
     * video for the motivation prompt and readingDuration is what the result screen receives.
     */
    private ADBean.DataBean topAdData;
    /**
     * Set in initData; onDestroy subtracts it from the current time to get the seconds reported
     * for the chapter.
     */
    private long startReadTime;
    @BindView(R.id.read_dl_slide)
    DrawerLayout mDlSlide;
    @BindView(R.id.read_pv_page)
    PageView mPvPage;
    @BindView(R.id.recycler_category)
    RecyclerView mRvCategory;
    @BindView(R.id.read_ll_bottom_menu)
    LinearLayout mLlBottomMenu;
    @BindView(R.id.read_tv_page_tip)
    TextView mTvPageTip;
    @BindView(R.id.read_sb_chapter_progress)
    SeekBar mSbChapterProgress;
    @BindView(R.id.read_tv_category)
    TextView mTvCategory;
    @BindView(R.id.read_tv_night_mode)
    TextView mTvNightMode;
    @BindView(R.id.read_tv_setting)
    TextView mTvSetting;
    @BindView(R.id.container_ad_bottom)
    FrameLayout containerAdBottom;
    @BindView(R.id.read_tv_pre_chapter)
    TextView mTvPreChapter;
    @BindView(R.id.read_tv_next_chapter)
    TextView mTvNextChapter;
    // 广告
    private TTAdNative ttAdNative;
    /**
     * Held only between load and show of a CSJ reward video; showRewardVideoAd clears it right
     * after showing.
     */
    private TTRewardVideoAd ttRewardVideoAd;

    /**
     * Created in initView around the PageLoader; the brightness observer, back handling and
     * dismissPanels all ask it whether it is showing or following system brightness.
     */
    private ReadSettingDialog mSettingDialog;
    /**
     * Obtained from mPvPage for novelDetail in initView and set to null in onDestroy after
     * closeBook.
     */
    private PageLoader mPageLoader;
    /**
     * The four slide animations are loaded together by initAnimations on the first toggleMenu
     * call.
     */
    private Animation mTopInAnim;
    private Animation mTopOutAnim;
    private Animation mBottomInAnim;
    private Animation mBottomOutAnim;
    private CategoryAdapter mCategoryAdapter;
    /**
     * SCREEN_DIM_WAKE_LOCK made in initView, acquired in onResume and released in onPause, so the
     * screen is kept on only while the reader is in the foreground.
     */
    private PowerManager.WakeLock mWakeLock;

    /**
     * Settings URIs the brightness observer listens on; onChange compares the incoming Uri with
     * each of the three to pick its branch.
     */
    private final Uri mBrightModeUri = Settings.System.getUriFor("screen_brightness_mode");
    private final Uri mBrightUri = Settings.System.getUriFor("screen_brightness");
    private final Uri mBrightAdjUri = Settings.System.getUriFor("screen_auto_brightness_adj");
    /**
     * Bound to the main looper so every case can touch views and the PageLoader directly.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_CATEGORY:
                    // 移动到选中的位置
                    mRvCategory.scrollToPosition(mPageLoader.getChapterPos());
                    break;
                case WHAT_CHAPTER:
                    mPageLoader.openChapter();
                    break;
                case WHAT_MOTIVATION:
                    // 激励计时
                    if (BizUtils.shouldShowMotivationPrompt()) {
                        showMotivationDialog();
                    } else {
                        // 继续计时，不停检测
                        long oldTime = SpUtils.getLong("motivation_total_time", 0L);
                        // Five units per 5000 ms step, so the stored total counts seconds of
                        // reading.
                        SpUtils.putLong("motivation_total_time", oldTime + 5);
                        sendEmptyMessageDelayed(WHAT_MOTIVATION, 5000);
                    }
                    break;
            }
        }
    };
    /**
     * Registered in initView and unregistered in onDestroy; the battery level falls back to 0 when
     * the extra is missing, and ACTION_TIME_TICK arrives once a minute, so the page clock
     * refreshes at that rate.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                int level = intent.getIntExtra("level", 0);
                mPageLoader.updateBattery(level);
            } else if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                mPageLoader.updateTime();
            }
        }
    };
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, the
     * main thread, so onChange runs there and may call BrightnessUtils on the window.
     */
    private final ContentObserver mBrightObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // The one-argument form forwards a null Uri, which equals none of the three URIs and
            // lands in the final logging branch.
            this.onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange);
            // Self-caused changes are ignored, and nothing is applied unless the setting dialog
            // reports that brightness follows the system.
            if (selfChange || !mSettingDialog.isBrightFollowSystem()) {
                return;
            }

            // A mode switch is only logged; brightness is applied in the value and adjustment
            // branches, each of which also checks the current mode.
            if (mBrightModeUri.equals(uri)) { // 亮度模式改变
                Log.d(TAG, "亮度模式改变");
            } else if (mBrightUri.equals(uri) // 亮度值改变
                    && !BrightnessUtils.isAutoBrightness(ReadActivity.this)) {// 当前为手动模式
                Log.d(TAG, "亮度模式为手动模式 值改变");
                // Manual mode: the window brightness is set to the system value read back through
                // BrightnessUtils, so the reader tracks the system slider.
                BrightnessUtils.setBrightness(ReadActivity.this, BrightnessUtils.getScreenBrightness(ReadActivity.this));
            } else if (mBrightAdjUri.equals(uri) // 亮度调整值改变
                    && BrightnessUtils.isAutoBrightness(ReadActivity.this)) {// 当前为自动模式
                Log.d(TAG, "亮度模式为自动模式 值改变");
                // Auto mode: an adjustment change resets the window through setDefaultBrightness
                // instead of copying a value.
                BrightnessUtils.setDefaultBrightness(ReadActivity.this);
            } else {
                Log.d(TAG, "亮度调整 其他");
            }
        }
    };
    /**
     * Night mode, full screen and the observer flag; initView replaces the first two with the
     * values saved in ReadSettingManager.
     */
    private boolean isNightMode = false;
    private boolean isFullScreen = false;
    /**
     * Guards the observer so onStart never registers it twice and onStop never unregisters it when
     * it is not registered.
     */
    private boolean isBrightObserverRegistered = false;
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity is started. The intent carries the duration as the "duration" extra,
     * parseResult ignores the result, and whatever comes back the callback restarts the
     * WHAT_MOTIVATION timer.
     */
    private final ActivityResultLauncher<Integer> motivationResultLauncher = registerForActivityResult(new ActivityResultContract<Integer, Uri>() {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Integer input) {
            return new Intent(context, ReadingMotivationResultActivity.class)
                    .putExtra("duration", input);
        }

        @Override
        public Uri parseResult(int resultCode, @Nullable Intent intent) {
            return null;
        }
    }, uri -> {
        mHandler.sendEmptyMessage(WHAT_MOTIVATION);
    });

    /**
     * First ad from the last CSJ banner-express load.
     */
    private TTNativeExpressAd ttBannerAd;
    private ExpressRewardVideoAD gdtRewardVideoAd;
    /**
     * Ads from the last CSJ native-express load; the dislike callback removes a dismissed ad from
     * this list.
     */
    private List<TTNativeExpressAd> ttNativeExpressAds;
    private NativeExpressAD2 nativeExpressAd2;
    /**
     * First item of the last GDT native express load, destroyed when the ad is closed or when a
     * new GDT load starts.
     */
    private NativeExpressADData2 nativeExpressAdData;
    /**
     * Every GDT ad data item received is appended here across loads.
     */
    private final List<NativeExpressADData2> nativeExpressAdDataList = new ArrayList<>();
    /**
     * Built once by createBannerAd and returned on later calls.
     */
    private UnifiedBannerView unifiedBannerView;

    /**
     * Requests audio for the chapter after chapterIndex with a null callback, so no result is
     * handled here; with 10 chapters and index 9, nextIndex 10 is not below size 10 and nothing is
     * sent.
     */
    private void preloadNextChapterAudio(int chapterIndex) {
        int nextIndex = chapterIndex + 1;
        if (nextIndex < chapterIds.size()) {
            int chapterId = chapterIds.get(nextIndex);
            new ChapterAudioTask<>(null).put("chapterId", chapterId).exe();
            Log.d(TAG, "preload next chapter audio, chapter id is " + chapterId);
        }
    }

    /**
     * Called from onStart. The old registration of the same observer is removed first, then the
     * three URIs are added with notifyForDescendants false and the flag is set; any Throwable is
     * logged instead of thrown.
     */
    private void registerBrightnessObserver() {
        try {
            if (mBrightObserver != null && !isBrightObserverRegistered) {
                final ContentResolver resolver = getContentResolver();
                resolver.unregisterContentObserver(mBrightObserver);
                resolver.registerContentObserver(mBrightModeUri, false,
                        mBrightObserver);
                resolver.registerContentObserver(mBrightUri, false,
                        mBrightObserver);
                resolver.registerContentObserver(mBrightAdjUri, false,
                        mBrightObserver);
                isBrightObserverRegistered = true;
            }
        } catch (Throwable throwable) {
            LogUtils.e(TAG, "register mBrightObserver error! " + throwable);
        }
    }

    /**
     * Opens without an explicit chapter: the -1 index makes initData stay on the saved position.
     */
    public static void open(Context context, int bookId) {
        open(context, bookId, -1);
    }

    /**
     * chapterIndex is a position in the chapter list and is handed to skipToChapter after the
     * first chapter is ready; pass -1 to keep the saved position.
     */
    public static void open(Context context, int bookId, int chapterIndex) {
        context.startActivity(new Intent(context, ReadActivity.class)
                .putExtra(EXTRA_BOOK_ID, bookId)
                .putExtra(EXTRA_CHAPTER_INDEX, chapterIndex)
        );
    }

    /**
     * Only the first data item is shown: the container is cleared, listeners report clicks and
     * exposures against the item's id, and the view is added when rendering succeeds. An empty
     * list is appended and leaves the container as it was.
     */
    private void showNativeExpressAds(List<NativeExpressADData2> adDataList, ADBean.DataBean.ListBean item) {
        nativeExpressAdDataList.addAll(adDataList);
        if (adDataList.size() > 0) {
            containerAdBottom.removeAllViews();
            nativeExpressAdData = adDataList.get(0); //固定拿第1条data
            nativeExpressAdData.setAdEventListener(new AdEventListener() {
                @Override
                public void onAdClosed() {
                    // Closing clears the container and frees the data object held in
                    // nativeExpressAdData.
                    containerAdBottom.removeAllViews();
                    nativeExpressAdData.destroy();
                }

                @Override
                public void onClick() {
                    AdReportManager.adClick(item.getId());
                }

                @Override
                public void onExposed() {
                    AdReportManager.statDisplayNumber(item.getId());
                }

                @Override
                public void onRenderSuccess() {
                    // A null ad view leaves the container untouched; otherwise the ad view
                    // replaces its content and the container is made visible.
                    if (nativeExpressAdData.getAdView() != null) {
                        containerAdBottom.removeAllViews();
                        containerAdBottom.setVisibility(View.VISIBLE);
                        containerAdBottom.addView(nativeExpressAdData.getAdView());
                    }
                }

                @Override
                public void onRenderFail() {
                }
            });
            nativeExpressAdData.render();
        }
    }

    /**
     * 加载页底部广告
     */
    private void loadBottomAd() {
        // Requests the areaArticleBottom slot and loads only the first listed ad; the container is
        // hidden when the response has no data or an empty list, and shown before the ad itself
        // arrives.
        new AdTask(new LoadingCallback<ADBean>() {
            @Override
            public void onSuccess(ADBean response) {
                ADBean.DataBean data = response.getData();
                if (data != null) {
                    adDisplayCount = data.getDisplayCount();
                    List<ADBean.DataBean.ListBean> adList = data.getList();
                    if (adList != null && !adList.isEmpty()) {
                        containerAdBottom.setVisibility(View.VISIBLE);
                        loadBannerAd(adList.get(0));
                    } else {
                        containerAdBottom.setVisibility(View.GONE);
                    }
                } else {
                    containerAdBottom.setVisibility(View.GONE);
                }
            }
        }).setTag(this).exe("areaArticleBottom");
    }

    /**
     * 加载评论数量
     */
    private void loadCommentCount() {
        // Asks for the first page of 10 comments only to decide on the comment-list button: it
        // becomes visible when at least one comment comes back and is never hidden here.
        new CommentListTask(new LoadingCallback<CommentBean>() {
            @Override
            public void onSuccess(CommentBean response) {
                CommentBean.DataBean data = response.getData();
                if (data != null) {
                    List<CommentBean.DataBean.ListBean> commentList = data.getList();
                    if (commentList != null && !commentList.isEmpty()) {
                        btnCommentList.setVisibility(View.VISIBLE);
                    }
                }
            }
        }).setTag(this).exe(bookId, 1, 10);
    }

    /**
     * Display count taken from the bottom-ad response.
     */
    private int adDisplayCount;

    /**
     * 加载页顶部广告
     */
    private void loadTopAd() {
        // Requests areaArticleTop and keeps its data; a non-empty list sends one WHAT_MOTIVATION
        // message at once, which starts the five-second timer.
        new AdTask(new LoadingCallback<ADBean>() {
            @Override
            public void onSuccess(ADBean response) {
                topAdData = response.getData();
                List<ADBean.DataBean.ListBean> list = topAdData != null ? topAdData.getList() : null;
                if (list != null && !list.isEmpty()) {
                    mHandler.sendEmptyMessage(WHAT_MOTIVATION);
                }
            }
        }).setTag(this).exe("areaArticleTop");
    }

    /**
     * The adapter starts without data; onCategoryFinish later fills it with the chapter list.
     */
    private void initCategoryList() {
        mCategoryAdapter = new CategoryAdapter(null);
        mRvCategory.setLayoutManager(new LinearLayoutManager(this));
        mRvCategory.setAdapter(mCategoryAdapter);
    }

    /**
     * The dialog's callback sets adPurpose before playing topAdData.first() as a reward video;
     * when first() is null no video plays, proceedAfterAd is not reached and the timer stays
     * stopped.
     */
    private void showMotivationDialog() {
        new ReadingMotivationDialog(this)
                .setCallback(() -> {
                    adPurpose = AD_FOR_MOTIVATION;
                    if (topAdData.first() != null) {
                        showRewardVideoAd(topAdData.first());
                    }
                }).show();
    }

    /**
     * Status bar always; the navigation bar only in full screen, where hideSystemBars had hidden
     * it.
     */
    private void showSystemBars() {
        SystemBarUtils.showUnStableStatusBar(this);
        if (isFullScreen) {
            SystemBarUtils.showUnStableNavBar(this);
        }
    }

    /**
     * containerTop's visibility is the open state: when visible, the out animations start, the top
     * bar, bottom menu and page tip are hidden and the system bars are hidden only if
     * hideStatusBar is true; otherwise both panels become visible before their in animations start
     * and the system bars are shown.
     */
    private void toggleMenu(boolean hideStatusBar) {
        // Makes sure the four animations exist before either branch starts one.
        initAnimations();
        if (containerTop.getVisibility() == View.VISIBLE) {
            // 关闭
            containerTop.startAnimation(mTopOutAnim);
            mLlBottomMenu.startAnimation(mBottomOutAnim);
            containerTop.setVisibility(View.GONE);
            mLlBottomMenu.setVisibility(View.GONE);
            mTvPageTip.setVisibility(View.GONE);

            // The settings button passes false so the bars stay while its dialog is up; the
            // dialog's dismiss listener hides them afterwards.
            if (hideStatusBar) {
                hideSystemBars();
            }
        } else {
            containerTop.setVisibility(View.VISIBLE);
            mLlBottomMenu.setVisibility(View.VISIBLE);
            containerTop.startAnimation(mTopInAnim);
            mLlBottomMenu.startAnimation(mBottomInAnim);

            // 显示SystemBar
            showSystemBars();
        }
    }

    /**
     * The button offers the other mode: in night mode it shows the morning label and icon,
     * otherwise the night ones, with the icon drawn above the text.
     */
    private void updateNightModeView() {
        if (isNightMode) {
            mTvNightMode.setText(StringUtils.getString(R.string.nb_mode_morning));
            Drawable drawableTop = ContextCompat.getDrawable(this, R.drawable.ic_read_menu_morning);
            mTvNightMode.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null, null);
        } else {
            mTvNightMode.setText(StringUtils.getString(R.string.nb_mode_night));
            Drawable drawableTop = ContextCompat.getDrawable(this, R.drawable.ic_read_menu_night);
            mTvNightMode.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null, null);
        }
    }

    /**
     * Called from onStop; clears the flag so the next onStart registers again, and logs any
     * Throwable instead of throwing.
     */
    private void unregisterBrightnessObserver() {
        try {
            if (mBrightObserver != null && isBrightObserverRegistered) {
                getContentResolver().unregisterContentObserver(mBrightObserver);
                isBrightObserverRegistered = false;
            }
        } catch (Throwable throwable) {
            LogUtils.e(TAG, "unregister BrightnessObserver error! " + throwable);
        }
    }

    @Override
    protected boolean configStatusBar() {
        return false;
    }

    /**
     * The add button is shown only while the book is not on the shelf.
     */
    private void updateAddShelfButton() {
        btnAddBookshelf.setVisibility(inShelf ? View.GONE : View.VISIBLE);
    }

    /**
     * On success marks inShelf, shows a toast, posts a BookShelfEvent on the default EventBus and
     * hides the add button. When reached from the back-press dialog the reader stays open after
     * the book is added.
     */
    private void addToBookshelf() {
        new AddBookShelfTask(new LoadingCallback<String>() {
            @Override
            public void onSuccess(String response) {
                inShelf = true;
                ToastUtils.s(ReadActivity.this, "已成功加入书架");
                EventBus.getDefault().post(new BookShelfEvent());
                updateAddShelfButton();
            }
        }).exe(bookId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_read;
    }

    /**
     * Size requested for every banner and native express ad: full screen width by 55 dp in pixels,
     * for example 165 px at a density of 3.
     */
    private final int adWidth = DisplayUtils.getScreenWidth();
    private final int adHeight = DisplayUtils.dpToPx(55.0F);

    /**
     * Picks by area type and then by type string: area 2 loads a banner, area 1 a native express
     * ad, each for "CSJ" or "GDT"; any other area type or type string loads nothing.
     */
    private void loadBannerAd(ADBean.DataBean.ListBean item) {
        switch (item.getAndroidAreaType()) {
            case 2:
                switch (item.getType()) {
                    case "CSJ":
                        /*头条广告*/
                        if (ttAdNative == null) {
                            // One TTAdNative is created on demand and reused by both ad branches
                            // and the reward video.
                            ttAdNative = TTAdManagerHolder.get().createAdNative(this);
                        }
                        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
                        // 创建广告请求参数AdSlot
                        AdSlot adSlot = new AdSlot.Builder()
                                .setCodeId(item.getAndroidKey())//广告代码位ID
                                .setSupportDeepLink(true)
                                .setAdCount(1)
                                .setExpressViewAcceptedSize(adWidth, adHeight)
                                .build();
                        //加载广告，并且设置回调
                        ttAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                            @Override
                            public void onError(int code, String message) {
                                Log.e(TAG, message);
                            }

                            @Override
                            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                                if (ads == null || ads.size() == 0) {
                                    return;
                                }
                                ttBannerAd = ads.get(0);
                                // Banner slides rotate every 30 * 1000 = 30000 ms.
                                ttBannerAd.setSlideIntervalTime(30 * 1000);
                                // Listeners and dislike handling are bound before render so the
                                // render result reaches them.
                                bindExpressAd(ttBannerAd, item);
                                if (ttBannerAd != null) {
                                    ttBannerAd.render();
                                }
                            }
                        });
                        break;
                    case "GDT":
                        /*广点通广告*/
                        // 初始化广点通
                        AdInitManger.initGDT(item.androidAppId);
                        // banner广告
                        createBannerAd(item, containerAdBottom).loadAD();
                        break;
                }
                break;
            case 1:
                switch (item.getType()) {
                    case "CSJ":
                        /*头条广告*/
                        // 创建TTAdNative对象
                        if (ttAdNative == null) {
                            ttAdNative = TTAdManagerHolder.get().createAdNative(this);
                        }
                        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
                        // 创建广告请求参数AdSlot
                        AdSlot adSlot = new AdSlot.Builder()
                                .setCodeId(item.getAndroidKey())//广告代码位ID
                                .setSupportDeepLink(true)
                                .setAdCount(1)
                                .setExpressViewAcceptedSize(adWidth, adHeight)
                                .build();
                        //加载广告，并且设置回调
                        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                            @Override
                            public void onError(int code, String message) {
                                Log.e(TAG, message);
                            }

                            @Override
                            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                                if (ads == null || ads.isEmpty()) {
                                    return;
                                }
                                // Kept so the dislike callback can remove a dismissed ad from this
                                // list.
                                ttNativeExpressAds = ads;
                                for (final TTNativeExpressAd ad : ads) {
                                    // Every returned ad gets its own listener and is rendered;
                                    // each render success replaces the container content, so the
                                    // last ad to render is the one left visible.
                                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                                        @Override
                                        public void onAdClicked(View view, int type) {
                                            AdReportManager.adClick(item.getId());
                                        }

                                        @Override
                                        public void onAdShow(View view, int type) {
                                            AdReportManager.statDisplayNumber(item.getId());
                                        }

                                        @Override
                                        public void onRenderFail(View view, String msg, int code) {
                                        }

                                        @Override
                                        public void onRenderSuccess(View view, float width, float height) {
                                            containerAdBottom.removeAllViews();
                                            containerAdBottom.addView(view);
                                        }
                                    });
                                    setupDislike(ad);
                                    ad.render();
                                }
                            }
                        });
                        break;
                    case "GDT":
                        /*广点通广告*/
                        // 初始化广点通
                        AdInitManger.initGDT(item.androidAppId);
                        // Loads one GDT native express ad at the shared size; onLoadSuccess hands
                        // the list to showNativeExpressAds.
                        nativeExpressAd2 = new NativeExpressAD2(this, item.getAndroidKey(), new NativeExpressAD2.AdLoadListener() {
                            @Override
                            public void onNoAD(AdError adError) {
                            }

                            @Override
                            public void onLoadSuccess(List<NativeExpressADData2> adList) {
                                showNativeExpressAds(adList, item);
                            }
                        });
                        nativeExpressAd2.setAdSize(adWidth, adHeight);
                        nativeExpressAd2.loadAd(1);

                        // The previously held ad data is destroyed here; nativeExpressAdData is
                        // replaced when onLoadSuccess reaches showNativeExpressAds.
                        if (nativeExpressAdData != null) {
                            nativeExpressAdData.destroy();
                        }
                        break;
                }
                break;
        }
    }

    /**
     * First the chapter from the saved record is opened, or chapter 0 when there is no record.
     * Once its content is ready the catalogue is refreshed, and the reader jumps to an explicit
     * chapterIndex whenever the intent named one (0 included). The ad and comment requests run in parallel with this.
     */
    @Override
    public void initData() {
        startReadTime = System.currentTimeMillis();

        BookRecord bookRecord = BizUtils.getBookRecord(bookId);
        checkChapterDownloaded(bookRecord != null ? bookRecord.getChapterPosition() : 0, () -> {
            mPageLoader.refreshChapterList();
            if (chapterIndex >= 0) {
                mPageLoader.skipToChapter(chapterIndex);
            }
        });

        loadTopAd();
        loadBottomAd();
        loadCommentCount();
    }

    /**
     * Records the current chapter only when chapterIndex is a valid position, so the default -1
     * sends nothing; runs from initView and on every chapter change, logging the outcome either
     * way.
     */
    private void addHistory() {
        if (chapterIndex >= 0 && chapterIndex < chapterIds.size()) {
            int chapterId = chapterIds.get(chapterIndex);
            new AddHistoryTask(chapterId, new LoadingCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    Log.e(TAG, "addHistory success, chapterId: " + chapterId);
                }

                @Override
                public void onError(int code, String msg) {
                    Log.e(TAG, "addHistory error, chapterId: " + chapterId + ", message: " + msg);
                }
            }).exe();
        }
    }

    /**
     * Same click and show reporting as the native branch plus dislike handling; a render success
     * replaces the bottom container content with the ad view.
     */
    private void bindExpressAd(TTNativeExpressAd nativeExpressAd, ADBean.DataBean.ListBean item) {
        nativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                AdReportManager.adClick(item.getId());
            }

            @Override
            public void onAdShow(View view, int type) {
                AdReportManager.statDisplayNumber(item.getId());
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e(TAG, msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                containerAdBottom.removeAllViews();
                containerAdBottom.addView(view);
            }
        });
        setupDislike(nativeExpressAd);
    }

    /**
     * A disliked ad is removed from ttNativeExpressAds and destroyed; when that list is null or
     * empty, as when only a banner was loaded, the ad is kept.
     */
    private void setupDislike(TTNativeExpressAd nativeExpressAd) {
        nativeExpressAd.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                if (ttNativeExpressAds == null || ttNativeExpressAds.isEmpty()) {
                    return;
                }
                ttNativeExpressAds.remove(nativeExpressAd);
                nativeExpressAd.destroy();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onShow() {

            }
        });
    }

    /**
     * Reads chapterIds.get(pos), so pos must lie within the list; NovelChapterLoader works with
     * the PageLoader and the book's content URL for that chapter id, then calls back.
     */
    private void checkChapterDownloaded(int pos, NovelChapterLoader.LoadCallback callback) {
        // A chapter that arrives after the reader was destroyed is dropped.
        NovelChapterLoader.checkDownloadChapter(mPageLoader, novelDetail.getChapterContentUrl(), bookId, chapterIds.get(pos), () -> {
            if (!isDestroyed()) {
                callback.onComplete();
            }
        });
    }

    /**
     * Order matters: the intent extras come first, then detail and chapter ids, then history,
     * shelf state and the PageLoader, because the listeners set up below and initData read all of
     * them.
     */
    @Override
    protected void initView() {
        StatusBarHelper.getInstance().init(this);
        // Between API 11 and 17 (below JELLY_BEAN_MR2, from HONEYCOMB) the page view is drawn in
        // software.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // 旧版本系统上使用软件绘制
            mPvPage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // isExitCommonKey stays false while reading and is set true in onDestroy.
        SpUtils.putBoolean(AppConstants.isExitCommonKey, false);
        isNightMode = ReadSettingManager.getInstance().isNightMode();
        isFullScreen = ReadSettingManager.getInstance().isFullScreen();
        bookId = getIntent().getIntExtra(EXTRA_BOOK_ID, -1);
        SpUtils.putInt(AppConstants.readingBookIdKey, bookId);
        chapterIndex = getIntent().getIntExtra(EXTRA_CHAPTER_INDEX, -1);

        novelDetail = ReadUtils.getDetail(this, bookId);
        chapterIds = ReadUtils.getChapterIds(this, bookId);

        addHistory();

        // Only getInShelf() == 1 counts as shelved; any other value shows the add button.
        inShelf = novelDetail.getInShelf() == 1;
        updateAddShelfButton();

        mPageLoader = mPvPage.getPageLoader(novelDetail);
        // The drawer can't be swiped open; the catalogue button is the way in, and back closes it.
        mDlSlide.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDlSlide.setFocusableInTouchMode(false);
        mSettingDialog = new ReadSettingDialog(this, mPageLoader);

        initCategoryList();
        updateNightModeView();

        // 监听
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(mReceiver, intentFilter);
        // 亮度调整
        if (ReadSettingManager.getInstance().isBrightnessAuto()) {
            BrightnessUtils.setDefaultBrightness(this);
        } else {
            BrightnessUtils.setBrightness(this, ReadSettingManager.getInstance().getBrightness());
        }

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "ireader:keep bright");

        // Deferred with post until the page view has been attached and laid out.
        mPvPage.post(() -> hideSystemBars());
        btnBack.setOnClickListener(v -> {
            finish();
        });
        // Applies the bottom margin for the saved full-screen setting.
        updateBottomMenuMargin();
        mPageLoader.setOnPageChangeListener(new PageLoader.OnPageChangeListener() {
            @Override
            public void onChapterChange(int pos) {
                // chapterIndex follows the loader first, so the download check, audio preload and
                // history all use the new chapter.
                chapterIndex = pos;
                // The catalogue highlights and scrolls to the chapter only once its content is
                // ready.
                checkChapterDownloaded(pos, () -> {
                    mCategoryAdapter.setChapterPosition(chapterIndex);
                    // 移动到选中的位置
                    mRvCategory.scrollToPosition(chapterIndex);
                });
                preloadNextChapterAudio(chapterIndex);
                addHistory();
            }

            @Override
            public void requestChapters(List<TxtChapter> requestChapters) {
                // Scrolls the catalogue through the handler to the loader's chapter and hides the
                // page tip.
                mHandler.sendEmptyMessage(WHAT_CATEGORY);
                mTvPageTip.setVisibility(View.GONE);
            }

            @Override
            public void onCategoryFinish(List<TxtChapter> chapters) {
                mCategoryAdapter.setData(chapters);
            }

            @Override
            public void onPageCountChange(int count) {
                // The bar uses 0-based page positions: 12 pages give max 11, and a count of 0
                // gives max 0 rather than -1.
                mSbChapterProgress.setMax(Math.max(0, count - 1));
                mSbChapterProgress.setProgress(0);
                // 如果处于加载中或错误状态，那么就禁止滑动
                if (mPageLoader.getPageStatus() == PageLoader.STATUS_LOADING
                        || mPageLoader.getPageStatus() == PageLoader.STATUS_ERROR) {
                    mSbChapterProgress.setEnabled(false);
                } else {
                    mSbChapterProgress.setEnabled(true);
                }

            }

            @Override
            public void onPageChange(int pos) {
                SeekBar bar = mSbChapterProgress;
                // Posted to the seek bar so the progress is set on the UI thread.
                bar.post(() -> bar.setProgress(pos));
            }
        });
        mSbChapterProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The tip appears only while the bottom menu is open and counts from 1: progress 0
                // with max 11 reads "1/12".
                if (mLlBottomMenu.getVisibility() == View.VISIBLE) {
                    mTvPageTip.setText((progress + 1) + "/" + (mSbChapterProgress.getMax() + 1));
                    mTvPageTip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int pagePos = mSbChapterProgress.getProgress();
                // Only jumps when the bar was left on a page other than the current one.
                if (pagePos != mPageLoader.getPagePos()) {
                    mPageLoader.skipToPage(pagePos);
                }
                mTvPageTip.setVisibility(View.GONE);
            }
        });
        mPvPage.setTouchListener(new PageView.TouchListener() {
            @Override
            public boolean onTouch() {
                // false when dismissPanels closed the menu or the settings dialog, true when
                // nothing was open.
                return !dismissPanels();
            }

            @Override
            public void center() {
                // A tap in the centre opens or closes the menu and hides the bars on close.
                toggleMenu(true);
            }

            @Override
            public void prePage() {
            }

            @Override
            public void nextPage() {
            }

            @Override
            public void cancel() {
            }
        });
        mCategoryAdapter.setOnClickCallback((v, pos) -> {
            // The drawer closes at once; the jump waits until checkChapterDownloaded reports the
            // chapter ready.
            mDlSlide.closeDrawer(Gravity.START);
            checkChapterDownloaded(pos, () -> {
                mPageLoader.skipToChapter(pos);
                // 移动到选中的位置
                mRvCategory.scrollToPosition(pos);
            });
        });
        mTvCategory.setOnClickListener(v -> {
            // Highlights and scrolls to the current chapter only when the catalogue has items.
            if (mCategoryAdapter.getItemCount() > 0) {
                int chapterPos = mPageLoader.getChapterPos();
                mCategoryAdapter.setChapterPosition(chapterPos);
                // 移动到指定位置
                mRvCategory.scrollToPosition(chapterPos);
            }
            // The menu is closed and the bars hidden before the drawer opens.
            toggleMenu(true);
            mDlSlide.openDrawer(Gravity.START);
        });
        mTvSetting.setOnClickListener(v -> {
            // The menu closes but the bars stay until the settings dialog is dismissed.
            toggleMenu(false);
            mSettingDialog.show();
        });
        mTvPreChapter.setOnClickListener(v -> {
            // The catalogue is synced only when the loader reports that the skip took place; the
            // same holds for the next-chapter button.
            if (mPageLoader.skipPreChapter()) {
                mCategoryAdapter.setChapterPosition(mPageLoader.getChapterPos());
                // 移动到选中的位置
                mRvCategory.scrollToPosition(mPageLoader.getChapterPos());
            }
        });
        mTvNextChapter.setOnClickListener(v -> {
            if (mPageLoader.skipNextChapter()) {
                mCategoryAdapter.setChapterPosition(mPageLoader.getChapterPos());
                // 移动到选中的位置
                mRvCategory.scrollToPosition(mPageLoader.getChapterPos());
            }
        });
        mTvNightMode.setOnClickListener(v -> {
            isNightMode = !isNightMode;
            mPageLoader.setNightMode(isNightMode);
            updateNightModeView();
        });
        // Bars are hidden again every time the settings dialog closes.
        mSettingDialog.setOnDismissListener(dialog -> hideSystemBars());

        // 评论
        btnComment.setOnClickListener(view -> {
            // getEnableComment() == 1 allows comments; the dialog receives the id of the current
            // chapter, otherwise a toast says comments are closed.
            if (novelDetail.getEnableComment() == 1) {
                new CommentDialog(view.getContext(), chapterIds.get(chapterIndex))
                        .show();

                report(100047);
            } else {
                ToastUtils.s(view.getContext(), "评论功能已关闭");
            }
        });

        // 查看评论
        btnCommentList.setOnClickListener(view -> {
            CommentActivity.open(view.getContext(), bookId, chapterIds.get(chapterIndex));
        });

        // 切换目录顺序
        btnIndex.setOnClickListener(view -> {
            // The button's selected state is the reverse-order flag: a new LinearLayoutManager
            // with reverseLayout set to it flips the list, then the view scrolls back to the
            // adapter's current position.
            boolean targetState = !view.isSelected();
            view.setSelected(targetState);

            mRvCategory.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.VERTICAL, targetState));
            mRvCategory.scrollToPosition(mCategoryAdapter.currentPosition());
        });

        btnAddBookshelf.setOnClickListener(view -> {
            addToBookshelf();
        });
    }

    /**
     * Runs for every result: the status bar is hidden again first; only REQUEST_MORE_SETTING
     * re-reads full screen, updates the menu margin when it changed and then hides or shows the
     * navigation bar.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        SystemBarUtils.hideStableStatusBar(this);
        if (requestCode == REQUEST_MORE_SETTING) {
            boolean fullScreen = ReadSettingManager.getInstance().isFullScreen();
            if (isFullScreen != fullScreen) {
                isFullScreen = fullScreen;
                updateBottomMenuMargin();
            }

            // 隐藏虚拟按键
            if (isFullScreen) {
                SystemBarUtils.hideStableNavBar(this);
            } else {
                SystemBarUtils.showStableNavBar(this);
            }
        }
    }
    /**
     * Back closes one thing at a time: the menu (unless in full screen, where it goes on to exit),
     * else the settings dialog, else the drawer. Only when nothing was closed does it leave, first
     * asking to add the book if it is not on the shelf.
     */
    @Override
    public void onBackPressed() {
        if (containerTop.getVisibility() == View.VISIBLE) {
            // 非全屏下才收缩，全屏下直接退出
            if (!ReadSettingManager.getInstance().isFullScreen()) {
                toggleMenu(true);
                return;
            }
        } else if (mSettingDialog.isShowing()) {
            mSettingDialog.dismiss();
            return;
        } else if (mDlSlide.isDrawerOpen(Gravity.LEFT)) {
            mDlSlide.closeDrawer(Gravity.LEFT);
            return;
        }
        // Cancel finishes the reader; confirm only adds the book and keeps the reader open.
        if (!inShelf) {
            new ConfirmDialog(this)
                    .setMessage(getString(R.string.check_shelf_content))
                    .setCallback(new ConfirmDialog.Callback() {
                        @Override
                        public void onCancel() {
                            finish();
                        }

                        @Override
                        public void onConfirm() {
                            addToBookshelf();
                        }
                    })
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Which action proceedAfterAd runs; set just before a reward video is requested and -1 until
     * then.
     */
    private int adPurpose = -1;
    /**
     * Chosen in the download dialog and passed with chapterIndex to DownloadActivity.openDownload;
     * true picks the 50-chapter option, false all chapters.
     */
    private boolean downloadPreFifty = true;
    /**
     * Built once and reused by the listen and download flows, each of which replaces its text and
     * button listener.
     */
    private AdTipsDialog adTipsDialog;

    /**
     * ButterKnife routes the listen, download, more and share icons here.
     */
    @OnClick({R.id.iv_listen, R.id.iv_download, R.id.iv_more, R.id.iv_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_listen:
                onListenClick();
                break;
            case R.id.iv_download:
                onDownloadClick();
                break;
            case R.id.iv_more:
                showMorePop();
                break;
            case R.id.iv_share:
                showShareDialog();
                break;
        }
    }

    @BindView(R.id.btn_back)
    View btnBack;

    @BindView(R.id.btn_comment)
    View btnComment;

    @BindView(R.id.btn_comment_list)
    View btnCommentList;

    @BindView(R.id.container_top)
    View containerTop;

    @BindView(R.id.btn_index)
    View btnIndex;

    @BindView(R.id.btn_add_bookshelf)
    View btnAddBookshelf;

    /**
     * Requests areaArticleDownload. With an ad it sets adPurpose and prepares the tips dialog,
     * whose button plays the first ad as a reward video so that proceedAfterAd opens the download
     * dialog; with no ad it opens the download dialog directly.
     */
    private void onDownloadClick() {
        report(100039);
        new AdTask(new LoadingCallback<ADBean>() {
            @Override
            public void onSuccess(ADBean response) {
                ADBean.DataBean data = response.getData();
                List<ADBean.DataBean.ListBean> list = data != null ? data.getList() : null;
                if (list != null && !list.isEmpty()) {
                    adPurpose = AD_FOR_DOWNLOAD;
                    if (adTipsDialog == null) {
                        adTipsDialog = new AdTipsDialog(ReadActivity.this);
                    }
                    adTipsDialog.setTvContent("亲，下载需要观看完一段完整小视频");
                    adTipsDialog.setListener(new AdTipsDialog.OnFreeClickListener() {
                        @Override
                        public void onBtnClick() {
                            report(100040);
                            // The list was checked non-empty above, so get(0) has an item.
                            showRewardVideoAd(data.getList().get(0));
                        }
                    });
                } else {
                    showDownloadDialog();
                }
            }
        }).exe("areaArticleDownload");
    }

    /**
     * When BizUtils asks for an ad before listening, the book is marked to skip that ad before the
     * request is sent; with an ad the tips dialog plays it and proceedAfterAd opens the listening
     * screen, and with no ad or no requirement ListenBookActivity opens for the current chapter id
     * directly.
     */
    private void onListenClick() {
        report(100035);
        if (BizUtils.shouldShowAdBeforeListenBook(bookId)) {
            BizUtils.ignoreAdBeforeListenBook(bookId);
            new AdTask(new LoadingCallback<ADBean>() {
                @Override
                public void onSuccess(ADBean response) {
                    ADBean.DataBean data = response.getData();
                    List<ADBean.DataBean.ListBean> list = data != null ? data.getList() : null;
                    if (list != null && !list.isEmpty()) {
                        adPurpose = AD_FOR_LISTEN;
                        if (adTipsDialog == null) {
                            adTipsDialog = new AdTipsDialog(ReadActivity.this);
                        }
                        adTipsDialog.setTvContent("亲，听书需要观看完一段完整小视频");
                        adTipsDialog.setListener(new AdTipsDialog.OnFreeClickListener() {
                            @Override
                            public void onBtnClick() {
                                report(100036);
                                showRewardVideoAd(data.getList().get(0));
                            }
                        });
                    } else {
                        // 没广告，进入听书页
                        report(100037);
                        ListenBookActivity.open(ReadActivity.this, bookId, chapterIds.get(chapterIndex), true);
                    }
                }
            }).exe("areaArticleAudio");
        } else {
            ListenBookActivity.open(ReadActivity.this, bookId, chapterIds.get(chapterIndex), true);
        }
    }

    private ReadMorePop readMorePop;

    /**
     * Built on first use with the then-current chapter id and reused afterwards, anchored below
     * the more icon.
     */
    private void showMorePop() { //更多
        if (readMorePop == null) {
            readMorePop = new ReadMorePop(this, novelDetail.getArticleId(), chapterIds.get(chapterIndex), novelDetail);
        }
        readMorePop.showAsDropDown(findViewById(R.id.iv_more));

        report(100044);
    }

    /**
     * A share type of "thirdParty" sets the flag in ShareConfig; the description comes from the
     * local share data and the link from getArticleShareUrl.
     */
    private void showShareDialog() {
        new ShareDialog(this, new ShareConfig(novelDetail.getArticleShareLocal().getDesc(), novelDetail.getArticleShareUrl(),
                TextUtils.equals("thirdParty", novelDetail.getArticleShareType()))).show();
    }

    /**
     * The dialog appears only when more than 50 chapters lie past chapterIndex: 120 chapters at
     * index 60 gives 120 > 110 and shows it, while 100 chapters gives 100 > 110, false, and
     * nothing happens.
     */
    private void showDownloadDialog() { //下载
        if (ReadUtils.getChapters(this, bookId).size() > chapterIndex + 50) {
            //可选择下载全部章节或50章
            new DownloadChapterDialog(this).setOnClickItemListener(new DownloadChapterDialog.ClickItemListener() {
                @Override
                public void onDownloadFifty() {  //前50章
                    downloadPreFifty = true;
                    startDownload();

                    report(100041);
                }

                @Override
                public void onDownloadAll() {  // 全部
                    downloadPreFifty = false;
                    startDownload();
                    report(100042);
                }

                @Override
                public void onCancel() {  // 取消
                    report(100043);
                }
            });
        }
    }
    /**
     * Called when a reward video closes, is skipped, errors or fails to load, so the chosen action
     * goes ahead whether or not the video was watched to the end. The motivation case needs
     * topAdData for its duration and restarts the timer through the launcher callback.
     */
    private void proceedAfterAd() {
        switch (adPurpose) {
            case AD_FOR_LISTEN:
                ListenBookActivity.open(ReadActivity.this, bookId, chapterIds.get(chapterIndex), true);
                break;
            case AD_FOR_DOWNLOAD:
                showDownloadDialog();
                break;
            case AD_FOR_MOTIVATION:
                if (topAdData != null) {
                    motivationResultLauncher.launch(topAdData.readingDuration);
                }
                break;
        }
    }

    /**
     * CSJ shows the video as soon as it loads; GDT shows it once the video is cached. Any other
     * type string does nothing, so proceedAfterAd is not called.
     */
    private void showRewardVideoAd(ADBean.DataBean.ListBean item) { // 奖励广告

        switch (item.getType()) {
            case "CSJ": //csj 穿山甲广告
                if (ttAdNative == null) {
                    ttAdNative = TTAdManagerHolder.get().createAdNative(this);
                }
                TTAdManagerHolder.get().requestPermissionIfNecessary(this);
                // The user id comes from the stored uuidKey, with vertical orientation.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(item.getAndroidKey())
                        .setUserID(SpUtils.getString(AppConstants.uuidKey, ""))
                        .setOrientation(TTAdConstant.VERTICAL)
                        .build();
                ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        proceedAfterAd();
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        ttRewardVideoAd = ad;
                        ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                AdReportManager.statDisplayNumber(item.getId());
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                AdReportManager.adClick(item.getId());
                            }

                            @Override
                            public void onAdClose() {
                                proceedAfterAd();
                            }

                            @Override
                            public void onVideoComplete() {
                            }

                            @Override
                            public void onVideoError() {
                                proceedAfterAd();
                            }

                            @Override
                            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {
                            }

                            @Override
                            public void onSkippedVideo() {
                                proceedAfterAd();
                            }

                            @Override
                            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                            }
                        });
                        // The scene name "listen_book" is used for every purpose; the field is
                        // dropped right after show and the listener keeps working through the ad
                        // itself.
                        ttRewardVideoAd.showRewardVideoAd(ReadActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "listen_book");
                        ttRewardVideoAd = null;

                    }

                    @Override
                    public void onRewardVideoCached(TTRewardVideoAd rt) {
                    }

                    @Override
                    public void onRewardVideoCached() {

                    }
                });
                break;
            case "GDT": //gdt 广点通广告
                AdInitManger.initGDT(item.androidAppId);
                // The field is assigned before loadAD, so onVideoCached can read it to show the
                // ad.
                gdtRewardVideoAd = new ExpressRewardVideoAD(this, item.getAndroidKey(), new ExpressRewardVideoAdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onVideoCached() {
                        gdtRewardVideoAd.showAD(ReadActivity.this);
                    }

                    @Override
                    public void onShow() {
                        AdReportManager.statDisplayNumber(item.getId());
                    }

                    @Override
                    public void onExpose() {

                    }

                    @Override
                    public void onError(AdError error) {
                        proceedAfterAd();
                    }

                    @Override
                    public void onReward(Map<String, Object> map) {

                    }

                    @Override
                    public void onClick() {
                        AdReportManager.adClick(item.getId());
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onClose() {
                        proceedAfterAd();
                    }
                });
                gdtRewardVideoAd.setVolumeOn(true);
                gdtRewardVideoAd.loadAD();
                VideoAdValidity videoAdValidity = gdtRewardVideoAd.checkValidity();
                // 校验结果暂不做处理
                switch (videoAdValidity) {
                    case SHOWED:
                    case NONE_CACHE:
                    case OVERDUE:
                    case VALID:
                        break;
                }
                break;
        }

    }

    /**
     * Builds the GDT banner once and adds it to the container; later calls return the same view
     * without adding it again. On no ad the view is removed from the container and destroyed.
     */
    private UnifiedBannerView createBannerAd(ADBean.DataBean.ListBean item, ViewGroup container) {
        if (unifiedBannerView != null) {
            return unifiedBannerView;
        }
        // 创建广告对象
        unifiedBannerView = new UnifiedBannerView(this, item.getAndroidKey(), new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                if (unifiedBannerView != null) {
                    container.removeView(unifiedBannerView);
                    unifiedBannerView.destroy();
                }
            }

            @Override
            public void onADReceive() {
                Log.i(TAG, "onADReceive");
            }

            @Override
            public void onADExposure() {
                AdReportManager.statDisplayNumber(item.getId());
            }

            @Override
            public void onADClosed() {
            }

            @Override
            public void onADClicked() {
                AdReportManager.adClick(item.getId());
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpenOverlay() {
            }

            @Override
            public void onADCloseOverlay() {
            }
        });
        // The new banner replaces whatever the container held.
        container.removeAllViews();
        container.addView(unifiedBannerView);
        return unifiedBannerView;
    }

    /**
     * The bars are hidden first in every case, then either the menu or the settings dialog is
     * closed, never both in one call; the result is true when something was closed.
     */
    private boolean dismissPanels() {
        hideSystemBars();
        if (containerTop.getVisibility() == View.VISIBLE) {
            toggleMenu(true);
            return true;
        }

        if (mSettingDialog.isShowing()) {
            mSettingDialog.dismiss();
            return true;
        }

        return false;
    }

    /**
     * Status bar always; the navigation bar only in full screen, matching showSystemBars.
     */
    private void hideSystemBars() {
        SystemBarUtils.hideStableStatusBar(this);
        if (isFullScreen) {
            SystemBarUtils.hideStableNavBar(this);
        }
    }

    /**
     * In full screen the bottom menu is lifted by the navigation bar height so the bar does not
     * cover it; otherwise the margin goes back to 0.
     */
    private void updateBottomMenuMargin() {
        final ReadSettingManager rsm = ReadSettingManager.getInstance();
        if (rsm.isFullScreen()) {
            // 获取之前的LayoutParams
            final ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) mLlBottomMenu.getLayoutParams();
            // 更新
            p.bottomMargin = ScreenUtils.getNavigationBarHeight();
            // 重新设置
            mLlBottomMenu.setLayoutParams(p);
        } else {
            // 获取之前的LayoutParams
            final ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) mLlBottomMenu.getLayoutParams();
            // 更新
            p.bottomMargin = 0;
            // 重新设置
            mLlBottomMenu.setLayoutParams(p);
        }
    }

    /**
     * mTopInAnim doubles as the loaded flag; the two out animations are shortened to 200 ms.
     */
    private void initAnimations() {
        if (mTopInAnim != null) {
            return;
        }

        mTopInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
        mTopOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
        mBottomInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
        mBottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
        mTopOutAnim.setDuration(200);
        mBottomOutAnim.setDuration(200);
    }

    /**
     * Connector.getDatabase() makes sure the LitePal database exists before any access. The book
     * is saved to the BookDataBaseBean table only when no stored row has the same bookId, found by
     * scanning all rows, so repeated downloads keep one row per book.
     */
    private void startDownload() {
        Connector.getDatabase();
        BookDataBaseBean book = new BookDataBaseBean();
        book.setBookId(bookId);
        book.setBookName(novelDetail.getArticleName());
        boolean canLoad = true;
        List<BookDataBaseBean> dataBaseBeans = DataSupport.findAll(BookDataBaseBean.class);
        for (BookDataBaseBean savedBook : dataBaseBeans) {
            if (savedBook.getBookId() == bookId) {
                canLoad = false;
                break;
            }
        }
        if (canLoad) {
            book.save();
        }

        Toast.makeText(ReadActivity.this, "开始下载", Toast.LENGTH_SHORT).show();
        // 避免章节下标为负
        if (chapterIndex < 0) {
            chapterIndex = 0;
        }
        // DownloadActivity.openDownload starts MyIntentService from chapterIndex
        DownloadActivity.openDownload(ReadActivity.this, novelDetail.getArticleName(), 0, bookId, chapterIndex, downloadPreFifty);

    }

    /**
     * Releases the wake lock and saves the reading position each time the reader leaves the
     * foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mWakeLock.release();
        mPageLoader.saveRecord();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWakeLock.acquire();
    }

    /**
     * With volume page turning on, volume down goes forward and volume up back, returning the
     * loader's result; other keys, or the setting off, fall to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isVolumeTurnPage = ReadSettingManager.getInstance().isVolumeTurnPage();
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (isVolumeTurnPage) {
                    return mPageLoader.skipToNextPage();
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (isVolumeTurnPage) {
                    return mPageLoader.skipToPrePage();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The exit flag, receiver and pending handler messages are cleared before the report so no
     * timer tick runs against a closed loader.
     */
    @Override
    protected void onDestroy() {

        SpUtils.putBoolean(AppConstants.isExitCommonKey, true);//退出阅读
        unregisterReceiver(mReceiver);
        mHandler.removeMessages(WHAT_CATEGORY);
        mHandler.removeMessages(WHAT_CHAPTER);
        mHandler.removeMessages(WHAT_MOTIVATION);

        // chapterIndex tracks the last position passed to onChapterChange; it stays -1 when the
        // reader is left before a chapter was shown, and then there is nothing to report.
        if (chapterIndex >= 0) {
            List<ReadTimeRequestBean.ChapterListBean> chapterListBeans = new ArrayList<>();

            ReadTimeRequestBean.ChapterListBean chapterListBean = new ReadTimeRequestBean.ChapterListBean();
            chapterListBean.setChapterId(chapterIds.get(chapterIndex));
            // Whole seconds since initData, truncated: 95400 ms gives 95.
            chapterListBean.setReadTime((int) ((System.currentTimeMillis() - startReadTime) / 1000l));

            chapterListBeans.add(chapterListBean);

            // Integer percent by position: index 4 of 20 chapters gives 5 * 100 / 20 = 25, and the
            // last chapter gives 100.
            int progress = (chapterIndex + 1) * 100 / chapterIds.size();

            new ReadReportTask(null)
                    .put("articleId", bookId)
                    .put("progress", progress)
                    .put("chapterList", chapterListBeans)
                    .exe();
        }

        // The book is closed and the loader dropped before super.onDestroy.
        mPageLoader.closeBook();
        mPageLoader = null;
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The brightness observer is active only between onStart and onStop, while the reader is
        // visible.
        registerBrightnessObserver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterBrightnessObserver();
    }
}
