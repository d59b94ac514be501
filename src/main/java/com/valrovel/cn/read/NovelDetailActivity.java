/*
 * Shows one book's detail page and routes the user to reading, listening, downloading, sharing,
 * rating or the shelf. initData requests the detail, saves it and downloads the chapter index.
 * Only when that download finishes does the main-thread handler run refreshDetailViews, which
 * fills the views and adds the intro fragment. The listen and download buttons first request an ad
 * area. onRequestDataSuccess then either offers a rewarded video through AdTipsDialog or goes
 * straight on. rewardForListen, set there, decides where the video's end leads. Shelf state is
 * kept in step through inShelf, the saved detail and an EventBus event this page both posts and
 * receives.
 */
package com.valrovel.cn.read;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.luck.picture.lib.tools.ToastUtils;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;
import com.valrovel.baseutils.AppConstants;
import com.valrovel.baseutils.SpUtils;
import com.valrovel.cn.R;
import com.valrovel.cn.base.activity.BaseActivity;
import com.valrovel.cn.bean.ADBean;
import com.valrovel.cn.bean.BookDataBaseBean;
import com.valrovel.cn.bean.CommonResponseBean;
import com.valrovel.cn.biz.AdInitManger;
import com.valrovel.cn.biz.BizUtils;
import com.valrovel.cn.framework.ui.activity.ReadActivity;
import com.valrovel.cn.network.loading.NovelLoadingPage;
import com.valrovel.cn.network.task.ChapterAudioTask;
import com.valrovel.cn.network.task.NovelDetailTask;
import com.valrovel.cn.presenter.MyPresenter;
import com.valrovel.cn.presenter.NovelPresenter;
import com.valrovel.cn.read.model.BookAudioBean;
import com.valrovel.cn.read.model.BookShelfEvent;
import com.valrovel.cn.read.model.NovelBean;
import com.valrovel.cn.read.util.DownLoadUtils;
import com.valrovel.cn.read.util.ReadUtils;
import com.valrovel.cn.read.util.SaveHelper;
import com.valrovel.cn.read.util.bookPageUtil.ReadInfo;
import com.valrovel.cn.read.view.ReportActivity;
import com.valrovel.cn.read.view.ShareConfig;
import com.valrovel.cn.read.view.ShareDialog;
import com.valrovel.cn.ui.activity.DownloadActivity;
import com.valrovel.cn.util.TTAdManagerHolder;
import com.valrovel.cn.widget.AdTipsDialog;
import com.valrovel.cn.widget.DownloadChapterDialog;
import com.valrovel.cn.widget.RatingDialog;
import com.valrovel.myokhttp.HttpResponse;
import com.welveria.network.callback.LoadingCallback;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

/**
 * 作品说明 Activity
 */
public class NovelDetailActivity extends BaseActivity {

    /**
     * Intent key for the article id; initData reads it with a fallback of 1 when the extra is
     * absent.
     */
    public static String EXTRA_ARTICLE_ID = "EXTRA_ARTICLE_ID";

    private View containerTopView;
    private View backgroundView;
    private View listenButton;

    private TextView addShelfButton;
    private ImageView coverView;
    private TextView scoreView;

    private NovelPresenter novelPresenter;
    /**
     * Set only in refreshDetailViews, so it stays null until the chapter index has downloaded; the
     * rating and listen handlers test it for that reason.
     */
    private NovelBean.DataBean detailData;
    /**
     * Set as soon as the detail request succeeds, which is before detailData and articleId are
     * filled.
     */
    private NovelBean novelBean;
    /**
     * Holds 0 until refreshDetailViews runs; the report, shelf and listen paths use whatever value
     * it holds at click time.
     */
    int articleId;
    /**
     * Keeps the add-shelf button from sending a second request; set from the server flag, a
     * successful add or a shelf event.
     */
    private boolean inShelf;

    private MyPresenter myPresenter;

    /**
     * The download choice made in the chapter dialog: true for the first 50 chapters, false for
     * all; passed on to DownloadActivity.
     */
    private boolean preFifty = true;
    /**
     * Where a rewarded video leads once it closes, fails or is skipped: true to listening, false
     * to the download dialog. The ad-area responses set it before the video can be shown.
     */
    private boolean rewardForListen = true;

    @Override
    protected boolean configStatusBar() {
        return false;
    }

    @Override
    protected boolean getTransparentState() {
        return true;
    }

    /**
     * Held only between the TT load callback and showing; cleared right after showing.
     */
    private TTRewardVideoAd ttRewardVideoAd;

    /**
     * Kept in a field so the listener callbacks can show and destroy the same ad instance.
     */
    private ExpressRewardVideoAD gdtRewardVideoAd;

    /**
     * Bound to the main looper so view updates requested from the download callback run on the UI
     * thread; the message's what value is not read.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            refreshDetailViews();
        }
    };

    /**
     * Read from a fixed preference key with default 1; used as the chapter threshold for the
     * download dialog and passed unchanged to DownloadActivity.
     */
    private int freeChapterCount;

    /**
     * 刷新视图
     */
    private void refreshDetailViews() {
        // Runs from the handler after the index download, when novelBean is already set. The size
        // line shows tens of thousands of characters to two decimals: a size of 123456 gives
        // 1234.56, rounded to 1235, then divided by 100 to show 12.35.
        detailData = novelBean.getData();
        articleId = detailData.getArticleId();
        saveViewsReportArticleId(articleId);

        // Glide refuses to start a load for a destroyed activity, so the cover is skipped if the
        // page has already gone.
        if (!isDestroyed()) {
            Glide.with(this)
                    .load(detailData.getCover()).into(coverView);
        }

        // An empty colour falls back to a fixed default; a non-empty value must be a form
        // Color.parseColor accepts, such as #RRGGBB, or it throws.
        if (TextUtils.isEmpty(detailData.getBgColor())) {
            backgroundView.setBackgroundColor(Color.parseColor("#6A87C8"));
            containerTopView.setBackgroundColor(Color.parseColor("#6A87C8"));
        } else {
            backgroundView.setBackgroundColor(Color.parseColor(detailData.getBgColor()));
            containerTopView.setBackgroundColor(Color.parseColor(detailData.getBgColor()));
        }

        ((TextView) findViewById(R.id.detail_title)).setText(detailData.getArticleName());
        ((TextView) findViewById(R.id.detail_auther)).setText(detailData.getAuthor());
        ((TextView) findViewById(R.id.detail_status)).setText(detailData.getStatusName());
        ((TextView) findViewById(R.id.detail_type_and_size)).setText(String.format(Locale.getDefault(), "%s / %.2f万字", detailData.getCategoryName(), Math.round(detailData.getSize() * 100f / 10000f) / 100.0));
        scoreView = findViewById(R.id.detail_score);
        scoreView.setText(detailData.getScore());
        // Only 1 counts as on the shelf. The button is restyled when true but never restyled back
        // here.
        inShelf = detailData.getInShelf() == 1;
        if (inShelf) {
            showInShelfState();
        }
        // The listen button is hidden unless the audio flag is exactly 1.
        if (detailData.getEnableArticleAudio() != 1) {
            listenButton.setVisibility(View.GONE);
        }

        freeChapterCount = SpUtils.getInt(AppConstants.lastReadingBookPositionKey, 1);
        // Adds a new IntroFragment on every refresh, so this must run only once per page load. The
        // index may arrive after the page has stopped or gone.
        getSupportFragmentManager().beginTransaction().add(R.id.content, IntroFragment.newInstance(articleId)).commitAllowingStateLoss();
    }

    @Override
    public void initData() {
        super.initData();
        // Paired with the unregister in onDestroy; onBookShelfChanged also receives the event this
        // page posts after its own successful add.
        EventBus.getDefault().register(this);
        report(100021);
        // On success the detail is saved and the chapter index is downloaded for its URL and id.
        // The views are filled only from the download's onFinish, not from this callback.
        new NovelDetailTask(new LoadingCallback<NovelBean>() {
            @Override
            public void onSuccess(final NovelBean response) {
                novelBean = response;
                final NovelBean.DataBean data = novelBean.getData();
                ReadUtils.saveDetail(NovelDetailActivity.this,data);
                DownLoadUtils downLoadUtils = new DownLoadUtils(new DownLoadUtils.DownloadListener() {
                    @Override
                    public void onFinish(File file, String cover) {
                        // The index file path is stored under the article id followed by a fixed
                        // suffix.
                        SaveHelper.save(NovelDetailActivity.this, data.getArticleId() + "NOVEL_CONTENT_PATH", file.getPath());
                        // Hands over to the main-thread handler, which calls refreshDetailViews.
                        handler.sendEmptyMessage(1);
                    }
                });
                downLoadUtils.downloadCaptureIndex(data.getChapterUrl(),data.getArticleId());
            }
        })
                .setLoadingPage(new NovelLoadingPage(findViewById(R.id.container)))
                .put("articleId", getIntent().getIntExtra(EXTRA_ARTICLE_ID, 1))
                .setTag(this)
                .exe();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_novel_detail;
    }

    @Override
    protected void initView() {
        novelPresenter = new NovelPresenter(this);
        myPresenter = new MyPresenter(this);
        // Requests the bottom ad area; the answer returns to onRequestDataSuccess under id 87005,
        // which stores the bottom ad height.
        myPresenter.areaLaunch("areaArticleBottom", ADBean.class, 87005);

        containerTopView = findViewById(R.id.container_top);
        findViewById(R.id.btn_back).setOnClickListener(view -> finish());
        // Passes articleId as it stands at click time, which is 0 before the page is filled.
        findViewById(R.id.btn_report).setOnClickListener(view -> ReportActivity.open(this, articleId, -1));
        coverView = findViewById(R.id.detail_iv_cover);
        backgroundView = findViewById(R.id.rl_bg);
        findViewById(R.id.btn_rating).setOnClickListener(view -> {
            // Rating needs the loaded detail, so taps before the refresh do nothing.
            if (detailData == null)
                return;
            new RatingDialog(view.getContext(), detailData).setCallback(new RatingDialogListener(this)).show();
        });

        findViewById(R.id.btn_download).setOnClickListener(v -> {
            report(100027);
            // Download always goes through the ad area first; the response under 87002 chooses
            // between a rewarded video and the chapter dialog.
            myPresenter.areaLaunch("areaArticleDownload", ADBean.class, 87002);
        });

        listenButton = findViewById(R.id.btn_listen);
        listenButton.setOnClickListener(v -> {
            // The chapters are known only once the page has loaded (the buttons show as soon as
            // the detail arrives, before its chapter index).
            if (detailData == null)
                return;
            report(100023);
            // Both BizUtils calls are keyed by article id. When an ad is due, the ad area is
            // requested and the response under 87001 continues; otherwise listening opens at the
            // chapter from getCaptureChapterId.
            if (BizUtils.shouldShowAdBeforeListenBook(articleId)) {
                BizUtils.ignoreAdBeforeListenBook(articleId);
                myPresenter.areaLaunch("areaArticleAudio", ADBean.class, 87001);
            } else {
                ListenBookActivity.open(this, articleId, getCaptureChapterId(), true);
            }
        });
        findViewById(R.id.btn_share).setOnClickListener(v -> {
            // Share text, link and the third-party flag all come from the loaded detail; the flag
            // is true only when the share type equals "thirdParty".
            NovelBean.DataBean data = novelBean.getData();
            new ShareDialog(v.getContext(), new ShareConfig(data.getArticleShareLocal().getDesc(), data.getArticleShareUrl(), TextUtils.equals("thirdParty", data.getArticleShareType()))).show();
        });

        addShelfButton = findViewById(R.id.btn_add_shelf);
        addShelfButton.setOnClickListener(v -> {
            // A book already on the shelf ignores the tap; the add result comes back under 87015.
            if (inShelf)
                return;
            novelPresenter.addBookShelf(null, 87015, articleId);
            report(100033);
        });
        findViewById(R.id.btn_start_reading).setOnClickListener(view -> {
            // Takes the id from novelBean rather than articleId, so it reads the detail returned
            // by the request.
            ReadActivity.open(this, novelBean.getData().getArticleId());
            report(100034);
        });
    }

    /**
     * Shows one rewarded video from the given provider. "CSJ" goes through the TT SDK and "GDT"
     * through the express GDT ad. Any other type matches neither case. When the ad
     * closes, fails or is skipped, the user continues anyway: to listening if rewardForListen is
     * set, otherwise to the download dialog. So rewardForListen must be set before this is called.
     */
    private void showRewardVideoAd(final ADBean.DataBean.ListBean listBean) {
        // Loading shows until the ad displays, fails or is cached; the callbacks that end the wait
        // call showSuccessful before continuing.
        showLoading();
        switch (listBean.getType()) {
            case AppConstants.adSourceCsj:
                TTAdNative ttAdNative = TTAdManagerHolder.get().createAdNative(this);
                TTAdManagerHolder.get().requestPermissionIfNecessary(this);
                // The slot uses the entry's Android key as its code id, the stored uuid as user id
                // and portrait orientation.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(listBean.getAndroidKey())
                        .setUserID(SpUtils.getString(AppConstants.uuidKey, ""))
                        .setOrientation(TTAdConstant.VERTICAL)
                        .build();
                ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // A load failure still lets the user continue, with the same choice as
                        // closing the ad.
                        NovelDetailActivity.this.showSuccessful();
                        if (rewardForListen) {
                            ListenBookActivity.open(NovelDetailActivity.this, articleId, getCaptureChapterId(), true);
                        } else {
                            showDownloadChapterDialog();
                        }
                    }

                    @Override
                    public void onRewardVideoCached() {
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        // The listener is attached before showRewardVideoAd so that show, click
                        // and close events reach this page.
                        ttRewardVideoAd = ad;
                        ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                            @Override
                            public void onAdShow() {
                                NovelDetailActivity.this.showSuccessful();
                                // Display and click statistics are keyed by the ad entry's id,
                                // sent as a string.
                                myPresenter.statDisplayNum("" + listBean.getId(), CommonResponseBean.class, 87003);
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                myPresenter.adClick("" + listBean.getId(), CommonResponseBean.class, 87004);
                            }

                            @Override
                            public void onAdClose() {
                                NovelDetailActivity.this.showSuccessful();
                                if (rewardForListen) {
                                    ListenBookActivity.open(NovelDetailActivity.this, articleId, getCaptureChapterId(), true);
                                } else {
                                    showDownloadChapterDialog();
                                }
                            }

                            @Override
                            public void onVideoComplete() {
                                // Completion only clears the loading state; moving on waits for
                                // close, skip or error.
                                NovelDetailActivity.this.showSuccessful();
                            }

                            @Override
                            public void onVideoError() {
                                NovelDetailActivity.this.showSuccessful();
                                if (rewardForListen) {
                                    ListenBookActivity.open(NovelDetailActivity.this, articleId, getCaptureChapterId(), true);
                                } else {
                                    showDownloadChapterDialog();
                                }
                            }

                            @Override
                            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                            }

                            @Override
                            public void onSkippedVideo() {
                                NovelDetailActivity.this.showSuccessful();
                                if (rewardForListen) {
                                    ListenBookActivity.open(NovelDetailActivity.this, articleId, getCaptureChapterId(), true);
                                } else {
                                    showDownloadChapterDialog();
                                }
                            }

                            @Override
                            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

                            }
                        });
                        ttRewardVideoAd.showRewardVideoAd(NovelDetailActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "listen_book");
                        // The field is cleared right after showing; the next call loads a fresh
                        // ad.
                        ttRewardVideoAd = null;
                    }

                    @Override
                    public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                    }
                });
                break;
            case AppConstants.adSourceGdt:
                //加载激励视频广告
                AdInitManger.initGDT(listBean.androidAppId);
                gdtRewardVideoAd = new ExpressRewardVideoAD(this, listBean.getAndroidKey(), new ExpressRewardVideoAdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onVideoCached() {
                        // The ad is shown only once its video is cached, which also ends the
                        // loading state.
                        NovelDetailActivity.this.showSuccessful();
                        gdtRewardVideoAd.showAD(NovelDetailActivity.this);
                    }

                    @Override
                    public void onShow() {
                        myPresenter.statDisplayNum("" + listBean.getId(), CommonResponseBean.class, 87003);
                    }

                    @Override
                    public void onExpose() {
                    }

                    @Override
                    public void onReward(Map<String, Object> map) {
                    }

                    @Override
                    public void onClick() {
                        myPresenter.adClick("" + listBean.getId(), CommonResponseBean.class, 87004);
                    }

                    @Override
                    public void onVideoComplete() {
                        // Released when the video completes; where the user goes is still decided
                        // in onClose.
                        gdtRewardVideoAd.destroy();
                    }

                    @Override
                    public void onClose() {
                        // Closing does not call showSuccessful, because loading already ended in
                        // onVideoCached before the ad could show.
                        if (rewardForListen) {
                            ListenBookActivity.open(NovelDetailActivity.this, articleId, getCaptureChapterId(), true);
                        } else {
                            showDownloadChapterDialog();
                        }
                    }

                    @Override
                    public void onError(AdError adError) {
                        NovelDetailActivity.this.showSuccessful();
                        if (rewardForListen) {
                            ListenBookActivity.open(NovelDetailActivity.this, articleId, getCaptureChapterId(), true);
                        } else {
                            showDownloadChapterDialog();
                        }
                    }
                });
                gdtRewardVideoAd.setVolumeOn(true);
                // Loading runs asynchronously; the results arrive through the listener above.
                gdtRewardVideoAd.loadAD();
                VideoAdValidity validity = gdtRewardVideoAd.checkValidity();
                switch (validity) {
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
     * Offers the download choice only when the book has more than freeChapterCount + 50 chapters.
     * With freeChapterCount 1 the book needs at least 52. Otherwise nothing happens. The first
     * choice downloads the first 50 chapters (preFifty) and the second all; saveAndOpenDownload reads the flag.
     */
    private void showDownloadChapterDialog() {
        // The count comes from the saved chapter index for this article; an empty index gives 0,
        // so no choice is offered.
        int chapterCount = ReadUtils.getChapters(this,articleId).size();
        if (chapterCount > freeChapterCount + 50) {
            new DownloadChapterDialog(this).setOnClickItemListener(new DownloadChapterDialog.ClickItemListener() {
                @Override
                public void onDownloadFifty() {
                    preFifty = true;
                    saveAndOpenDownload();
                    report(100029);
                }

                @Override
                public void onDownloadAll() {
                    preFifty = false;
                    saveAndOpenDownload();
                    report(100030);
                }

                @Override
                public void onCancel() {
                    report(100031);
                }
            });
        }
    }

    /**
     * Returns the chapter id at the saved reading position, or the first chapter when nothing was
     * saved: a saved captureIndex of 3 gives the fourth id in the index list. The list must hold
     * at least captureIndex + 1 ids, or get throws.
     */
    private int getCaptureChapterId() {
        ReadInfo readInfo = (ReadInfo) SaveHelper.getObject(this, articleId + "BookPageFactory_draw_info");
        int captureIndex = 0;
        if (readInfo != null) {
            captureIndex = readInfo.captureIndex;
        }
        return ReadUtils.getChapterIds(this,articleId).get(captureIndex);
    }

    private void saveAndOpenDownload() {
        // Opens the LitePal database so it exists before the query below.
        Connector.getDatabase();
        BookDataBaseBean bookDataBaseBean = new BookDataBaseBean();
        bookDataBaseBean.setBookId(articleId);
        bookDataBaseBean.setBookName(detailData.getArticleName());

        // Stays true unless a stored row already has this book id, so the same book is never
        // stored twice; the download page opens either way.
        boolean saveSuccess = true;
        List<BookDataBaseBean> baseBeanList = DataSupport.findAll(BookDataBaseBean.class);
        for (BookDataBaseBean bean : baseBeanList) {
            if (bean.getBookId() == articleId) {
                saveSuccess = false;
                break;
            }
        }
        if (saveSuccess) {
            bookDataBaseBean.save();
        }
        // Passes the threshold and the 50-or-all choice to the download page.
        DownloadActivity.openDownload(this, detailData.getArticleName(), 0, articleId, freeChapterCount, preFifty);
    }

    private void showInShelfState() {
        // Gives the look of a book already on the shelf: disabled text colour and selected state.
        // The click handler checks inShelf, not this look.
        addShelfButton.setText("已入书架");
        addShelfButton.setTextColor(getColor(R.color.color_add_bookshelf_disable));
        addShelfButton.setSelected(true);
    }

    /**
     * Starts the detail page for one article; initData reads the id back from the intent.
     */
    public static void open(Context context, int articleId) {
        Intent intent = new Intent(context, NovelDetailActivity.class);
        intent.putExtra(EXTRA_ARTICLE_ID, articleId);
        context.startActivity(intent);
    }

    @Subscribe
    public void onBookShelfChanged(BookShelfEvent bookShelfEvent) {
        // The event's contents are not checked. Receiving it marks this book as on the shelf and,
        // once the detail has loaded, saves the detail with the flag set to 1.
        inShelf = true;
        showInShelfState();
        if (novelBean!=null){
            NovelBean.DataBean dataBean = novelBean.getData();
            if(dataBean!=null){
                dataBean.setInShelf(1);
                ReadUtils.saveDetail(this,dataBean);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Drops pending refresh messages so no view update runs after the page is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private AdTipsDialog adTipsDialog;

    @Override
    public void onRequestDataSuccess(int id, HttpResponse response) throws Exception {
        // Responses are routed by the request id given when each ad-area or shelf request was
        // made.
        super.onRequestDataSuccess(id, response);
        switch (id) {
            case 87005:
                if (response.success) {
                    ADBean bean = (ADBean) response.data;
                    // Stores the bottom ad height as a string: "63" when the area has entries, "0"
                    // when the list is empty.
                    if (bean.getData().getAlias().equals("areaArticleBottom")) {
                        if (bean.getData().getList().size() != 0) {
                            SpUtils.putString(AppConstants.bottomAdHeightKey, "63");
                        } else {
                            SpUtils.putString(AppConstants.bottomAdHeightKey, "0");
                        }
                    }
                }
                break;
            case 87002:
                if (response.success) {
                    ADBean bean = (ADBean) response.data;
                    // With at least one entry, rewardForListen is cleared so the video ends in the
                    // download dialog, and the tips dialog offers the first entry; with none, the
                    // chapter dialog path runs directly.
                    if (bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                        rewardForListen = false;
                        // One tips dialog serves both download and listen; its text and listener
                        // are replaced on each response.
                        if (adTipsDialog == null) {
                            adTipsDialog = new AdTipsDialog(this);
                        }
                        adTipsDialog.setTvContent("亲，下载需要观看完一段完整小视频");
                        adTipsDialog.setListener(new AdTipsDialog.OnFreeClickListener() {
                            @Override
                            public void onBtnClick() {
                                report(100028);

                                showRewardVideoAd(bean.getData().getList().get(0));
                            }
                        });
                    } else {
                        showDownloadChapterDialog();
                    }
                }
                break;
            case 87001:
                if (response.success) {
                    ADBean bean = (ADBean) response.data;
                    if (bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                        // Set so that closing, skipping or failing the video opens listening.
                        rewardForListen = true;
                        if (adTipsDialog == null) {
                            adTipsDialog = new AdTipsDialog(this);
                        }
                        adTipsDialog.setTvContent("亲，听书需要观看完一段完整小视频");
                        adTipsDialog.setListener(new AdTipsDialog.OnFreeClickListener() {
                            @Override
                            public void onBtnClick() {
                                report(100024);
                                showRewardVideoAd(bean.getData().getList().get(0));
                                new ChapterAudioTask(new LoadingCallback<BookAudioBean>() {
                                    @Override
                                    public void onSuccess(final BookAudioBean bookAudioBean) {

                                    }
                                })
                                        .put("chapterId", getCaptureChapterId())
                                        .exe();
                            }
                        });
                    } else {
                        // No ad entries: listening opens straight away at the saved chapter.
                        ListenBookActivity.open(this, articleId, getCaptureChapterId(), true);
                        report(100025);
                    }
                }
                break;
            case 87015:
                if (response.success) {
                    // Updates this page, then posts a shelf event; this page receives it too, so
                    // the saved detail gets its shelf flag.
                    ToastUtils.s(this, "已成功加入书架");
                    inShelf = true;
                    showInShelfState();
                    EventBus.getDefault().post(new BookShelfEvent());
                }
                break;

        }
    }
}
