/*
 * Shows a paged chapter reader with ads. Chapter files are downloaded, decrypted and split into
 * paragraphs, drawn into page bitmaps by BookPageFactory, and passed to FlipView as a small
 * sliding list. FlipView callbacks, the seek bar, the buttons and the popups all lead into
 * loadChapterAt, loadPreviousChapter or the label handlers. Each of these rebuilds book,
 * pageFactory and pageBitmaps and stores the ReadInfo position under a per-book key. Ad areas are
 * requested through a presenter, and onRequestDataSuccess routes each reply by request code to the
 * page-view, end-of-chapter, bottom or reward ad loaders of two ad SDKs. The first chapter loads
 * only when a battery broadcast arrives after onStart, and per-chapter reading time is sent in
 * onDestroy.
 */
package com.valrovel.cn.read;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.Gson;
import com.luck.picture.lib.tools.ScreenUtils;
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
import com.valrovel.baseutils.ViewBitmapUtils;
import com.valrovel.baseutils.AppConstants;
import com.valrovel.baseutils.FileUtils;
import com.valrovel.baseutils.ToastUtils2;
import com.valrovel.baseutils.SpUtils;
import com.valrovel.baseutils.DisplayUtils;
import com.valrovel.cn.R;
import com.valrovel.cn.base.NoDoubleClickListener;
import com.valrovel.cn.base.fragment.BaseFragment;
import com.valrovel.cn.bean.ADBean;
import com.valrovel.cn.bean.BookDataBaseBean;
import com.valrovel.cn.bean.ChangeFontEvent;
import com.valrovel.cn.bean.CommonResponseBean;
import com.valrovel.cn.bean.ReadTimeRequestBean;
import com.valrovel.cn.biz.AdInitManger;
import com.valrovel.cn.biz.BizUtils;
import com.valrovel.cn.biz.ViewsReportStorage;
import com.valrovel.cn.network.task.CommentTask;
import com.valrovel.cn.presenter.MyPresenter;
import com.valrovel.cn.presenter.NovelPresenter;
import com.valrovel.cn.read.model.Book;
import com.valrovel.cn.read.model.BookShelfEvent;
import com.valrovel.cn.read.model.CaptureBean;
import com.valrovel.cn.read.model.Comment;
import com.valrovel.cn.read.model.CommentBean;
import com.valrovel.cn.read.model.NovelBean;
import com.valrovel.cn.read.util.DownLoadUtils;
import com.valrovel.cn.read.util.MyIntentService;
import com.valrovel.cn.read.util.ReadUtils;
import com.valrovel.cn.read.util.SaveHelper;
import com.valrovel.cn.read.util.YueDuDecrypt;
import com.valrovel.cn.read.util.bookPageUtil.BookPageFactory;
import com.valrovel.cn.read.util.bookPageUtil.Label;
import com.valrovel.cn.read.util.bookPageUtil.ReadInfo;
import com.valrovel.cn.read.view.ErrorActivity;
import com.valrovel.cn.read.view.FlipView;
import com.valrovel.cn.read.view.ReportActivity;
import com.valrovel.cn.read.view.ShareConfig;
import com.valrovel.cn.read.view.ShareDialog;
import com.valrovel.cn.read.view.popupWindow.ContentPopup;
import com.valrovel.cn.read.view.popupWindow.FlipAnimateStylePopup;
import com.valrovel.cn.read.view.popupWindow.LabelPopup;
import com.valrovel.cn.read.view.popupWindow.SettingPopup;
import com.valrovel.cn.read.view.popupWindow.TextPaddingPopup;
import com.valrovel.cn.ui.activity.DownloadActivity;
import com.valrovel.cn.ui.activity.FontActivity;
import com.valrovel.cn.util.StringUtil;
import com.valrovel.cn.util.TTAdManagerHolder;
import com.valrovel.cn.widget.AdTipsDialog;
import com.valrovel.cn.widget.ConfirmDialog;
import com.valrovel.cn.widget.DislikeDialog;
import com.valrovel.cn.widget.DownloadChapterDialog;
import com.valrovel.cn.widget.ReadMorePop;
import com.valrovel.cn.widget.ReadingMotivationDialog;
import com.valrovel.myokhttp.HttpResponse;
import com.welveria.network.callback.LoadingCallback;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

/**
 * Lifecycle order matters here: onCreate reads the arguments and book detail and fetches
 * chapterIds, then initView binds views and installs the flip listener, and onStart registers the
 * battery receiver whose first broadcast loads the opening chapter and creates the popups. Until
 * that broadcast, pageFactory, book and every popup are null, and each click path that uses them
 * has to cope with that.
 */
public class ReadingFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Both argument keys end with a trailing space, so any code that reads or writes these
     * arguments must use the constants rather than retype the text.
     */
    public static final String ARG_FLIP_BOOK_ID = "ARG_FLIP_BOOK_ID ";
    public static final String CAPTURE_POSITION = "CAPTURE_POSITION ";
    public static final String TAG = "ReadingFragment";
    public static final String ACTION_TYPE_DOWNLOAD = "ACTION_TYPE_DOWNLOAD ";
    /**
     * The only message code uiHandler tests for; any other message reaching it is treated as a
     * brightness step whose obj is a Float.
     */
    private static final int MSG_MOTIVATION_CHECK = 1;
    private LinearLayout addShelfLayout;
    private LinearLayout moreMessageLayout;
    private TextView sendCommentView;
    private EditText commentEditText;
    private SeekBar pageSeekBar;
    private FrameLayout bottomAdContainer;
    private ConstraintLayout topMenuLayout;
    private View listenView;
    private View downloadView;
    private View moreView;
    private View backView;
    private TextView commentsCountView;
    private FrameLayout mLineAdWrapper;
    private LinearLayout bottomBarLayout;
    private RelativeLayout readTipsLayout;
    private TextView downloadProgressText;
    /**
     * Holds the contents, day/night, setting and label buttons; setupPageFlip points each of them
     * at this fragment's onClick.
     */
    private LinearLayout[] bottomButtons;
    private FlipView flipView;
    private View feedAdView;
    private TextView lineLoadingText;
    private TextView pvLoadingView;
    private FrameLayout mPvAdWrapper;
    private FrameLayout mPvAdContainer;
    private FrameLayout mLineAdContainer;
    private ImageView dayNightIcon;
    private TextView themeLabel;

    /**
     * Most recent bitmaps drawn for a backward and a forward flip; each is overwritten on every
     * flip rather than kept in a history.
     */
    private Bitmap prePageBitmap;
    private Bitmap nextPageBitmap;
    private boolean isSlidePre = false;
    /**
     * 判断是否需要在onComplete中finish
     */
    private boolean finishOnComplete = false;
    /**
     * Cleared as soon as any flip starts and set again by checkEndAdLayout when enough room is
     * left under the text; addLineAdView and the GDT line banner path check it, so an end ad that
     * arrives after the reader has moved on is not attached.
     */
    private boolean canShowLineAd = true;
    private boolean adsVisible = true;
    /**
     * Pixels left below the last text line of the current page, worked out in checkEndAdLayout;
     * loadEndAd then replaces it with a fixed 500 or 300, and that value is what later GDT bottom
     * ads are sized with.
     */
    private int leftHeight = 0;
    /**
     * Usable ad width in dp (screen width in dp minus 40), filled in by updateScreenWidth during
     * onCreate before any ad request is made.
     */
    private int adWidthDp = 0;
    /**
     * 跳过第一次页内广告加载
     */
    private boolean skipFirstBannerAd = false;
    /**
     * Pages turned forward since the current chapter was loaded; it is reset to 0 by each chapter
     * load, goes down on backward flips and can become negative, and is compared with
     * bottomDisplayCount and the PV intervals.
     */
    private int pageFlipCount = 0;
    /**
     * 是否优先下载前50章
     */
    private boolean preFifty = true;

    /**
     * Both stay -1 until an areaArticlePV reply with items arrives; while the first is -1,
     * onNextPageFlipped skips the PV interval check entirely.
     */
    private int pvFirstInterval = -1;
    private int pvRegularInterval = -1;
    /**
     * Display count from the areaArticleBottom reply; when pageFlipCount reaches this value minus
     * one, the bottom area is requested again (a count of 5 triggers on the 4th forward flip).
     */
    private int bottomDisplayCount = 0;

    private SettingPopup settingPopup;
    private ContentPopup contentPopup;
    private ReadMorePop readMorePopup;
    private LabelPopup labelPopup;

    private FlipAnimateStylePopup flipStylePopup;
    private TextPaddingPopup textPaddingPopup;
    private Long readStartTime = 0L;
    /**
     * Window of page bitmaps handed to FlipView, usually two: a forward flip drops the first and
     * appends the new page, a backward flip drops the last and prepends. Chapter loads and
     * settings changes replace the whole list.
     */
    private List<Bitmap> pageBitmaps = new ArrayList<>();

    /**
     * Starts true so that setupPageFlip hides the top and bottom bars at once; hideChrome and
     * showChrome keep it in step with those views.
     */
    private boolean panelVisible = true;
    /**
     * 初始化弹窗,主题等
     */
    private boolean firstLoad = true;
    private int themeMode;
    /**
     * 背景亮度：0-1
     */
    private volatile float brightness = 1f;
    /**
     * 最近一次开始的亮度渐变，旧的渐变线程见到新值即停止
     */
    private volatile int brightnessFade;

    /**
     * 广播接收电池变化
     */
    private BatteryReceiver batteryReceiver;

    /**
     * 当前电量
     */
    private float batteryLevelRatio;
    private TTNativeExpressAd pvTemplateAd;
    private TTNativeExpressAd lineTemplateAd;
    private TTNativeExpressAd bottomTemplateAd;
    /**
     * Last list item from an areaArticlePV reply, kept after loadPvAd has been called with it.
     */
    private ADBean.DataBean.ListBean pvAdItem;
    /**
     * Set by both chapter loaders and not cleared anywhere in this class, so once any chapter has
     * been loaded onDestroy no longer appends the open reading interval as a separate entry.
     */
    private boolean isLoadingChapter = false;
    /**
     * While true, onNextPageFlipped skips PV ad scheduling; every chapter load resets it to false
     * as its first step.
     */
    private boolean isJumpingToChapter = false;

    /**
     * One entry per chapter id with the seconds credited to it; entries are merged by id and sent
     * as a whole in onDestroy.
     */
    private ArrayList<ReadTimeRequestBean.ChapterListBean> readTimeChapters = new ArrayList<>();

    private int bookId;
    private String articleName;
    private LocalBroadcastManager localBroadcastManager;
    private NovelBean.DataBean bookDetail;
    private boolean inShelf;
    private String chapterContentUrl;
    /**
     * Chapter index passed in by newInstance; -1 means resume from the saved ReadInfo, and any
     * other value is used as an index into chapterIds.
     */
    private int chapterPosition;
    private NovelPresenter novelPresenter;
    /**
     * Chapter index from which a batch download starts; startChapterDownload raises a negative
     * value to 0, and showDownloadChapterDialog compares the chapter count against it plus 50.
     */
    private int downloadStartIndex;
    private MyPresenter adPresenter;
    /**
     * -1 until readArguments loads the id saved for this book; updated by every chapter load and
     * stored again by saveCaptureProgress and onStop.
     */
    private int currentChapterId = -1;
    /**
     * Maps a chapter index (the captureIndex in ReadInfo and the seek bar progress) to the chapter
     * id that downloads, comments and history use; it is replaced with the stored list in
     * onCreate.
     */
    private List<Integer> chapterIds = new ArrayList<>();
    /**
     * The host activity, captured in readArguments and used as the Context for popups, saves,
     * toasts and receiver registration.
     */
    private Context hostContext;
    private Book book;
    private BookPageFactory pageFactory;
    private NativeExpressAD2 pvNativeLoader;
    private NativeExpressADData2 pvNativeAdData;
    private NativeExpressAD2 lineNativeLoader;
    private NativeExpressADData2 lineNativeAdData;
    private NativeExpressAD2 bottomNativeLoader;
    private NativeExpressADData2 bottomNativeAdData;
    private TTRewardVideoAd rewardVideoAd;
    private TTAdNative ttAdNative;
    private View adRenderedView;
    /**
     * Latest list from a native express load, shared by the PV, bottom and end slots; a dislike
     * removes and destroys one ad, and onDestroy destroys whatever remains.
     */
    private List<TTNativeExpressAd> templateAds;

    private AdTipsDialog adTipsDialog;

    private static final int ACTION_TYPE_LISTEN = 0;
    private static final int ACTION_TYPE_DOWNLOAD_CHAPTER = 1;
    private static final int ACTION_TYPE_UN_LOCK = 2;
    /**
     * Every GDT native ad data object received from any slot is added here so that onDestroy can
     * destroy all of them.
     */
    private List<NativeExpressADData2> nativeAdDataList = new ArrayList<>();
    /**
     * Which action onAdRewardFinished runs once a reward video ends: listen, download or unlock;
     * it stays -1 until an ad dialog or the motivation dialog sets it.
     */
    private int pendingAdAction = -1;
    /**
     * Time of the last onStart; onStop adds the elapsed milliseconds to today's stored reading
     * time.
     */
    private long startTimeMillis;
    private ExpressRewardVideoAD expressRewardVideoAd;
    private UnifiedBannerView bottomBannerView;
    private UnifiedBannerView mLineBannerView;
    private UnifiedBannerView pvBannerView;
    /**
     * Data from the areaArticleTop reply; its first item feeds the unlock reward ad and its
     * readingDuration is passed to the motivation result screen.
     */
    private ADBean.DataBean topAdData;
    /**
     * Runs on the main looper for two kinds of message: the motivation check, which reschedules
     * itself every 5 seconds until BizUtils says to prompt, and brightness steps posted by the
     * fade threads, which set the window alpha.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            if (msg.what == MSG_MOTIVATION_CHECK) {
                if (BizUtils.shouldShowMotivationPrompt()) {
                    showMotivationDialog();
                } else {
                    // Adds 5 for every 5000 ms tick, so the stored total counts seconds of reading
                    // while the prompt is not yet due.
                    SpUtils.putLong(AppConstants.motivationTotalTimeKey, SpUtils.getLong(AppConstants.motivationTotalTimeKey, 0L) + 5L);
                    sendEmptyMessageDelayed(MSG_MOTIVATION_CHECK, 5000);
                }
            } else {
                // The fade threads may still post after the fragment has left its activity, so a
                // missing activity or window drops the step.
                if (getActivity() == null || getActivity().getWindow() == null) {
                    return;
                }
                WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
                attributes.alpha = (Float) msg.obj;
                getActivity().getWindow().setAttributes(attributes);
            }
        }
    };
    /**
     * Registered in a field initializer because AndroidX only accepts result registration before
     * the fragment is created. The contract starts ReadingMotivationResultActivity with the
     * duration as an extra and discards the result, and the callback restarts the motivation check
     * loop whenever that screen returns.
     */
    private final ActivityResultLauncher<Integer> motivationLauncher = registerForActivityResult(new ActivityResultContract<Integer, Uri>() {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Integer duration) {
            return new Intent(hostContext, ReadingMotivationResultActivity.class).putExtra(ReadingMotivationResultActivity.EXTRA_DURATION, duration);
        }

        @Override
        public Uri parseResult(int resultCode, @Nullable Intent intent) {
            return null;
        }
    }, new ActivityResultCallback<Uri>() {
        @Override
        public void onActivityResult(Uri result) {
            uiHandler.sendEmptyMessage(MSG_MOTIVATION_CHECK);
        }
    });

    /**
     * Replaces whatever is in the PV container with the given view, centred and wrap-sized, and
     * hides the loading text; the touch listener calls it again after a drag so that the ad
     * reappears.
     */
    private void showPvAdView(View view) {
        pvLoadingView.setVisibility(View.GONE);
        mPvAdWrapper.setVisibility(View.VISIBLE);
        mPvAdContainer.removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        mPvAdContainer.addView(view, params);
    }

    /**
     * Loads a page-view ad for the given item. The first call only sets skipFirstBannerAd and
     * returns, so the areaArticlePV request made in bindViews never shows an ad. Area type 1 loads
     * a native express ad and area type 2 a banner, each from one of two SDKs chosen by the item's
     * type; any other combination loads nothing and leaves the loading text visible.
     */
    private void loadPvAd(ADBean.DataBean.ListBean listBean) {
        if (!skipFirstBannerAd) {
            skipFirstBannerAd = true;
            return;
        }
        mPvAdWrapper.setVisibility(View.VISIBLE);
        pvLoadingView.setVisibility(View.VISIBLE);
        switch (listBean.getAndroidAreaType()) {
            case 1: {
                String type = listBean.getType();
                // 按广告类型区分平台
                int platform = -1;
                // platform stays -1 when the type matches neither branch; the switch below then
                // has no matching case and nothing is loaded.
                if (type.hashCode() == 67034 && type.equals("")) {
                    platform = 0;
                } else if (type.hashCode() == 70423 && type.equals("")) {
                    platform = 1;
                }
                switch (platform) {
                    case 0:
                        // The TTAdNative instance is created once and shared by the PV, bottom,
                        // end and reward loaders.
                        if (ttAdNative == null) {
                            ttAdNative = TTAdManagerHolder.get().createAdNative(getActivity());
                            TTAdManagerHolder.get().requestPermissionIfNecessary(getActivity());
                        }
                        TTAdManagerHolder.get().requestPermissionIfNecessary(getActivity());
                        AdSlot adSlot =
                                new AdSlot.Builder().setCodeId(listBean.getAndroidKey()).setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(adWidthDp, 500).build();
                        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                            @Override
                            public void onError(int code, String message) {
                                mPvAdWrapper.setVisibility(View.GONE);
                                mPvAdContainer.removeAllViews();
                            }

                            @Override
                            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                                if (list == null || list.size() == 0) {
                                    return;
                                }
                                // Replaces the shared list, so a dislike on an ad from an earlier
                                // load no longer finds it here.
                                templateAds = list;
                                for (TTNativeExpressAd ad : list) {
                                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                                        @Override
                                        public void onAdClicked(View view, int type) {
                                            adPresenter.adClick(listBean.getId() + "", CommonResponseBean.class, 87007);
                                        }

                                        @Override
                                        public void onAdShow(View view, int type) {
                                            adPresenter.statDisplayNum(listBean.getId() + "", CommonResponseBean.class, 87008);
                                        }

                                        @Override
                                        public void onRenderFail(View view, String msg, int code) {
                                            Log.e(TAG, msg);
                                        }

                                        @Override
                                        public void onRenderSuccess(View view, float width, float height) {
                                            if (view != null) {
                                                // Keeps the rendered view as adRenderedView, shows
                                                // it and, after a delay, inserts a snapshot of it
                                                // into the FlipView pages.
                                                renderPvView(view);
                                            }
                                        }
                                    });
                                    setDislikeHandler(ad, false);
                                    ad.render();
                                }
                            }
                        });
                        break;
                    case 1:
                        // The GDT SDK is initialised with the item's app id before each loader is
                        // created.
                        AdInitManger.initGDT(listBean.androidAppId);
                        pvNativeLoader = new NativeExpressAD2(getActivity(), listBean.getAndroidKey(), new NativeExpressAD2.AdLoadListener() {
                            @Override
                            public void onLoadSuccess(List<NativeExpressADData2> list) {
                                showPvNativeAd(list, listBean);
                                pvLoadingView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onNoAD(AdError adError) {
                                mPvAdWrapper.setVisibility(View.GONE);
                                mPvAdContainer.removeAllViews();
                                pvLoadingView.setVisibility(View.GONE);
                            }
                        });
                        pvNativeLoader.setAdSize(adWidthDp, 500);
                        pvNativeLoader.loadAd(1);
                        // Runs right after loadAd and destroys the ad data kept from the previous
                        // load; the new data is only assigned later, in showPvNativeAd.
                        destroyPvAd();
                        break;
                }
                break;
            }
            case 2: {
                String type = listBean.getType();
                int platform = -1;
                if (type.hashCode() == 67034 && type.equals("")) {
                    platform = 0;
                } else if (type.hashCode() == 70423 && type.equals("")) {
                    platform = 1;
                }
                switch (platform) {
                    case 0:
                        if (ttAdNative == null) {
                            ttAdNative = TTAdManagerHolder.get().createAdNative(getActivity());
                        }
                        TTAdManagerHolder.get().requestPermissionIfNecessary(getActivity());
                        AdSlot adSlot =
                                new AdSlot.Builder().setCodeId(listBean.getAndroidKey()).setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(adWidthDp, 500).build();

                        ttAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                            @Override
                            public void onError(int code, String message) {
                                Log.e(TAG, message);
                                mPvAdWrapper.setVisibility(View.GONE);
                                mPvAdContainer.removeAllViews();
                            }

                            @Override
                            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                                if (list == null || list.size() == 0) {
                                    return;
                                }
                                pvTemplateAd = list.get(0);
                                // The banner rotates every 30 seconds; showTemplateAd attaches the
                                // rendered view to the PV container and hides the loading text.
                                pvTemplateAd.setSlideIntervalTime(30 * 1000);
                                showTemplateAd(pvTemplateAd, listBean, mPvAdContainer);
                                if (pvTemplateAd != null) {
                                    pvTemplateAd.render();
                                }
                            }
                        });
                        break;
                    case 1:
                        AdInitManger.initGDT(listBean.androidAppId);
                        // The GDT banner view is created once and reused, so later calls only call
                        // loadAD on the same view.
                        UnifiedBannerView unifiedBannerView = getOrCreatePvBanner(listBean, mPvAdContainer);
                        unifiedBannerView.loadAD();
                        break;
                }
                break;
            }
        }
    }

    /**
     * Sets up a banner template ad for the end-of-chapter slot without attaching it: on a
     * successful render the view is only stored in feedAdView, and loadEndAd shows that stored
     * view through addLineAdView the next time it runs.
     */
    private void setupTemplateAd(TTNativeExpressAd ad, ADBean.DataBean.ListBean listBean) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                adPresenter.adClick(listBean.getId() + "", CommonResponseBean.class, 87007);
            }

            @Override
            public void onAdShow(View view, int type) {
                adPresenter.statDisplayNum(listBean.getId() + "", CommonResponseBean.class, 87008);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e(TAG, msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                pvLoadingView.setVisibility(View.GONE);
                feedAdView = view;
                Log.e(TAG, "");
            }
        });
        //dislike设置
        setDislikeHandler(ad, false);
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {

        }
    }

    /**
     * Same click and show reporting as setupTemplateAd, but on a successful render the view
     * replaces everything in the given container at once; the bottom banner path uses it.
     */
    private void setupTemplateAdInto(TTNativeExpressAd ad, ADBean.DataBean.ListBean listBean, ViewGroup container) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                adPresenter.adClick(listBean.getId() + "", CommonResponseBean.class, 87007);
            }

            @Override
            public void onAdShow(View view, int type) {
                adPresenter.statDisplayNum(listBean.getId() + "", CommonResponseBean.class, 87008);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e(TAG, msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                container.removeAllViews();
                container.addView(view);
            }
        });
        //dislike设置
        setDislikeHandler(ad, false);
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {

        }
    }

    /**
     * With isBanner set, a custom DislikeDialog is attached only when the ad offers filter words;
     * otherwise the SDK's own dislike callback is used. In both paths choosing a reason removes
     * the ad from templateAds and destroys it, but when templateAds is null or empty the ad is
     * left as it is.
     */
    private void setDislikeHandler(TTNativeExpressAd ad, boolean isBanner) {
        if (isBanner) {
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            if (dislikeInfo != null && dislikeInfo.getFilterWords() != null && !dislikeInfo.getFilterWords().isEmpty()) {
                DislikeDialog dislikeDialog = new DislikeDialog(hostContext, dislikeInfo);
                dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                    @Override
                    public void onItemClick(FilterWord filterWord) {
                        //用户选择不喜欢原因后，移除广告展示
                        if (templateAds == null || templateAds.isEmpty()) {
                            return;
                        }
                        templateAds.remove(ad);
                        ad.destroy();
                    }
                });
                dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                    @Override
                    public void onClick(PersonalizationPrompt personalizationPrompt) {
                    }
                });
                ad.setDislikeDialog(dislikeDialog);
            }
            return;
        }
        ad.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                if (templateAds == null || templateAds.isEmpty()) {
                    return;
                }
                templateAds.remove(ad);
                ad.destroy();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Used for the PV banner: a successful render puts the view into the given container and hides
     * the loading text, while a render failure clears and hides the whole PV wrapper.
     */
    private void showTemplateAd(TTNativeExpressAd ad, ADBean.DataBean.ListBean listBean, ViewGroup dispatchTouchView) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                adPresenter.adClick(listBean.getId() + "", CommonResponseBean.class, 87007);
            }

            @Override
            public void onAdShow(View view, int type) {
                adPresenter.statDisplayNum(listBean.getId() + "", CommonResponseBean.class, 87008);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e(TAG, msg);
                mPvAdWrapper.setVisibility(View.GONE);
                mPvAdContainer.removeAllViews();
                pvLoadingView.setVisibility(View.GONE);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                dispatchTouchView.removeAllViews();
                dispatchTouchView.addView(view);
                pvLoadingView.setVisibility(View.GONE);
            }
        });
        //dislike设置
        setDislikeHandler(ad, false);
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {

        }
    }

    /**
     * Opens the chapter at index, and every caller in this class passes isNext false. The download
     * callback rebuilds book and pageFactory from the file, stores a fresh ReadInfo for that
     * index, redraws the bitmap window, checks room for an end ad and records history. The code
     * after downloadChapter runs as soon as the download is started, not when it finishes: it
     * credits reading time, moves currentChapterId and saves progress.
     */
    private void loadChapterAt(int index, boolean isNext) {
        pageFlipCount = 0;
        isLoadingChapter = true;
        isJumpingToChapter = false;
        new DownLoadUtils(new DownLoadUtils.DownloadCaptureListener() {

            @Override
            public void onStart(int chapterId) {

            }

            @Override
            public void onFinish(File file, String url) {
                // An empty paragraph list means the file could not be read or decoded; the reader
                // is closed instead of showing a blank page.
                book = new Book(getActivity(), articleName, bookId, chapterContentUrl);
                List<String> paragraphs = Arrays.asList(readChapterLines(file));
                if (paragraphs.size() == 0) {
                    ToastUtils2.show("");
                    getActivity().finish();
                    return;
                }
                book.getParagraphList().addAll(paragraphs);
                ReadInfo readInfo = new ReadInfo();
                readInfo.captureIndex = index;
                // isNext places the position on the chapter's last paragraph and marks the
                // previous page as finished, which is how a backward move lands at the end of the
                // earlier chapter.
                if (isNext) {
                    readInfo.nextParaIndex = paragraphs.size() - 1;
                    flipView.setPrePageOver(true);
                } else {
                    flipView.setPrePageOver(false);
                }
                //以新的位置存储阅读信息
                SaveHelper.saveObject(hostContext, bookId + "BookPageFactory_draw_info", readInfo);

                pageFactory = new BookPageFactory(hostContext, bookId, articleName, book);
                Bitmap lastBitmap = null;

                // The last bitmap of the old window is kept so that a backward flip into this
                // chapter can show it next to the newly drawn next page, instead of redrawing both
                // pages.
                if (pageBitmaps.size() > 0) {
                    lastBitmap = pageBitmaps.get(pageBitmaps.size() - 1);
                }
                pageBitmaps.clear();
                if (flipView.isFlipNext() || lastBitmap == null) {
                    pageBitmaps = pageFactory.drawCurTwoPages(batteryLevelRatio);
                } else {
                    pageBitmaps.add(lastBitmap);
                    pageBitmaps.add(pageFactory.drawNextPage(batteryLevelRatio));
                }
                flipView.updateBitmapList(pageBitmaps);
                // Receives the old window's last bitmap, which is null when the window was empty.
                checkEndAdLayout(lastBitmap);
                recordHistory();
            }
        }).downloadChapter(chapterContentUrl, bookId, chapterIds.get(index));
        boolean isNewChapter = true;
        ReadTimeRequestBean.ChapterListBean chapterListBean = new ReadTimeRequestBean.ChapterListBean();
        // Elapsed seconds since the last chapter change, capped at 20: a 45 s stay counts as 20
        // and a 12 s stay as 12. The record is filed under the id at index, the chapter being
        // opened.
        chapterListBean.setReadTime((int) ((System.currentTimeMillis() - readStartTime) / 1000L));
        if (chapterListBean.getReadTime() > 20) {
            chapterListBean.setReadTime(20);
        }
        chapterListBean.setChapterId(chapterIds.get(index));
        currentChapterId = chapterIds.get(index);
        saveCaptureProgress();
        // Merges with an existing entry for the same chapter id: 12 s already stored plus 20 s now
        // gives 32 and no new entry; readStartTime is then reset so that the next interval starts
        // now.
        for (ReadTimeRequestBean.ChapterListBean item : readTimeChapters) {
            if (item.getChapterId() == chapterListBean.getChapterId()) {
                item.setReadTime(item.getReadTime() + chapterListBean.getReadTime());
                if (chapterListBean.getReadTime() > 20) {
                    chapterListBean.setReadTime(20);
                }
                isNewChapter = false;
            }
        }
        if (isNewChapter) {
            readTimeChapters.add(chapterListBean);
        }
        readStartTime = System.currentTimeMillis();
    }

    /**
     * Variant of loadChapterAt used for backward moves: the stored ReadInfo has isNextRes false,
     * the window is always redrawn as the current two pages, and no end-ad check is made. Reading
     * time and progress are updated the same way as soon as the download starts.
     */
    private void loadPreviousChapter(int index, boolean isNext) {
        pageFlipCount = 0;
        isLoadingChapter = true;
        isJumpingToChapter = false;
        new DownLoadUtils(new DownLoadUtils.DownloadCaptureListener() {

            @Override
            public void onStart(int chapterId) {

            }

            @Override
            public void onFinish(File file, String url) {
                book = new Book(getActivity(), articleName, bookId, chapterContentUrl);
                List<String> paragraphs = Arrays.asList(readChapterLines(file));
                if (paragraphs.size() == 0) {
                    ToastUtils2.show("");
                    getActivity().finish();
                    return;
                }
                book.getParagraphList().addAll(paragraphs);
                ReadInfo readInfo = new ReadInfo();
                readInfo.isNextRes = false;
                readInfo.captureIndex = index;
                if (isNext) {
                    readInfo.nextParaIndex = paragraphs.size() - 1;
                    flipView.setPrePageOver(true);
                } else {
                    flipView.setPrePageOver(false);
                }
                //以新的位置存储阅读信息
                SaveHelper.saveObject(hostContext, bookId + "BookPageFactory_draw_info", readInfo);

                pageFactory = new BookPageFactory(hostContext, bookId, articleName, book);

                pageBitmaps.clear();
                pageBitmaps = pageFactory.drawCurTwoPages(batteryLevelRatio);

                flipView.updateBitmapList(pageBitmaps);
                recordHistory();
            }
        }).downloadChapter(chapterContentUrl, bookId, chapterIds.get(index));
        boolean isNewChapter = true;
        ReadTimeRequestBean.ChapterListBean chapterListBean = new ReadTimeRequestBean.ChapterListBean();
        chapterListBean.setReadTime((int) ((System.currentTimeMillis() - readStartTime) / 1000L));
        if (chapterListBean.getReadTime() > 20) {
            chapterListBean.setReadTime(20);
        }
        chapterListBean.setChapterId(chapterIds.get(index));
        currentChapterId = chapterIds.get(index);
        saveCaptureProgress();
        for (ReadTimeRequestBean.ChapterListBean item : readTimeChapters) {
            if (item.getChapterId() == chapterListBean.getChapterId()) {
                item.setReadTime(item.getReadTime() + chapterListBean.getReadTime());
                if (chapterListBean.getReadTime() > 20) {
                    chapterListBean.setReadTime(20);
                }
                isNewChapter = false;
            }
        }
        if (isNewChapter) {
            readTimeChapters.add(chapterListBean);
        }
        readStartTime = System.currentTimeMillis();
    }

    /**
     * Receives ACTION_BATTERY_CHANGED. Because that broadcast is sticky, a delivery follows
     * shortly after registration in onStart, which is what starts the first chapter load.
     */
    private class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getExtras().getInt(BatteryManager.EXTRA_LEVEL);// 获得当前电量
            int scale = intent.getExtras().getInt(BatteryManager.EXTRA_SCALE);
            // Float division, so 57 of 100 gives 0.57, and a scale of 0 gives Infinity or NaN
            // instead of throwing.
            batteryLevelRatio = 1f * level / scale;
            // First-load path: picks the chapter index, downloads it, and in the callback builds
            // the factory, requests the end area, creates the popups and theme, then draws the
            // first pages.
            if (firstLoad) {
                DownLoadUtils downLoadUtils = new DownLoadUtils(new DownLoadUtils.DownloadCaptureListener() {

                    @Override
                    public void onStart(int chapterId) {

                    }

                    @Override
                    public void onFinish(File file, String url) {
                        List<String> paragraphs = Arrays.asList(readChapterLines(file));
                        if (paragraphs.size() == 0) {
                            ToastUtils2.show("");
                            getActivity().finish();
                            return;
                        }
                        book = new Book(getActivity(), articleName, bookId, chapterContentUrl);
                        book.getParagraphList().addAll(paragraphs);
                        pageFactory = new BookPageFactory(hostContext, bookId, articleName, book);
                        pageFactory.setChapterPosition(chapterPosition);
                        reportEndArea();
                        applyPopupsAndTheme();
                        ReadInfo info = ((ReadInfo) SaveHelper.getObject(hostContext, bookId + "BookPageFactory_draw_info"));
                        // With a saved position the factory draws the current two pages; without
                        // one, two successive pages are drawn from the start, and a null page is
                        // simply left out of the window.
                        if (info != null) {
                            pageBitmaps = pageFactory.drawCurTwoPages(batteryLevelRatio);
                        } else {
                            Bitmap currentBitmap = pageFactory.drawNextPage(batteryLevelRatio);
                            if (currentBitmap != null) {
                                pageBitmaps.add(currentBitmap);
                            }
                            Bitmap nextBitmap = pageFactory.drawNextPage(batteryLevelRatio);
                            if (nextBitmap != null) {
                                pageBitmaps.add(nextBitmap);
                            }
                            flipView.setPrePageOver(false);
                        }
                        flipView.updateBitmapList(pageBitmaps);
                        recordHistory();
                    }
                });
                int captureIndex = 0;
                // Index choice: -1 resumes from the saved ReadInfo (0 when nothing is saved),
                // otherwise the passed position is used. Either way it is clamped to the last
                // chapter, so a saved 120 with 100 chapters becomes 99.
                if (chapterPosition == -1) {
                    ReadInfo readInfo = ((ReadInfo) SaveHelper.getObject(hostContext, bookId + "BookPageFactory_draw_info"));
                    if (readInfo != null) {
                        captureIndex = readInfo.captureIndex;
                    }
                } else {
                    captureIndex = chapterPosition;
                }
                // With no chapter ids nothing is downloaded, yet firstLoad is still cleared, so
                // the page stays empty until a later navigation loads a chapter.
                if (!chapterIds.isEmpty()) {
                    captureIndex = captureIndex >= chapterIds.size() ? chapterIds.size() - 1 : captureIndex;
                    currentChapterId = chapterIds.get(captureIndex);
                    downLoadUtils.downloadChapter(chapterContentUrl, bookId, chapterIds.get(captureIndex));
                }
                firstLoad = false;
            }
        }

    }

    /**
     * Builds the fragment with the book id and a starting chapter index; pass -1 to resume from
     * the saved position.
     */
    public static ReadingFragment newInstance(int bookId, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_FLIP_BOOK_ID, bookId);
        bundle.putInt(CAPTURE_POSITION, position);

        ReadingFragment fragment = new ReadingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Loads the bottom ad into the given container. Area type 1 requests a native express ad with
     * width adWidthDp and height 0, or a GDT native ad sized adWidthDp by leftHeight, which is
     * still 0 until an end-of-chapter check has run. Area type 2 requests a 63 dp high banner.
     */
    private void loadBottomAd(ADBean.DataBean.ListBean listBean, ViewGroup container) {
        switch (listBean.getAndroidAreaType()) {
            case 1: {
                String type = listBean.getType();
                int platform = -1;
                if (type.hashCode() == 67034 && type.equals("")) {
                    platform = 0;
                } else if (type.hashCode() == 70423 && type.equals("")) {
                    platform = 1;
                }
                switch (platform) {
                    case 0:
                        if (ttAdNative == null) {
                            ttAdNative = TTAdManagerHolder.get().createAdNative(getActivity());
                        }
                        TTAdManagerHolder.get().requestPermissionIfNecessary(getActivity());
                        AdSlot adSlot = new AdSlot.Builder().setCodeId(listBean.getAndroidKey()).setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(adWidthDp, 0).build();
                        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                            @Override
                            public void onError(int code, String message) {
                                Log.e(TAG, message);
                            }

                            @Override
                            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                                if (list == null || list.size() == 0) {
                                    return;
                                }
                                // Shares templateAds with the other slots, so this load replaces
                                // the list kept by a previous PV or end load.
                                templateAds = list;
                                for (TTNativeExpressAd ad : list) {
                                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                                        @Override
                                        public void onAdClicked(View view, int type) {
                                            adPresenter.adClick(listBean.getId() + "", CommonResponseBean.class, 87007);
                                        }

                                        @Override
                                        public void onAdShow(View view, int type) {
                                            adPresenter.statDisplayNum(listBean.getId() + "", CommonResponseBean.class, 87008);
                                        }

                                        @Override
                                        public void onRenderFail(View view, String msg, int code) {

                                        }

                                        @Override
                                        public void onRenderSuccess(View view, float width, float height) {
                                            container.removeAllViews();
                                            container.addView(view);
                                        }
                                    });
                                    //dislike设置
                                    setDislikeHandler(ad, false);
                                    ad.render();
                                }
                            }
                        });
                        break;
                    case 1:
                        AdInitManger.initGDT(listBean.androidAppId);
                        bottomNativeLoader = new NativeExpressAD2(getActivity(), listBean.getAndroidKey(), new NativeExpressAD2.AdLoadListener() {
                            @Override
                            public void onLoadSuccess(List<NativeExpressADData2> list) {
                                showBottomNativeAd(list, listBean, container);
                            }

                            @Override
                            public void onNoAD(AdError adError) {

                            }
                        });
                        bottomNativeLoader.setAdSize(adWidthDp, leftHeight);
                        bottomNativeLoader.loadAd(1);
                        // Destroys the bottom ad data from the previous load right after starting
                        // the new one; the new data is assigned in showBottomNativeAd.
                        destroyBottomAd();
                        break;
                }
                break;
            }
            case 2: {
                String type = listBean.getType();
                int platform = -1;
                if (type.hashCode() == 67034 && type.equals("")) {
                    platform = 0;
                } else if (type.hashCode() == 70423 && type.equals("")) {
                    platform = 1;
                }
                switch (platform) {
                    case 0:
                        if (ttAdNative == null) {
                            ttAdNative = TTAdManagerHolder.get().createAdNative(getActivity());
                        }
                        TTAdManagerHolder.get().requestPermissionIfNecessary(getActivity());
                        // The banner width is taken from the container's current width in pixels:
                        // 1080 px at density 3 gives 360 dp. Before layout the width is 0.
                        AdSlot adSlot = new AdSlot.Builder().setCodeId(listBean.getAndroidKey()).setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(px2dip(container.getWidth()), 63).build();
                        ttAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                            @Override
                            public void onError(int code, String message) {
                                Log.e(TAG, message);
                            }

                            @Override
                            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                                if (list == null || list.size() == 0) {
                                    return;
                                }
                                bottomTemplateAd = list.get(0);
                                bottomTemplateAd.setSlideIntervalTime(30 * 1000);
                                setupTemplateAdInto(bottomTemplateAd, listBean, container);
                                if (bottomTemplateAd != null) {
                                    bottomTemplateAd.render();
                                }
                            }
                        });
                        break;
                    case 1:
                        AdInitManger.initGDT(listBean.androidAppId);
                        UnifiedBannerView unifiedBannerView = getOrCreateBottomBanner(listBean, container);
                        unifiedBannerView.loadAD();
                        break;
                }
                break;
            }
        }
    }

    /**
     * Shows and reloads the end-of-chapter ad under the text of the current page. It returns at
     * once when no chapter has been loaded yet. The wrapper is sized to the page width and
     * leftHeight and placed 10 dp below the text; any ad rendered earlier (feedAdView) is shown
     * immediately, and a new one is requested to replace it for the next chapter end.
     */
    private void loadEndAd(ADBean.DataBean.ListBean listBean) {
        if (pageFactory == null) {
            return;
        }
        FrameLayout.LayoutParams linParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        linParams.width = pageFactory.getWidth();
        linParams.height = leftHeight;
        linParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        // The top margin is the text height drawn on the current bitmap plus 10 dp, so the ad
        // starts just below the last line.
        linParams.topMargin = pageFactory.getHeightByBitmap(flipView.getCurBitmap()) + ScreenUtils.dip2px(getContext(), 10);
        mLineAdWrapper.setLayoutParams(linParams);
        // Applied after leftHeight has gone into the layout params, so only later users such as
        // the GDT bottom loader see the rounded 500 or 300 value.
        if (leftHeight > 600) {
            leftHeight = 500;
        } else {
            leftHeight = 300;
        }
        // The PV ad is hidden so that it cannot cover the end ad.
        mPvAdWrapper.setVisibility(View.GONE);
        mPvAdContainer.removeAllViews();
        if (feedAdView != null) {
            addLineAdView(feedAdView);
        }
        switch (listBean.getAndroidAreaType()) {
            case 1: {
                String type = listBean.getType();
                int platform = -1;
                if (type.hashCode() == 67034 && type.equals("")) {
                    platform = 0;
                } else if (type.hashCode() == 70423 && type.equals("")) {
                    platform = 1;
                }
                switch (platform) {
                    case 0:
                        if (ttAdNative == null) {
                            ttAdNative = TTAdManagerHolder.get().createAdNative(getActivity());
                        }
                        TTAdManagerHolder.get().requestPermissionIfNecessary(getActivity());
                        AdSlot adSlot = new AdSlot.Builder().setCodeId(listBean.getAndroidKey()).setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(adWidthDp, 0).build();
                        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                            @Override
                            public void onError(int code, String message) {
                                mLineAdContainer.removeAllViews();
                                mLineAdWrapper.setVisibility(View.GONE);
                            }

                            @Override
                            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                                if (list == null || list.isEmpty()) {
                                    return;
                                }
                                templateAds = list;
                                for (TTNativeExpressAd ad : list) {
                                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                                        @Override
                                        public void onAdClicked(View view, int type) {
                                            adPresenter.adClick(listBean.getId() + "", CommonResponseBean.class, 87007);
                                        }

                                        @Override
                                        public void onAdShow(View view, int type) {
                                            adPresenter.statDisplayNum(listBean.getId() + "", CommonResponseBean.class, 87008);
                                        }

                                        @Override
                                        public void onRenderFail(View view, String msg, int code) {
                                            mLineAdWrapper.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onRenderSuccess(View view, float width, float height) {
                                            lineLoadingText.setVisibility(View.GONE);
                                            // For this slot a render only stores the view; it
                                            // appears on screen the next time loadEndAd runs
                                            // addLineAdView.
                                            feedAdView = view;
                                            Log.e(TAG, "");
                                            Log.e(TAG, "-> mFeedAdView : " + feedAdView);
                                        }
                                    });
                                    //dislike设置
                                    setDislikeHandler(ad, false);
                                    ad.render();
                                }
                            }
                        });
                        break;
                    case 1:
                        AdInitManger.initGDT(listBean.androidAppId);
                        lineNativeLoader = new NativeExpressAD2(getActivity(), listBean.getAndroidKey(), new NativeExpressAD2.AdLoadListener() {
                            @Override
                            public void onLoadSuccess(List<NativeExpressADData2> list) {
                                showLineNativeAd(list, listBean);
                            }

                            @Override
                            public void onNoAD(AdError adError) {
                                mLineAdContainer.removeAllViews();
                                mLineAdWrapper.setVisibility(View.GONE);
                            }
                        });
                        lineNativeLoader.setAdSize(adWidthDp, 0);
                        lineNativeLoader.loadAd(1);
                        destroyLineAd();
                        break;
                }
                break;
            }
            case 2: {
                String type = listBean.getType();
                int platform = -1;
                if (type.hashCode() == 67034 && type.equals("")) {
                    platform = 0;
                } else if (type.hashCode() == 70423 && type.equals("")) {
                    platform = 1;
                }
                switch (platform) {
                    case 0:
                        if (ttAdNative == null) {
                            ttAdNative = TTAdManagerHolder.get().createAdNative(getActivity());
                        }
                        TTAdManagerHolder.get().requestPermissionIfNecessary(getActivity());
                        AdSlot adSlot = new AdSlot.Builder().setCodeId(listBean.getAndroidKey()).setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(adWidthDp, 0).build();
                        ttAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                            @Override
                            public void onError(int code, String message) {
                                Log.e(TAG, message);
                                mPvAdContainer.removeAllViews();
                                mLineAdContainer.removeAllViews();
                                mLineAdWrapper.setVisibility(View.GONE);
                            }

                            @Override
                            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                                if (list == null || list.size() == 0) {
                                    return;
                                }
                                lineTemplateAd = list.get(0);
                                lineTemplateAd.setSlideIntervalTime(30 * 1000);
                                setupTemplateAd(lineTemplateAd, listBean);
                                if (lineTemplateAd != null) {
                                    lineTemplateAd.render();
                                }
                                lineLoadingText.setVisibility(View.GONE);
                            }
                        });
                        break;
                    case 1:
                        AdInitManger.initGDT(listBean.androidAppId);
                        // The GDT banner is attached to the line container directly, so it is only
                        // loaded while no flip has started since the last end-of-chapter check.
                        if (canShowLineAdNow()) {
                            UnifiedBannerView unifiedBannerView = getOrCreateLineBanner(listBean);
                            unifiedBannerView.loadAD();
                        }
                        break;
                }
                break;
            }
        }
    }

    /**
     * Builds the GDT bottom banner once and reuses it on later calls. On creation it replaces the
     * container's content with the banner at full screen width and 63 dp high. When no ad is
     * returned the banner is removed and destroyed, and the comment-count button drops back to its
     * 12 dp margin.
     */
    private UnifiedBannerView getOrCreateBottomBanner(final ADBean.DataBean.ListBean listBean, ViewGroup container) {
        if (bottomBannerView != null) {
            return bottomBannerView;
        }
        bottomBannerView = new UnifiedBannerView(getActivity(), listBean.getAndroidKey(),
                new UnifiedBannerADListener() {
                    @Override
                    public void onADClicked() {
                        adPresenter.adClick(listBean.getId() + "", CommonResponseBean.class, 87007);
                    }

                    @Override
                    public void onADCloseOverlay() {
                    }

                    @Override
                    public void onADClosed() {
                    }

                    @Override
                    public void onADExposure() {
                        adPresenter.statDisplayNum(listBean.getId() + "", CommonResponseBean.class, 87008);
                    }

                    @Override
                    public void onADLeftApplication() {
                    }

                    @Override
                    public void onADOpenOverlay() {
                    }

                    @Override
                    public void onADReceive() {
                        Log.i(TAG, "onADReceive");
                    }

                    @Override
                    public void onNoAD(AdError e) {
                        if (bottomBannerView != null) {
                            container.removeView(bottomBannerView);
                            bottomBannerView.destroy();
                        }
                        adjustPopupMargin(false);
                    }
                });
        container.removeAllViews();
        container.addView(bottomBannerView, createAdLayoutParams(1));
        return bottomBannerView;
    }

    /**
     * Builds the GDT end-of-chapter banner once; later calls only make the wrapper visible again.
     * Its height is the display width divided by 6.4 (1080 px gives 169 px). Closing it hides the
     * wrapper, and a no-ad reply clears and hides the wrapper and destroys the banner.
     */
    private UnifiedBannerView getOrCreateLineBanner(final ADBean.DataBean.ListBean listBean) {
        if (mLineBannerView != null) {
            mLineAdWrapper.setVisibility(View.VISIBLE);
            return mLineBannerView;
        }
        mLineBannerView = new UnifiedBannerView(getActivity(), listBean.getAndroidKey(),
                new UnifiedBannerADListener() {
                    @Override
                    public void onADClicked() {
                        adPresenter.adClick(listBean.getId() + "", CommonResponseBean.class, 87007);
                    }

                    @Override
                    public void onADCloseOverlay() {
                    }

                    @Override
                    public void onADClosed() {
                        mLineAdWrapper.setVisibility(View.GONE);
                        mPvAdContainer.removeAllViews();
                    }

                    @Override
                    public void onADExposure() {
                        adPresenter.statDisplayNum(listBean.getId() + "", CommonResponseBean.class, 87008);
                        Log.e(TAG, "");
                    }

                    @Override
                    public void onADLeftApplication() {
                    }

                    @Override
                    public void onADOpenOverlay() {
                    }

                    @Override
                    public void onADReceive() {
                        Log.i(TAG, "onADReceive");
                        lineLoadingText.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNoAD(AdError e) {
                        mLineAdContainer.removeAllViews();
                        mLineAdWrapper.setVisibility(View.GONE);
                        if (mLineBannerView != null) {
                            mLineBannerView.destroy();
                        }
                        adjustPopupMargin(false);
                    }
                });
        mLineAdContainer.removeAllViews();
        mLineAdContainer.addView(mLineBannerView, createAdLayoutParams(2));
        mLineAdWrapper.setVisibility(View.VISIBLE);
        return mLineBannerView;
    }

    /**
     * Builds the GDT PV banner once at full screen width and 500 px high; later calls only show
     * the wrapper. Unlike the bottom banner, the container is not cleared before the banner is
     * added.
     */
    private UnifiedBannerView getOrCreatePvBanner(final ADBean.DataBean.ListBean listBean, ViewGroup container) {
        if (pvBannerView != null) {
            mPvAdWrapper.setVisibility(View.VISIBLE);
            return pvBannerView;
        }
        pvBannerView = new UnifiedBannerView(getActivity(), listBean.getAndroidKey(),
                new UnifiedBannerADListener() {
                    @Override
                    public void onADClicked() {
                        adPresenter.adClick(listBean.getId() + "", CommonResponseBean.class, 87007);
                    }

                    @Override
                    public void onADCloseOverlay() {
                    }

                    @Override
                    public void onADClosed() {
                        mPvAdWrapper.setVisibility(View.GONE);
                    }

                    @Override
                    public void onADExposure() {
                        adPresenter.statDisplayNum(listBean.getId() + "", CommonResponseBean.class, 87008);
                    }

                    @Override
                    public void onADLeftApplication() {
                    }

                    @Override
                    public void onADOpenOverlay() {
                    }

                    @Override
                    public void onADReceive() {
                        Log.i(TAG, "onADReceive");
                    }

                    @Override
                    public void onNoAD(AdError e) {
                        if (pvBannerView != null) {
                            container.removeView(pvBannerView);
                            pvBannerView.destroy();
                        }
                        adjustPopupMargin(false);
                    }
                });
        container.addView(pvBannerView, createAdLayoutParams(0));
        pvLoadingView.setVisibility(View.GONE);
        return pvBannerView;
    }

    /**
     * Screen width in dp minus 40: 1080 px at density 3 is 360 dp, so ads are requested 320 dp
     * wide. Without an activity the old value is kept.
     */
    private void updateScreenWidth() {
        if (getActivity() == null){
            return;
        }
        WindowManager wm = (WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        adWidthDp = (int) (outMetrics.widthPixels / outMetrics.density) - 40;
    }

    /**
     * Pixel sizes for the GDT banners: 0 is screen width by 500 px for PV, 1 is screen width by 63
     * dp for the bottom, 2 is display width by width/6.4 rounded for the end slot (1080 gives
     * 169). Any other value gets height 0.
     */
    private FrameLayout.LayoutParams createAdLayoutParams(int typeIndex) {
        int width = 0;
        int height = 0;
        switch (typeIndex) {
            case 0:
                width = ScreenUtils.getScreenWidth(getActivity());
                height = 500;
                break;
            case 1:
                width = ScreenUtils.getScreenWidth(getActivity());
                height = ScreenUtils.dip2px(getActivity(), 63);
                break;
            case 2:
                Point point = new Point();
                getActivity().getWindowManager().getDefaultDisplay().getSize(point);
                width = point.x;
                height = Math.round(width / 6.4f);
                break;
            default:
                width = ScreenUtils.getScreenWidth(getActivity());
                break;
        }
        return new FrameLayout.LayoutParams(width, height);
    }

    /**
     * INVISIBLE rather than GONE, so that the bars keep their space and the popups anchored on
     * bottomBarLayout keep a stable position.
     */
    private void hideChrome() {
        topMenuLayout.setVisibility(View.INVISIBLE);
        bottomBarLayout.setVisibility(View.INVISIBLE);
        addShelfLayout.setVisibility(View.INVISIBLE);
        panelVisible = false;
    }

    /**
     * Must run before bindViews because it loads bookDetail, which the views read. The starting
     * chapter index is also saved through SpUtils as the last book being read. currentChapterId is
     * taken from the saved per-book id only while it still holds its initial -1.
     */
    private void readArguments() {
        hostContext = getActivity();
        bookId = getArguments().getInt(ARG_FLIP_BOOK_ID);

        bookDetail = ReadUtils.getDetail(hostContext, bookId);
        articleName = bookDetail.getArticleName();
        chapterContentUrl = bookDetail.getChapterContentUrl();
        chapterPosition = getArguments().getInt(CAPTURE_POSITION);

        SpUtils.putInt(AppConstants.readingBookIdKey, bookId);
        SpUtils.putInt(AppConstants.lastReadingBookPositionKey, chapterPosition);

        if (currentChapterId < 0) {
            currentChapterId = SaveHelper.getInt(getContext(), bookId + "NOVEL_CAPTURE_ID");
        }
    }

    /**
     * Installs the FlipView callbacks that drive paging, chapter changes and ad timing, then sets
     * up touch forwarding on the ad views and click handling on the bottom buttons.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupPageFlip() {
        if (panelVisible) {
            hideChrome();
        }
        flipView.setOnPageFlippedListener(new FlipView.OnPageFlippedListener() {
            @Override
            public void onFoldViewClicked() {
                Log.e(TAG, "-> onFoldViewClicked");
                if (panelVisible) {
                    hideChrome();
                } else {
                    showChrome();
                }
            }

            @Override
            public void onFlipStarted() {
                Log.e(TAG, "-> onFlipStarted");
                // Any flip blocks line ads until checkEndAdLayout finds room again, so an end ad
                // still loading cannot appear on the wrong page.
                canShowLineAd = false;
                if (panelVisible) {
                    hideChrome();
                }
            }

            @Override
            public void onPageTurningOver() {
                Log.e(TAG, "-> onPageTurningOver");
                adRenderedView = null;
            }

            @Override
            public void onSlideUpPage() {
                Log.e(TAG, "-> onSlideUpPage");
                isSlidePre = true;
                if (mLineAdWrapper.isShown()) {
                    mLineAdWrapper.setVisibility(View.GONE);
                }
            }

            @Override
            public List<Bitmap> onNextPageFlipped() {
                Log.e(TAG, "-> onNextPageFlipped");
                pageFlipCount++;
                // Re-requests the bottom area once per chapter, on the flip that brings the count
                // to bottomDisplayCount minus one.
                if (pageFlipCount == bottomDisplayCount - 1) {
                    adPresenter.areaLaunch("areaArticleBottom", ADBean.class, 87005);
                }
                if (pageFactory != null && pvFirstInterval != -1
                        && !isJumpingToChapter
                        && pageFactory.getReadInfo().captureIndex != pageFactory.getContents().size()) {

                    // PV schedule: the first request comes on flip pvFirstInterval, then on every
                    // multiple of the regular interval from first plus regular onward. With 3 and
                    // 5, requests come on flips 3, 10, 15, 20. The regular interval is used as a
                    // modulus, so it must not be 0.
                    if (pageFlipCount == pvFirstInterval
                            || (pageFlipCount >= pvFirstInterval + pvRegularInterval
                            && pageFlipCount % pvRegularInterval == 0)) {
                        adPresenter.areaLaunch("areaArticlePV", ADBean.class, 87004);
                    } else {
                        mPvAdWrapper.setVisibility(View.GONE);
                        mPvAdContainer.removeAllViews();
                    }
                }

                if (pageFactory != null) {
                    nextPageBitmap = pageFactory.drawNextPage(batteryLevelRatio);
                }
                // When the factory draws no next page, the callback returns null and leaves the
                // window unchanged.
                if (nextPageBitmap == null) {
                    return null;
                }

                // Slides the two-page window forward: the oldest page is dropped and the new one
                // appended, so the list keeps its size.
                if (pageBitmaps != null) {
                    if (!pageBitmaps.isEmpty()) {
                        pageBitmaps.remove(0);
                    }
                    pageBitmaps.add(nextPageBitmap);
                }
                isSlidePre = false;
                return pageBitmaps;
            }

            // Called when paging back past the first page of a chapter. At chapter 0 it only shows
            // a toast. Otherwise it loads the previous chapter positioned at its last paragraph,
            // with the seek bar set to that chapter's index.
            @Override
            public void onPreCapture() {
                Log.e(TAG, "");
                if (pageFactory == null) {
                    return;
                }
                mLineAdWrapper.setVisibility(View.GONE);
                int captureIndex = pageFactory.getReadInfo().captureIndex;
                /**
                 * 目录减1
                 */
                if (captureIndex == 0) {
                    Toast.makeText(hostContext, "已经是第一页了", Toast.LENGTH_SHORT).show();
                    return;
                }
                pageSeekBar.setProgress(captureIndex - 1);
                loadPreviousChapter(captureIndex - 1, true);
            }

            @Override
            public List<Bitmap> onPrePageFlipped() {
                Log.e(TAG, "-> onPrePageFlipped");
                pageFlipCount--;
                mLineAdWrapper.setVisibility(View.GONE);

                if (pageFactory != null) {
                    // Mirror of the forward case: the newest page is dropped and the earlier page
                    // is inserted at the front.
                    prePageBitmap = pageFactory.drawPrePage(batteryLevelRatio);
                }
                if (prePageBitmap == null) {
                    return null;
                }
                if (pageBitmaps != null) {
                    if (!pageBitmaps.isEmpty()) {
                        pageBitmaps.remove(pageBitmaps.size() - 1);
                    }
                    pageBitmaps.add(0, prePageBitmap);
                }
                isSlidePre = true;
                return pageBitmaps;
            }

            // Called when paging past the last page of a chapter: stops at the final chapter,
            // otherwise opens the next one at its start and asks for the comment count to decide
            // whether the comments button is shown.
            @Override
            public void onNextCapture() {
                Log.e(TAG, "-> onNextCapture");
                mLineAdWrapper.setVisibility(View.GONE);
                if (pageFactory == null) {
                    return;
                }
                int captureIndex = pageFactory.getReadInfo().captureIndex;
                /**
                 * 目录加1
                 */
                if (captureIndex == pageFactory.getContents().size() - 1) {
                    Toast.makeText(hostContext, "已经是最后一页了", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The seek bar is set to the current index here, while the chapter buttons set it
                // to the target index.
                pageSeekBar.setProgress(captureIndex);
                loadChapterAt(captureIndex + 1, false);
                commentsCountView.setVisibility(View.GONE);
                novelPresenter.getCommentList(CommentBean.class, 87002,
                        bookId,
                        chapterIds.get(pageFactory.getReadInfo().captureIndex), 1, 10);
            }

            @Override
            public void onLastPage() {
                Log.e(TAG, "-> onLastPage isSlidePre: " + isSlidePre);
                mLineAdWrapper.setVisibility(View.GONE);
                checkEndAdLayout(flipView.getCurBitmap());
            }
        });
        // adRenderedView is normally still null when this runs during initView; the PV container
        // always gets the forwarding listener, so touches on an ad still turn pages.
        if (adRenderedView != null) {
            adRenderedView.setOnTouchListener(new PageTouchListener());
        }
        mPvAdContainer.setOnTouchListener(new PageTouchListener());
        for (LinearLayout button : bottomButtons) {
            button.setOnClickListener(this);
        }
    }

    /**
     * Measures the space under the text of the given page and requests an end-of-chapter ad sized
     * to fit. Example at density 3: 2340 px screen minus 1500 px of text minus 360 px (120 dp)
     * leaves 480, which is over 350 but not over 600, so areaArticleEnd is requested; more than
     * 600 asks for areaArticleEnd2, and 350 or less only hides the line ad.
     */
    private void checkEndAdLayout(Bitmap currentBitmap) {
        leftHeight = pageFactory.getScreenHeight() - pageFactory.getHeightByBitmap(currentBitmap) - DisplayUtils.dpToPx(120);
        Log.e("Reading", "-> left height " + leftHeight);
        if (leftHeight > 600) {
            // View.post queues the change on the UI thread, so callers on any thread, such as
            // download callbacks, can reach this method.
            mPvAdWrapper.post(() -> {
                mPvAdWrapper.setVisibility(View.GONE);
                mPvAdContainer.removeAllViews();
            });
            canShowLineAd = true;
            adPresenter.areaLaunch("areaArticleEnd2", ADBean.class, 87009);
        } else if (leftHeight > 350) {
            mPvAdWrapper.post(() -> {
                mPvAdWrapper.setVisibility(View.GONE);
                mPvAdContainer.removeAllViews();
            });
            canShowLineAd = true;
            adPresenter.areaLaunch("areaArticleEnd", ADBean.class, 87003);
        } else {
            mLineAdWrapper.post(() -> {
                mLineAdWrapper.setVisibility(View.GONE);
            });
        }
    }

    /**
     * The wrapper is made visible and emptied even when the ad is refused, so a refused ad leaves
     * an empty visible wrapper.
     */
    public void addLineAdView(View adView) {
        mLineAdWrapper.setVisibility(View.VISIBLE);
        mLineAdContainer.removeAllViews();
        if (canShowLineAdNow()) {
            Log.e(TAG, "-> 相同页，展示广告");
            mLineAdContainer.addView(adView);
        } else {
            Log.e(TAG, "-> 不同页，不展示广告");
        }
    }

    private boolean canShowLineAdNow() {
        return canShowLineAd;
    }

    /**
     * Runs on the UI thread because it is called from the first download callback. It sizes the
     * seek bar to the chapter count, creates every popup (they stay null until this point), wires
     * their listeners and applies the saved theme. Theme value 3 selects the selected day/night
     * icon and the color_theme_day backgrounds.
     */
    private void applyPopupsAndTheme() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The seek bar range is 0 to chapters minus 1, matching captureIndex, so a book
                // with 100 chapters has max 99.
                pageSeekBar.setMax(book.getBookContents().size() - 1);
                pageSeekBar.setProgress(pageFactory.getReadInfo().captureIndex);
                contentPopup = new ContentPopup(hostContext, book, bookId, articleName);
                settingPopup = new SettingPopup(hostContext);
                /**
                 * 标签弹窗
                 */
                labelPopup = new LabelPopup(hostContext, bookId);
                /**
                 * 翻页样式弹窗
                 */
                flipStylePopup = new FlipAnimateStylePopup(hostContext);
                /**
                 * 文字与正文间距弹窗
                 */
                textPaddingPopup = new TextPaddingPopup(hostContext);
                setupPopupListeners();
                /**
                 * 初始化背景
                 */
                themeMode = SaveHelper.getInt(hostContext, "SettingPopup_Theme");
                if (themeMode == 3) {
                    dayNightIcon.setSelected(true);
                    themeLabel.setText("");
                } else {
                    dayNightIcon.setSelected(false);
                    themeLabel.setText("");
                }
                applyTheme(themeMode);
            }
        });
    }

    /**
     * Finds all views and wires the click handlers. bookDetail must already be loaded by
     * readArguments. At the end the PV and bottom areas are requested, and the first PV reply is
     * skipped by loadPvAd.
     */
    private void bindViews(View view) {
        flipView = view.findViewById(R.id.flip_view);
        bottomBarLayout = view.findViewById(R.id.bottom_bar_layout);
        bottomButtons = new LinearLayout[]{
                view.findViewById(R.id.button_content),
                view.findViewById(R.id.button_dayornight),
                view.findViewById(R.id.button_setting),
                view.findViewById(R.id.button_label)};

        TextView preCaptureButton = view.findViewById(R.id.tv_pre);
        TextView nextCaptureButton = view.findViewById(R.id.tv_next);
        downloadProgressText = view.findViewById(R.id.tv_download_process);
        dayNightIcon = view.findViewById(R.id.read_iv2);
        themeLabel = view.findViewById(R.id.read_tv2);
        lineLoadingText = view.findViewById(R.id.tv_line_loading);
        // The tips overlay is shown until it is tapped once; onClick hides it and stores the flag.
        boolean isTipsShownAlready = SaveHelper.getBoolean(getContext(), "HAS_SHOW_TIPS");
        readTipsLayout = view.findViewById(R.id.rl_read_tips);
        if (!isTipsShownAlready) {
            readTipsLayout.setVisibility(View.VISIBLE);
            //点击后改变状态，下次跳过展示
            readTipsLayout.setOnClickListener(this);
        }
        addShelfLayout = view.findViewById(R.id.ll_add_bookshelf);
        inShelf = bookDetail.getInShelf() == 1;
        addShelfLayout.setOnClickListener(this);
        moreMessageLayout = view.findViewById(R.id.ll_more_message);
        moreMessageLayout.setOnClickListener(this);
        sendCommentView = view.findViewById(R.id.image_send_comment);
        pvLoadingView = view.findViewById(R.id.tv_pv_loading);
        sendCommentView.setOnClickListener(this);
        commentEditText = view.findViewById(R.id.edit_text_comment);
        bottomAdContainer = view.findViewById(R.id.fl_ad_bottom);
        topMenuLayout = view.findViewById(R.id.cl_top_menu);
        downloadView = view.findViewById(R.id.iv_download);
        listenView = view.findViewById(R.id.iv_listen);
        // The listen button is only visible when the book detail enables audio (value 1).
        listenView.setVisibility(bookDetail.getEnableArticleAudio() == 1 ? View.VISIBLE : View.GONE);
        moreView = view.findViewById(R.id.iv_more);
        backView = view.findViewById(R.id.v_back);
        commentsCountView = view.findViewById(R.id.tv_comments);
        mPvAdContainer = view.findViewById(R.id.cl_pv);
        mPvAdWrapper = view.findViewById(R.id.fl_pv_container);
        mLineAdContainer = view.findViewById(R.id.fl_line_container);
        mPvAdWrapper.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

            }
        });
        mLineAdWrapper = view.findViewById(R.id.fl_ad_line);
        preCaptureButton.setOnClickListener(this);
        nextCaptureButton.setOnClickListener(this);
        commentsCountView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Uses the chapter id of the factory's current index, so it needs a chapter to
                // have been loaded.
                CommentActivity.open(getContext(), bookId, chapterIds.get(pageFactory.getReadInfo().captureIndex));
            }
        });
        pageSeekBar = view.findViewById(R.id.sb_progress);
        pageSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {


            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the final position when the thumb is released opens a chapter, so dragging
                // does not trigger one download per step.
                loadChapterAt(seekBar.getProgress(), false);
            }
        });
        backView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                checkAddShelf();
            }
        });
        listenView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                report(100035);
                // The ad before listening is shown at most once per book: the flag is cleared
                // first, then the audio area is requested and the 87006 reply either offers a
                // reward video or opens the listening screen directly.
                if (BizUtils.shouldShowAdBeforeListenBook(bookId)) {
                    BizUtils.ignoreAdBeforeListenBook(bookId);
                    adPresenter.areaLaunch("areaArticleAudio", ADBean.class, 87006);
                } else {
                    ListenBookActivity.open(v.getContext(), bookId, currentChapterId, true);
                }
            }
        });
        downloadView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                report(100039);
                adPresenter.areaLaunch("areaArticleDownload", ADBean.class, 87007);
            }
        });
        View shareButton = view.findViewById(R.id.iv_share);
        // thirdParty as the share type is passed to the dialog as a flag, together with the
        // description and URL from the book detail.
        shareButton.setOnClickListener(shareView -> {
            boolean isThirdParty = TextUtils.equals("thirdParty", bookDetail.getArticleShareType());
            ShareConfig shareConfig = new ShareConfig(bookDetail.getArticleShareLocal().getDesc(), bookDetail.getArticleShareUrl(), isThirdParty);
            new ShareDialog(shareView.getContext(), shareConfig).show();
        });
        moreView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (pageFactory == null) {
                    return;
                }
                // The popup is built once with the chapter id current at that moment and reused on
                // later opens.
                if (readMorePopup == null) {
                    readMorePopup = new ReadMorePop(getContext(), bookDetail.getArticleId(), chapterIds.get(pageFactory.getReadInfo().captureIndex),
                            bookDetail);
                }
                readMorePopup.showAsDropDown(topMenuLayout);
                report(100044);
            }
        });
        themeMode = SaveHelper.getInt(hostContext, "SettingPopup_Theme");
        applyTheme(themeMode);
        // Both requests go out at bind time: the PV reply is consumed by the skip in loadPvAd,
        // while the bottom reply loads the bottom ad and sets bottomDisplayCount.
        adPresenter.areaLaunch("areaArticlePV", ADBean.class, 87004);
        adPresenter.areaLaunch("areaArticleBottom", ADBean.class, 87005);
    }


    /**
     * Only the bottom and PV ad backgrounds follow the theme here; the pages themselves are
     * redrawn through pageFactory.updateTheme.
     */
    private void applyTheme(int theme) {
        bottomAdContainer.setBackgroundColor(theme == 3 ? ContextCompat.getColor(getContext(),
                R.color.color_theme_day) : ContextCompat.getColor(getContext(), R.color.color_theme_night));
        mPvAdWrapper.setBackgroundColor(theme == 3 ? ContextCompat.getColor(getContext(),
                R.color.color_theme_day) : ContextCompat.getColor(getContext(), R.color.color_theme_night));
    }

    /**
     * Moves the comment-count button up to 75 dp when an ad sits below it and back to 12 dp
     * without one. The cast needs FrameLayout params, and any failure is caught so that layout
     * problems do not stop ad handling.
     */
    private void adjustPopupMargin(boolean hasAd) {
        try {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) commentsCountView.getLayoutParams();
            if (hasAd) {
                layoutParams.setMargins(0, 0, 0, ScreenUtils.dip2px(getContext(), 75));
            } else {
                layoutParams.setMargins(0, 0, 0, ScreenUtils.dip2px(getContext(), 12));
            }
            commentsCountView.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes sure the LitePal database exists, inserts a book row unless one with the same bookId
     * is already stored, and then opens the download screen.
     */
    private void startChapterDownload() {
        Connector.getDatabase();
        BookDataBaseBean bookDataBaseBean = new BookDataBaseBean();
        bookDataBaseBean.setBookId(bookId);
        bookDataBaseBean.setBookName(articleName);
        boolean isNewBook = true;
        List<BookDataBaseBean> bookDataBases = DataSupport.findAll(BookDataBaseBean.class);
        for (BookDataBaseBean bookDataBase : bookDataBases) {
            if (bookDataBase.getBookId() == bookId) {
                isNewBook = false;
                break;
            }
        }
        if (isNewBook)
            bookDataBaseBean.save();
        Toast.makeText(hostContext, "", Toast.LENGTH_SHORT).show();

        if (downloadStartIndex < 0) {
            downloadStartIndex = 0;
        }
        // DownloadActivity.openDownload starts MyIntentService from downloadStartIndex
        DownloadActivity.openDownload(getActivity(), articleName, 0, bookId, downloadStartIndex, preFifty);
    }

    /**
     * 屏幕变暗
     */
    private void startBrightnessDown() {
        // Claims a new fade number so that any earlier fade thread stops at its next check. Each
        // step waits 8 ms and lowers the level by 0.01, so going from 1 to 0.4 takes about 60
        // steps, close to half a second. Float steps may stop slightly below 0.4.
        final int fade = ++brightnessFade;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (fade == brightnessFade && brightness > 0.4f) {
                    try {
                        Thread.sleep(8);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    brightness = brightness - 0.01f;
                    Message message = uiHandler.obtainMessage();
                    message.obj = brightness;
                    uiHandler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * 屏幕变亮
     */
    private void startBrightnessUp() {
        // Same scheme as the dimming fade, raising the level toward 1 and posting each value to
        // uiHandler for the window alpha.
        final int fade = ++brightnessFade;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (fade == brightnessFade && brightness < 1f) {
                    try {
                        Thread.sleep(8);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    brightness = brightness + 0.01f;
                    Message message = uiHandler.obtainMessage();
                    message.obj = brightness;
                    uiHandler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * After a presenter request completes, the activity is closed when the add-to-shelf
     * confirmation asked for it.
     */
    public void onComplete(int what) {
        super.onComplete(what);
        if (finishOnComplete) {
            getActivity().finish();
        }
    }

    /**
     * Requested once the first chapter has loaded; the reply goes to case 87003 and loads the
     * end-of-chapter ad.
     */
    private void reportEndArea() {
        adPresenter.areaLaunch("areaArticleEnd", ADBean.class, 87003);
    }

    /**
     * Registers for EventBus, creates the presenters, measures ad width and reads the arguments
     * before the views are built. The chapter list is loaded from storage and the comment count is
     * requested for the starting chapter, which must be a valid index here since it is not
     * clamped. Finally the top area is requested, whose reply starts the motivation loop.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        novelPresenter = new NovelPresenter(this);
        adPresenter = new MyPresenter(this);
        updateScreenWidth();
        localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        readArguments();
        setHasOptionsMenu(true);

        readStartTime = System.currentTimeMillis();
        chapterIds.clear();
        chapterIds = ReadUtils.getChapterIds(getContext(), bookId);
        if (!chapterIds.isEmpty()) {
            if (chapterPosition == -1) {
                novelPresenter.getCommentList(CommentBean.class, 87002, bookId,
                        chapterIds.get(0), 1, 10);

            } else {
                novelPresenter.getCommentList(CommentBean.class, 87002, bookId,
                        chapterIds.get(chapterPosition), 1, 10);
            }
        }
        adPresenter.areaLaunch("areaArticleTop", ADBean.class, 87018);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reading_layout;
    }

    @Override
    protected void initView(View view) {
        bindViews(view);
        setupPageFlip();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.read, menu);

        // Uses reflection on MenuBuilder's setOptionalIconsVisible so that overflow items show
        // their icons; any failure just leaves the icons hidden.
        if (menu.getClass() == MenuBuilder.class) {
            try {
                Method m = menu.getClass().getDeclaredMethod(
                        "setOptionalIconsVisible", boolean.class);
                m.setAccessible(true);
                m.invoke(menu, true);
            } catch (Exception e) {
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Both menu actions use the current chapter id, so they need pageFactory to be set.
        if (itemId == R.id.action_jubao) {
            ReportActivity.open(hostContext, -1, chapterIds.get(pageFactory.getReadInfo().captureIndex));
            return true;
        } else if (itemId == R.id.action_send_error) {
            ErrorActivity.open(hostContext, bookId, chapterIds.get(pageFactory.getReadInfo().captureIndex));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * When the book is not on the shelf, asks first: confirming adds it and sets finishOnComplete,
     * so onComplete closes the activity after the request; cancelling closes at once.
     */
    public void checkAddShelf() {
        if (getActivity() == null) {
            return;
        }
        if (!inShelf) {
            new ConfirmDialog(hostContext)
                    .setMessage(getString(R.string.check_shelf_content))
                    .setCallback(new ConfirmDialog.Callback() {
                        @Override
                        public void onConfirm() {
                            finishOnComplete = true;
                            novelPresenter.addBookShelf(null, 87015, bookId);
                        }

                        @Override
                        public void onCancel() {
                            getActivity().finish();
                        }
                    }).show();
        } else {
            getActivity().finish();
        }
    }

    /**
     * Stops the handler first so that no motivation tick or brightness step runs after this point,
     * then releases the ads and sends the reading report. The progress sent is the percentage
     * times 1000, so 12.5% becomes 12500.
     */
    @Override
    public void onDestroy() {
        uiHandler.removeCallbacksAndMessages(null);
        motivationLauncher.unregister();
        if (nativeAdDataList != null) {
            for (NativeExpressADData2 adData : nativeAdDataList) {
                adData.destroy();
            }
        }
        if (templateAds != null && !templateAds.isEmpty()) {
            for (TTNativeExpressAd ad : templateAds) {
                if (ad != null) {
                    ad.destroy();
                }
            }
        }
        if (bottomBannerView != null) {
            bottomBannerView.destroy();
        }
        if (bottomTemplateAd != null) {
            bottomTemplateAd.destroy();
        }
        EventBus.getDefault().unregister(this);
        ReadTimeRequestBean readTimeRequestBean = new ReadTimeRequestBean();
        readTimeRequestBean.setArticleId(bookId);
        // While no chapter load has happened, the time since opening is filed under
        // currentChapterId, without the 20 second cap used on chapter changes.
        if (!isLoadingChapter) {
            ReadTimeRequestBean.ChapterListBean listBean = new ReadTimeRequestBean.ChapterListBean();
            listBean.setChapterId(currentChapterId);
            listBean.setReadTime((int) ((System.currentTimeMillis() - readStartTime) / 1000L));
            readTimeChapters.add(listBean);
        }
        readTimeRequestBean.setChapterList(readTimeChapters);
        if (pageFactory != null && !TextUtils.isEmpty(pageFactory.getPercentStr())) {
            readTimeRequestBean.setProgress((int) (Float.parseFloat(pageFactory.getPercentStr().replace("%", "")) * 1000));
        }
        adPresenter.readTimeReport(readTimeRequestBean, CommonResponseBean.class, 87019);
        super.onDestroy();
    }

    /**
     * Routes each reply by its request code. Ad area replies check the alias before acting, so a
     * reply for a different area is ignored, and only the first item of each area is used.
     */
    @Override
    public void onRequestDataSuccess(int requestCode, HttpResponse response) throws Exception {
        super.onRequestDataSuccess(requestCode, response);
        switch (requestCode) {
            case 87002:
                if (response.success) {
                    // The comments button is shown only when the chapter already has comments.
                    if (((CommentBean) response.data).getData().getTotalSize() > 0) {
                        commentsCountView.setVisibility(View.VISIBLE);
                    } else {
                        commentsCountView.setVisibility(View.GONE);
                    }
                }
                break;
            case 87003:
                if (response.success) {
                    ADBean adBean = ((ADBean) response.data);
                    if (adBean.getData().getAlias().equals("areaArticleEnd")) {
                        if (commentsCountView.isShown()) {
                            commentsCountView.setVisibility(View.GONE);
                        }
                        if (adBean.getData().getList().size() != 0) {
                            loadEndAd(adBean.getData().getList().get(0));
                        }
                    }
                }
                break;
            case 87004:
                if (response.success) {
                    ADBean adBean = ((ADBean) response.data);
                    if (adBean.getData().getAlias().equals("areaArticlePV")) {
                        if (adBean.getData().getList().size() != 0) {
                            // Intervals are saved before loading, so the flip schedule becomes
                            // active even on the first reply, whose ad loadPvAd skips.
                            pvFirstInterval = adBean.getData().getFirstInterval();
                            pvRegularInterval = adBean.getData().getRegularInterval();
                            pvAdItem = adBean.getData().getList().get(0);
                            loadPvAd(pvAdItem);
                        } else {
                            mPvAdWrapper.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case 87005:
                if (response.success) {
                    ADBean adBean = ((ADBean) response.data);
                    if (adBean.getData().getAlias().equals("areaArticleBottom")) {
                        // The display count is stored even when the list is empty, so the bottom
                        // area is still asked for again at count minus one.
                        bottomDisplayCount = adBean.getData().getDisplayCount();
                        if (adBean.getData().getList().size() != 0) {
                            bottomAdContainer.setVisibility(View.VISIBLE);
                            loadBottomAd(adBean.getData().getList().get(0), bottomAdContainer);
                        } else {
                            bottomAdContainer.setVisibility(View.GONE);
                            adjustPopupMargin(false);
                        }
                    }
                }
                break;
            case 87006:
                if (response.success) {
                    ADBean adBean = ((ADBean) response.data);
                    if (adBean.getData().getList() != null && adBean.getData().getList().size() > 0) {
                        pendingAdAction = ACTION_TYPE_LISTEN;
                        // One AdTipsDialog is reused; each reply replaces its text and button
                        // listener, so the latest reply decides which action follows the video.
                        if (adTipsDialog == null) {
                            adTipsDialog = new AdTipsDialog(getActivity());
                        }
                        adTipsDialog.setTvContent("亲，听书需要观看完一段完整小视频");
                        adTipsDialog.setListener(new AdTipsDialog.OnFreeClickListener() {
                            @Override
                            public void onBtnClick() {
                                report(100036);
                                loadRewardAd(adBean.getData().getList().get(0));
                            }
                        });
                    } else {
                        // Without an audio ad, the listening screen opens directly at the current
                        // chapter.
                        ListenBookActivity.open(hostContext, bookId, chapterIds.get(pageFactory.getReadInfo().captureIndex), true);
                        report(100037);
                    }
                }
                break;
            case 87007:
                if (response.success) {
                    ADBean adBean = ((ADBean) response.data);
                    if (adBean.getData().getList() != null && adBean.getData().getList().size() > 0) {
                        pendingAdAction = ACTION_TYPE_DOWNLOAD_CHAPTER;
                        if (adTipsDialog == null) {
                            adTipsDialog = new AdTipsDialog(getActivity());
                        }
                        adTipsDialog.setTvContent("亲，下载需要观看完一段完整小视频");
                        adTipsDialog.setListener(new AdTipsDialog.OnFreeClickListener() {
                            @Override
                            public void onBtnClick() {
                                report(100040);
                                loadRewardAd(adBean.getData().getList().get(0));

                            }
                        });
                    } else {
                        showDownloadChapterDialog();
                    }

                }
                break;
            case 87009:
                if (response.success) {
                    ADBean adBean = ((ADBean) response.data);
                    if (adBean.getData().getAlias().equals("areaArticleEnd2")) {
                        if (commentsCountView.isShown()) {
                            commentsCountView.setVisibility(View.GONE);
                        }
                        if (adBean.getData().getList().size() != 0) {
                            loadEndAd(adBean.getData().getList().get(0));
                        }
                    }
                }
                break;
            case 87015:
                // Runs on any reply to the shelf request; the posted BookShelfEvent also comes
                // back to onBookShelfEventChange here.
                ToastUtils.s(getContext(), "已成功加入书架");
                inShelf = true;
                updateAddShelfVisibility();
                EventBus.getDefault().post(new BookShelfEvent());
                break;
            case 87018:
                if (response.success) {
                    topAdData = ((ADBean) response.data).getData();
                    if (TextUtils.equals("areaArticleTop", topAdData.getAlias())) {
                        List<ADBean.DataBean.ListBean> list = topAdData.getList();
                        if (list != null && !list.isEmpty()) {
                            // The motivation loop only starts when the top area returns items,
                            // which also guarantees that topAdData is set when
                            // showMotivationDialog reads it.
                            uiHandler.sendEmptyMessage(MSG_MOTIVATION_CHECK);
                        }
                    }
                }
                break;
            case 87019:
                break;
        }
    }

    /**
     * Shows the ad view in the PV container and, 500 ms later, captures the container as a bitmap
     * in the current theme and inserts it at FlipView's current index, so the ad can be paged like
     * a page. The insert is skipped when the index is outside the list.
     */
    private void renderPvView(View adView) {
        adRenderedView = adView;
        Log.e(TAG, "doRender -> " + adView);
        showPvAdView(adView);
        mPvAdContainer.postDelayed(() -> {
            Bitmap adBitmap = ViewBitmapUtils.captureView(mPvAdContainer, themeMode);
            if (adBitmap != null) {
                List<Bitmap> bitmapList = flipView.getBitmapList();
                if (bitmapList != null) {
                    int index = flipView.getCurrIndex();
                    if (index >= 0 && index < bitmapList.size()) {
                        bitmapList.add(index, adBitmap);
                        flipView.updateBitmapList(bitmapList);
                    }
                }
            }
        }, 500);
    }

    private void destroyLineAd() {
        if (lineNativeAdData != null) {
            lineNativeAdData.destroy();
        }
    }

    private void destroyPvAd() {
        if (pvNativeAdData != null) {
            pvNativeAdData.destroy();
        }
    }

    private void destroyBottomAd() {
        if (bottomNativeAdData != null) {
            bottomNativeAdData.destroy();
        }
    }

    /**
     * Every item goes into nativeAdDataList for cleanup, but only the first is rendered. A
     * successful render goes through renderPvView; closing it hides the PV wrapper and destroys
     * the data.
     */
    private void showPvNativeAd(List<NativeExpressADData2> list, ADBean.DataBean.ListBean listBean) {
        nativeAdDataList.addAll(list);
        if (list.size() > 0) {
            mPvAdContainer.removeAllViews();
            pvNativeAdData = list.get(0);
            pvNativeAdData.setAdEventListener(new AdEventListener() {
                @Override
                public void onClick() {
                    adPresenter.adClick(listBean.getId() + "", CommonResponseBean.class, 87007);
                }

                @Override
                public void onAdClosed() {
                    if (mPvAdContainer.isShown()) {
                        mPvAdWrapper.setVisibility(View.GONE);
                        mPvAdContainer.removeAllViews();
                    }
                    mPvAdContainer.removeAllViews();
                    pvNativeAdData.destroy();
                }

                @Override
                public void onExposed() {
                    adPresenter.statDisplayNum(listBean.getId() + "", CommonResponseBean.class, 87008);
                }

                @Override
                public void onRenderSuccess() {
                    View adView = pvNativeAdData.getAdView();
                    if (adView != null) {
                        renderPvView(adView);
                    }
                }

                @Override
                public void onRenderFail() {

                }
            });
            pvNativeAdData.render();
        }
    }

    /**
     * Only the first item is rendered; as with the other end-slot loaders, the rendered view is
     * stored in feedAdView and shown the next time loadEndAd runs.
     */
    private void showLineNativeAd(List<NativeExpressADData2> list, ADBean.DataBean.ListBean listBean) {
        nativeAdDataList.addAll(list);
        if (list.size() > 0) {
            lineNativeAdData = list.get(0);
            lineNativeAdData.setAdEventListener(new AdEventListener() {
                @Override
                public void onClick() {
                    adPresenter.adClick(listBean.getId() + "", CommonResponseBean.class, 87007);
                }

                @Override
                public void onAdClosed() {
                    if (mPvAdContainer.isShown()) {
                        mPvAdWrapper.setVisibility(View.GONE);
                        mPvAdContainer.removeAllViews();
                    }
                    mLineAdContainer.removeAllViews();
                    lineNativeAdData.destroy();
                }

                @Override
                public void onExposed() {
                    adPresenter.statDisplayNum(listBean.getId() + "", CommonResponseBean.class, 87008);
                }

                @Override
                public void onRenderSuccess() {
                    lineLoadingText.setVisibility(View.GONE);
                    feedAdView = lineNativeAdData.getAdView();
                    Log.e(TAG, "");
                    Log.e(TAG, "-> mFeedAdView : " + feedAdView);
                }

                @Override
                public void onRenderFail() {

                }
            });
            lineNativeAdData.render();
        }
    }

    /**
     * Only the first item is rendered. On success the container is cleared and receives the ad
     * view and is made visible; closing it also hides the PV wrapper when it is showing.
     */
    private void showBottomNativeAd(List<NativeExpressADData2> list, ADBean.DataBean.ListBean listBean, ViewGroup container) {
        nativeAdDataList.addAll(list);
        if (list.size() > 0) {
            container.removeAllViews();
            bottomNativeAdData = list.get(0);
            bottomNativeAdData.setAdEventListener(new AdEventListener() {
                @Override
                public void onClick() {
                    adPresenter.adClick(listBean.getId() + "", CommonResponseBean.class, 87007);
                }

                @Override
                public void onAdClosed() {
                    if (mPvAdContainer.isShown()) {
                        mPvAdWrapper.setVisibility(View.GONE);
                        mPvAdContainer.removeAllViews();
                    }
                    container.removeAllViews();
                    bottomNativeAdData.destroy();
                }

                @Override
                public void onExposed() {
                    adPresenter.statDisplayNum(listBean.getId() + "", CommonResponseBean.class, 87008);
                }

                @Override
                public void onRenderSuccess() {
                    container.removeAllViews();
                    if (bottomNativeAdData.getAdView() != null) {
                        container.addView(bottomNativeAdData.getAdView());
                        if (container instanceof ConstraintLayout) {
                            container.setBackgroundColor(Color.parseColor(""));
                        }
                        container.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onRenderFail() {

                }
            });
            bottomNativeAdData.render();
        }
    }

    /**
     * Confirming the dialog plays the first top-area item as a reward video with the unlock action
     * pending, and the reward ends by launching the motivation result screen.
     */
    private void showMotivationDialog() {
        new ReadingMotivationDialog(hostContext).setCallback(() -> {
            pendingAdAction = ACTION_TYPE_UN_LOCK;
            loadRewardAd(topAdData.first());
        }).show();
    }

    /**
     * Stores a bookmark holding the serialised ReadInfo, the current page text, the percentage and
     * whether the previous page was finished. android.text.format.Time months start at 0, so the
     * stored date shows January as 0.
     */
    private void saveLabel() {
        Time time = new Time();
        time.setToNow();
        String date = time.year + "/" + time.month + "/" + time.monthDay;
        String readInfoStr = SaveHelper.serObject(pageFactory.getReadInfo());


        Label label = new Label();
        label.setBookId(bookId);
        label.setDetails(pageFactory.getCurContent());
        label.setProgress(pageFactory.getPercentStr());
        label.setTime(date);
        label.setPrePageOver(flipView.isPrePageOver());
        label.setReadInfoStr(readInfoStr);
        label.save();
    }

    /**
     * Each popup's dismiss hides the bars; the ones opened with dimming also fade the screen back
     * up, while the setting popup, which does not dim, only hides the bars. The settings and
     * padding callbacks redraw pageBitmaps through pageFactory and push them to FlipView.
     */
    private void setupPopupListeners() {
        settingPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                hideChrome();
            }
        });
        contentPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                startBrightnessUp();
                hideChrome();
            }
        });
        labelPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                startBrightnessUp();
                hideChrome();
            }
        });
        flipStylePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                startBrightnessUp();
                hideChrome();
            }
        });

        textPaddingPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                startBrightnessUp();
                hideChrome();
            }
        });
        settingPopup
                .setOnSettingChangedListener(new SettingPopup.OnSettingChangedListener() {
                    @Override
                    public void onSizeChanged(int percent) {
                        // Text size changes reflow the page, so the paint info is saved right away
                        // for later sessions.
                        pageBitmaps = pageFactory.updateTextSize(percent, batteryLevelRatio);
                        flipView.updateBitmapList(pageBitmaps);
                        SaveHelper.saveObject(hostContext, "BookPageFactory_paint_info", pageFactory.getPaintInfo());
                    }

                    @Override
                    public void onColorChanged(int color) {
                        pageBitmaps = pageFactory.updateBgColor(color, batteryLevelRatio);
                        flipView.updateBitmapList(pageBitmaps);
                    }

                    @Override
                    public void onThemeChanged(int theme) {
                        applyTheme(theme);
                        pageBitmaps = pageFactory.updateTheme(theme, batteryLevelRatio);
                        flipView.updateBitmapList(pageBitmaps);
                    }

                    @Override
                    public void onAnimateClick() {
                        settingPopup.dismiss();
                        //进入翻页样式设置界面
                        flipStylePopup.setAnimationStyle(R.style.pop_window_anim_style);
                        // The negative y offset by the popup's own height places it above the
                        // bottom bar instead of below it.
                        flipStylePopup.showAsDropDown(bottomBarLayout, 0, -flipStylePopup.getHeight());
                        startBrightnessDown();
                    }

                    @Override
                    public void onTextStyleChange() {
                        /**
                         * 改变字体
                         */
                        FontActivity.open(getActivity());
                    }

                    @Override
                    public void onTextPaddingClick() {
                        settingPopup.dismiss();
                        textPaddingPopup.setAnimationStyle(R.style.pop_window_anim_style);
                        textPaddingPopup.showAsDropDown(bottomBarLayout, 0, -textPaddingPopup.getHeight());
                        startBrightnessDown();
                    }

                    @Override
                    public void onFlipStyleChanged(int mode) {
                        /**
                         * 改变翻页样式
                         */
                        flipView.setFlipStyle(mode);
                    }
                });
        flipStylePopup
                .setOnSettingChangedListener(new FlipAnimateStylePopup.OnFlipStyleChangedListener() {
                    @Override
                    public void onFlipStyleChanged(int mode) {
                        /**
                         * 改变翻页样式
                         */
                        flipView.setFlipStyle(mode);
                        SaveHelper.save(hostContext, "SettingPopup_FlipStyle", mode);
                    }
                });
        textPaddingPopup.setOnTextPaddingChangedListener(new TextPaddingPopup.OnTextPaddingChangedListener() {
            @Override
            public void onTextPaddingChanged(int paddingHeight) {
                pageBitmaps = pageFactory.updateTextHeight(paddingHeight, batteryLevelRatio);
                flipView.updateBitmapList(pageBitmaps);
            }
        });


        contentPopup.setOnContentClicked(new ContentPopup.OnContentSelectedListener() {
            @Override
            public void onContentClicked(int captureIndex) {
                // Marks a direct jump; loadChapterAt clears the flag again as its first step.
                isJumpingToChapter = true;
                loadChapterAt(captureIndex, false);
                pageSeekBar.setProgress(captureIndex);
                contentPopup.dismiss();
            }

            @Override
            public void onLabelClicked(Label label) {
                //用户点击标签后跳转到阅读界面
                ReadInfo readInfo = ((ReadInfo) SaveHelper.deserObject(label.getReadInfoStr()));
                boolean isNext = label.isPrePageOver();
                /**
                 * 如果取标签的话重新取新的章节出来
                 */

                DownLoadUtils downLoadUtils = new DownLoadUtils(new DownLoadUtils.DownloadCaptureListener() {

                    @Override
                    public void onStart(int chapterId) {

                    }

                    @Override
                    public void onFinish(File file, String url) {
                        book = new Book(getActivity(), articleName, bookId, chapterContentUrl);
                        List<String> paragraphs = Arrays.asList(readChapterLines(file));
                        if (paragraphs.size() == 0) {
                            ToastUtils2.show("");
                            getActivity().finish();
                            return;
                        }
                        book.getParagraphList().addAll(paragraphs);
                        flipView.setPrePageOver(isNext);
                        //以新的位置存储阅读信息
                        SaveHelper.saveObject(hostContext, bookId + "BookPageFactory_draw_info", readInfo);

                        pageFactory = new BookPageFactory(hostContext, bookId, articleName, book);
                        pageBitmaps.clear();
                        pageBitmaps = pageFactory.drawCurTwoPages(batteryLevelRatio);
                        flipView.updateBitmapList(pageBitmaps);
                        recordHistory();
                    }
                });
                downLoadUtils.downloadChapter(chapterContentUrl,
                        bookId, chapterIds.get(readInfo.captureIndex));
            }
        });
        labelPopup.setOnLabelClicked(new LabelPopup.OnLabelSelectedListener() {
            @Override
            public void onLabelClicked(Label label) {
                //用户点击标签后跳转到阅读界面
                ReadInfo readInfo = ((ReadInfo) SaveHelper.deserObject(label.getReadInfoStr()));
                boolean isNext = label.isPrePageOver();
                // The label popup reuses the loaded book and only moves the factory to the
                // bookmark's ReadInfo before redrawing; with no factory, the old window is shown
                // again.
                if (pageFactory != null) {
                    pageFactory.setReadInfo(readInfo);
                    pageBitmaps = pageFactory.drawCurTwoPages(batteryLevelRatio);
                }
                flipView.setPrePageOver(isNext);
                flipView.updateBitmapList(pageBitmaps);
            }
        });
    }

    /**
     * Reports the current chapter to reading history, clamping the index to the last chapter as
     * the first load does; it needs at least one chapter id.
     */
    private void recordHistory() {
        int captureIndex = pageFactory.getReadInfo().captureIndex;
        captureIndex = captureIndex >= chapterIds.size() ? chapterIds.size() - 1 : captureIndex;
        novelPresenter.addHistory(null, 87014, chapterIds.get(captureIndex));
    }

    @Override
    public void onClick(View v) {
        // Defaults to chapter 0 before any chapter has loaded, so the previous-chapter button then
        // only shows its toast.
        int captureIndex = 0;
        if (pageFactory != null) {
            captureIndex = pageFactory.getReadInfo().captureIndex;
        }

        switch (v.getId()) {
            case R.id.ll_add_bookshelf:
                novelPresenter.addBookShelf(null, 87015, bookId);
                report(100046);
                break;
            case R.id.tv_pre:
                if (captureIndex == 0) {
                    ToastUtils.s(hostContext, "已经是第一章");
                    return;
                }
                pageSeekBar.setProgress(captureIndex - 1);
                loadPreviousChapter(captureIndex - 1, false);
                break;
            case R.id.tv_next:
                // Without a factory there is no last-chapter check, and the next chapter index is
                // 1.
                if (pageFactory != null && captureIndex == pageFactory.getContents().size() - 1) {
                    ToastUtils.s(hostContext, "已经是最后一章");
                    return;
                }
                pageSeekBar.setProgress(captureIndex + 1);
                loadChapterAt(captureIndex + 1, false);
                break;
            case R.id.button_content:
                if (contentPopup == null) {
                    return;
                }
                /**
                 * 显示目录
                 */
                int popupWidth = contentPopup.getWidth();
                int popupHeight = contentPopup.getHeight();
                // 水平居中，显示在底部栏上方
                int x = (bottomBarLayout.getWidth() - popupWidth) / 2;
                int y = -popupHeight;

                contentPopup.setAnimationStyle(R.style.pop_window_anim_style);
                contentPopup.setCurrentChapterId(currentChapterId);
                contentPopup.render();
                contentPopup.showAsDropDown(bottomBarLayout, x, y);
                startBrightnessDown();
                report(100048);
                break;
            case R.id.button_dayornight:
                // Switches themeMode between 3 and 0 and passes it to the setting popup. This path
                // needs pageFactory, whose paint info is saved.
                if (themeMode == 3) {
                    themeLabel.setText("");
                    themeMode = 0;
                    bottomAdContainer.setBackgroundColor(Color.parseColor(""));
                } else {
                    themeLabel.setText("");
                    bottomAdContainer.setBackgroundColor(Color.parseColor(""));
                    themeMode = 3;
                }
                if (settingPopup != null) {
                    settingPopup.setTheme(themeMode);
                }
                SaveHelper.saveObject(hostContext, "BookPageFactory_paint_info", pageFactory.getPaintInfo());
                report(100049);
                break;
            case R.id.button_setting:
                if (settingPopup == null) {
                    return;
                }
                int popupWidth2 = settingPopup.getWidth();
                int popupHeight2 = settingPopup.getHeight();
                // 水平居中，显示在底部栏上方
                int x2 = (bottomBarLayout.getWidth() - popupWidth2) / 2;
                int y2 = -popupHeight2;

                settingPopup.setAnimationStyle(R.style.pop_window_anim_style);
                settingPopup.showAsDropDown(bottomBarLayout, x2, y2);
                report(100050);
                break;
            case R.id.button_label:
                if (pageFactory != null) {
                    saveLabel();
                    ToastUtils.s(hostContext, "已添加书签");
                }
                break;
            case R.id.rl_read_tips:
                //点击后隐藏提示界面
                readTipsLayout.setVisibility(View.GONE);
                //记录本地第一次使用
                SaveHelper.save(getContext(), "HAS_SHOW_TIPS", true);
                break;
            case R.id.image_send_comment:
                String commentText = commentEditText.getText().toString();
                if (TextUtils.isEmpty(commentText)) {
                    ToastUtils.s(getContext(), "");
                    return;
                }

                // Comments are sent only when the book detail enables them (value 1); on success
                // the input box is cleared.
                if (bookDetail.getEnableComment() == 1) {
                    new CommentTask(new LoadingCallback<Comment>() {
                        @Override
                        public void onSuccess(Comment comment) {
                            ToastUtils.s(getContext(), "");
                            commentEditText.setText("");
                        }
                    }).exe(chapterIds.get(pageFactory.getReadInfo().captureIndex) + "", commentText);
                    report(100047);
                } else {
                    ToastUtils.s(getContext(), "评论功能已关闭");
                }
                break;
            case R.id.ll_more_message:
                CommentActivity.open(getContext(), bookId, chapterIds.get(pageFactory.getReadInfo().captureIndex));
                break;
        }
    }

    /**
     * 对话框
     */
    private void showDownloadChapterDialog() {
        // Offers the download choice only when the book has more than downloadStartIndex plus 50
        // chapters: 80 chapters from index 0 qualifies, 40 does nothing.
        if (ReadUtils.getChapters(getActivity(), bookId).size() > downloadStartIndex + 50) {
            new DownloadChapterDialog(getActivity()).setOnClickItemListener(new DownloadChapterDialog.ClickItemListener() {
                @Override
                public void onDownloadFifty() {
                    /**
                     * 根据参数来决定下载第几章之后的章节
                     */
                    preFifty = true;
                    startChapterDownload();
                    report(100041);
                }

                @Override
                public void onDownloadAll() {
                    preFifty = false;
                    startChapterDownload();
                    report(100042);
                }

                @Override
                public void onCancel() {
                    report(100043);
                }
            });
        }
    }

    /**
     * Loads and plays a reward video for the pending action, using the SDK chosen by the item
     * type; the platform is picked as in the other loaders. A loading indicator is shown first and
     * cleared through showSuccessful once the video shows or fails.
     */
    private void loadRewardAd(ADBean.DataBean.ListBean item) {
        showLoading();
        String type = item.getType();
        int platform = -1;
        if (type.hashCode() == 67034 && type.equals("")) {
            platform = 0;
        } else if (type.hashCode() == 70423 && type.equals("")) {
            platform = 1;
        }
        switch (platform) {
            case 0:
                if (ttAdNative == null) {
                    ttAdNative = TTAdManagerHolder.get().createAdNative(getActivity());
                }
                TTAdManagerHolder.get().requestPermissionIfNecessary(getActivity());
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(item.getAndroidKey())
                        .setUserID(SpUtils.getString(AppConstants.uuidKey, "")) // defaults to an empty string
                        .setOrientation(TTAdConstant.VERTICAL)
                        .build();
                ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        showSuccessful();
                        // The pending action runs when the video closes, fails, errors or is
                        // skipped, so it proceeds whether or not the reward was verified.
                        onAdRewardFinished();
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                        rewardVideoAd = ttRewardVideoAd;
                        rewardVideoAd
                                .setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                                    @Override
                                    public void onAdShow() {
                                        showSuccessful();
                                        adPresenter.statDisplayNum(item.getId() + "", CommonResponseBean.class, 87008);
                                    }

                                    @Override
                                    public void onAdVideoBarClick() {

                                        adPresenter.adClick(item.getId() + "", CommonResponseBean.class, 87007);
                                    }

                                    @Override
                                    public void onAdClose() {
                                        showSuccessful();
                                        onAdRewardFinished();
                                    }

                                    @Override
                                    public void onVideoComplete() {
                                        showSuccessful();
                                    }

                                    @Override
                                    public void onVideoError() {
                                        showSuccessful();
                                        onAdRewardFinished();
                                    }

                                    @Override
                                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                                    }

                                    @Override
                                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

                                    }

                                    @Override
                                    public void onSkippedVideo() {
                                        showSuccessful();
                                        onAdRewardFinished();
                                    }
                                });
                        // The ad is shown as soon as it loads and the reference is dropped; the
                        // listener set above still receives its events.
                        rewardVideoAd.showRewardVideoAd(getActivity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "listen_book");
                        rewardVideoAd = null;
                    }

                    @Override
                    public void onRewardVideoCached() {

                    }

                    @Override
                    public void onRewardVideoCached(TTRewardVideoAd ad) {

                    }
                });
                break;
            case 1:
                AdInitManger.initGDT(item.androidAppId);
                expressRewardVideoAd = new ExpressRewardVideoAD(getActivity(), item.getAndroidKey(), new ExpressRewardVideoAdListener() {
                    @Override
                    public void onVideoCached() {
                        // GDT plays the video only once it is cached; closing it or an error runs
                        // the pending action.
                        showSuccessful();
                        expressRewardVideoAd.showAD(getActivity());
                    }

                    @Override
                    public void onShow() {
                        adPresenter.statDisplayNum(item.getId() + "", CommonResponseBean.class, 87007);
                    }

                    @Override
                    public void onExpose() {

                    }

                    @Override
                    public void onClose() {
                        onAdRewardFinished();
                    }

                    @Override
                    public void onClick() {
                        adPresenter.adClick(item.getId() + "", CommonResponseBean.class, 87008);
                    }

                    @Override
                    public void onError(AdError adError) {
                        showSuccessful();
                        onAdRewardFinished();
                    }

                    @Override
                    public void onReward(Map<String, Object> map) {

                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onAdLoaded() {

                    }
                });
                expressRewardVideoAd.setVolumeOn(true);
                expressRewardVideoAd.loadAD();
                VideoAdValidity checkValidity = expressRewardVideoAd.checkValidity();
                switch (checkValidity) {
                    case OVERDUE:
                        break;
                    case NONE_CACHE:
                        break;
                    case VALID:
                        break;
                }
                break;
        }
    }

    /**
     * Runs the action recorded in pendingAdAction; with -1 nothing happens. The unlock case
     * launches the motivation result screen with the reading duration from the top area.
     */
    private void onAdRewardFinished() {
        switch (pendingAdAction) {
            case ACTION_TYPE_LISTEN:
                ListenBookActivity.open(getActivity(), bookId, chapterIds.get(pageFactory.getReadInfo().captureIndex), true);
                break;
            case ACTION_TYPE_DOWNLOAD_CHAPTER:
                showDownloadChapterDialog();
                break;
            case ACTION_TYPE_UN_LOCK:
                if (topAdData != null) {
                    motivationLauncher.launch(topAdData.readingDuration);
                }
                break;
        }
    }

    /**
     * Turns a downloaded chapter file into non-empty paragraph lines. The file must be JSON ending
     * in a closing brace; it is read once more if not, to allow for a file still being written,
     * and on a second failure an empty array is returned. The content is decrypted with the stored
     * iv, every line break form becomes a newline, and empty lines are dropped, so a\r\nb\n\nc
     * yields a, b and c.
     */
    private String[] readChapterLines(File file) {
        String text = FileUtils.readFileText(file.getPath());
        if(!text.endsWith("}")){
            text = FileUtils.readFileText(file.getPath());
            if(!text.endsWith("}")){
                ToastUtils2.show("翻页太快了，休息一会吧~");
                return new String[0];
            }
        }
        CaptureBean captureBean;
        try {
            captureBean = new Gson().fromJson(text, CaptureBean.class);
            if (captureBean != null) {
                text = YueDuDecrypt.decrypt(captureBean.getContent(), "", captureBean.getIv());
                // A null decrypt result skips the replacements and reaches split, where the
                // exception is handled by the catch below.
                if (text != null) {
                    text = text.replace("", "\n").replace("", "\n").replace("", "\n")
                            .replace("", "\n").replace("", "\n").replace("", "\n").replace("", "\n")
                            .replace("", "\n").replace("", "\n").replace("", "\n").replace("", "\n")
                            .replace("", "\n")
                            .replace("\r\n", "\n").replace("\n\r", "\n").replace("\r", "\n");
                }
                String[] lines = text.split("\n");
                List<String> list = new ArrayList<String>();
                for (int i = 0; i < lines.length; i++) {
                    if (!TextUtils.isEmpty(lines[i])) {
                        list.add(StringUtil.replaceFH(lines[i]));
                    }
                }
                if (list.size() == 0) {
                    return new String[0];
                }
                return list.toArray(new String[list.size()]);
            } else {
                return new String[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils2.show("");
            // Any parse or decode failure closes the reader and returns an empty array; callers
            // also treat an empty array as failure.
            getActivity().finish();
            return new String[0];
        }
    }

    /**
     * 注册广播
     */
    @Override
    public void onStart() {
        // Registering the battery receiver here starts the first chapter load, and each start also
        // resets the timer used for daily reading time.
        super.onStart();
        //注册广播接收电池变化
        IntentFilter intentFilter = new IntentFilter(
                Intent.ACTION_BATTERY_CHANGED);
        batteryReceiver = new BatteryReceiver();
        hostContext.registerReceiver(batteryReceiver, intentFilter);
        startTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        // Saves the theme, page state, reading position and paint info so the next session resumes
        // where this one stopped.
        super.onStop();
        /**
         * 注销广播
         */
        hostContext.unregisterReceiver(batteryReceiver);
        if (settingPopup != null) {
            SaveHelper.save(hostContext, "SettingPopup_Theme", settingPopup.getTheme());
        }
        SaveHelper.save(hostContext, "FlipView_IsPrePageOver", flipView.isPrePageOver());
        if (pageFactory != null) {
            SaveHelper.saveObject(hostContext, bookId + "BookPageFactory_draw_info", pageFactory.getReadInfo());
            SaveHelper.saveObject(hostContext, "BookPageFactory_paint_info", pageFactory.getPaintInfo());
        }

        String saveTime = SaveHelper.getString(hostContext, "KEY_TODAY");
        String today = ReadUtils.getTimeString();
        // Daily time is kept in milliseconds: on the same day 600000 stored plus 120000 now gives
        // 720000; on a new day the total restarts from this session alone.
        if (today.equals(saveTime)) {
            /**
             * 是今天
             */
            long todayTime = SaveHelper.getLong(hostContext, "KEY_READ_TIME");
            SaveHelper.save(hostContext, "KEY_READ_TIME", todayTime + (System.currentTimeMillis() - startTimeMillis));
        } else {
            /**
             * 不是今天，今天重新开始
             */
            SaveHelper.save(hostContext, "KEY_READ_TIME", System.currentTimeMillis() - startTimeMillis);
        }
        SaveHelper.save(hostContext, "KEY_TODAY", today);
        // The last chapter id is left in ViewsReportStorage when the fragment stops.
        ViewsReportStorage.setChapterId(currentChapterId);
    }

    /**
     * Any BookShelfEvent marks the book as shelved, including the ones saveCaptureProgress and the
     * shelf reply post from this fragment.
     */
    @Subscribe
    public void onBookShelfEventChange(BookShelfEvent e) {
        inShelf = true;
        updateAddShelfVisibility();
    }

    /**
     * The add-to-shelf button appears with the bars only while the book is not on the shelf.
     */
    private void showChrome() {
        topMenuLayout.setVisibility(View.VISIBLE);
        bottomBarLayout.setVisibility(View.VISIBLE);
        updateAddShelfVisibility();
        panelVisible = true;
    }

    private void updateAddShelfVisibility() {
        addShelfLayout.setVisibility(inShelf ? View.GONE : View.VISIBLE);
    }

    /**
     * Stores the current chapter id under the per-book key that readArguments reads. The posted
     * BookShelfEvent is also delivered to this fragment's own subscriber, which sets inShelf.
     */
    private void saveCaptureProgress() {
        SaveHelper.save(getContext(), bookId + "NOVEL_CAPTURE_ID", currentChapterId);
        EventBus.getDefault().post(new BookShelfEvent());
    }

    /**
     * An empty font name selects typeface 0; otherwise the index of the file with that name in the
     * download font folder is used, or 0 when it is missing. The index follows File.listFiles
     * order, which Java does not specify. Pages are redrawn and the paint info is saved.
     */
    @Subscribe
    public void onChangeFontEvent(ChangeFontEvent changeFontEvent) {
        int currType;
        if (TextUtils.isEmpty(changeFontEvent.getName())) {
            currType = 0;
            pageBitmaps = pageFactory.updateTypeface(currType, batteryLevelRatio);
        } else {
            currType = 0;
            File file = new File(FileUtils.getFilesFile("download"), "font/");
            if (file.exists()) {
                for (int i = 0; i < file.listFiles().length; i++) {
                    if (file.listFiles()[i].getName().equals(changeFontEvent.getName())) {
                        currType = i;
                        break;
                    }
                }
            }
            pageBitmaps = pageFactory.updateTypeface(currType, batteryLevelRatio);
        }
        flipView.updateBitmapList(pageBitmaps);
        SaveHelper.saveObject(hostContext, "BookPageFactory_paint_info", pageFactory.getPaintInfo());
    }

    /**
     * 1080 px at density 3 gives 360.5, truncated to 360.
     */
    public int px2dip(float pxValue) {
        return (int) (pxValue / getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Passes every touch on an ad view on to FlipView so pages still turn over ads. Once a drag
     * moves horizontally beyond the touch slop the PV wrapper is hidden, and on release or cancel
     * the last rendered ad is shown again. A move is handed to FlipView and returns at once; the
     * other actions fall through to the same call.
     */
    private class PageTouchListener implements View.OnTouchListener {
        float downX;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    if (Math.abs(event.getX() - downX) > slop && mPvAdWrapper.getVisibility() != View.GONE) {
                        mPvAdWrapper.setVisibility(View.GONE);
                    }
                    return flipView.onTouchEvent(event);
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (adRenderedView != null) {
                        showPvAdView(adRenderedView);
                    }
                    break;
            }
            return flipView.onTouchEvent(event);
        }
    }
}
