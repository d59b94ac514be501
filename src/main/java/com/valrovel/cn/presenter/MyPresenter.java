/*
 * Builds and sends the app's account, messaging, ranking, channel, ad and device requests. Each
 * method creates fresh PublicHttpParams, wraps them in an HttpRequest together with the caller's
 * clazz, adds its own form values and issues a GET or POST through the shared OkHttpEngine. Every
 * engine call is handed the one HttpCallback given at construction, along with the caller's
 * requestType, so results of different calls can be told apart. Ad display and click counts take a
 * separate path through Reporter and do not go through that callback.
 */
package com.valrovel.cn.presenter;

import android.os.Build;
import android.text.TextUtils;

import com.valrovel.baseutils.ApiUrls;
import com.valrovel.baseutils.AppContext;
import com.valrovel.baseutils.DisplayUtils;
import com.valrovel.baseutils.device.DeviceIdUtils;
import com.valrovel.cn.bean.ReadTimeRequestBean;
import com.valrovel.cn.util.PublicHttpParams;
import com.valrovel.myokhttp.HttpRequest;
import com.valrovel.myokhttp.callback.HttpCallback;
import com.valrovel.statistics.Reporter;
import com.valrovel.statistics.entity.ReportData;

public class MyPresenter extends BasePresenter {
    public MyPresenter(HttpCallback httpCallback) {
        super(httpCallback);
    }

    /**
     * 手机号登录，获取验证码
     */
    public void smsSend(String phone, Class clazz, int requestType) {
        // Params are built per call and never reused across requests; the phone number is the only
        // value added before the POST.
        PublicHttpParams params = new PublicHttpParams();
        HttpRequest request = new HttpRequest(clazz, params)
                .addParam("phone", phone);

        // requestType travels with the shared mHttpCallback so the callback can match this
        // response to the SMS-send call rather than, say, smsLogin below.
        mOkHttpEngine.post(ApiUrls.getSmsSendUrl(), request, requestType, mHttpCallback);
    }

    /**
     * 手机号登录
     */
    public void smsLogin(String phone, String code, Class clazz, int requestType) {
        // Sends the phone together with the received code; nothing here checks that smsSend ran
        // first, so validity of the code is decided by the server.
        PublicHttpParams params = new PublicHttpParams();
        HttpRequest request = new HttpRequest(clazz, params)
                .addParam("phone", phone)
                .addParam("code", code);

        mOkHttpEngine.post(ApiUrls.getSmsLoginUrl(), request, requestType, mHttpCallback);
    }

    /**
     * 密码登录
     */
    public void accountLogin(String phone, String password, Class clazz, int requestType) {
        PublicHttpParams params = new PublicHttpParams();
        HttpRequest request = new HttpRequest(clazz, params)
                .addParam("phone", phone)
                .addParam("password", password);

        mOkHttpEngine.post(ApiUrls.getPasswordLoginUrl(), request, requestType, mHttpCallback);
    }

    /**
     * 运营商登录
     */
    public void operatorLogin(String token, Class clazz, int requestType) {
        PublicHttpParams params = new PublicHttpParams();
        HttpRequest request = new HttpRequest(clazz, params)
                .addParam("token", token);

        // The operator token supplied by the caller is the only value sent.
        mOkHttpEngine.post(ApiUrls.getOperatorLoginUrl(), request, requestType, mHttpCallback);
    }

    /**
     * 微信登录
     */
    public void wechatLogin(String appId, String openId, String accessToken, Class clazz, int requestType) {
        PublicHttpParams params = new PublicHttpParams();
        // The server key is lower-case "openid" while the other two keys use camel case; renaming
        // it to match the parameter would change what the server receives.
        HttpRequest request = new HttpRequest(clazz, params)
                .addParam("appId", appId)
                .addParam("accessToken", accessToken)
                .addParam("openid", openId);

        mOkHttpEngine.post(ApiUrls.getWechatLoginUrl(), request, requestType, mHttpCallback);
    }

    /**
     * 注册
     */
    public void register(String phone, String password, String email, Class clazz, int requestType) {
        PublicHttpParams params = new PublicHttpParams();
        HttpRequest request = new HttpRequest(clazz, params)
                .addParam("phone", phone)
                .addParam("password", password)
                .addParam("email", email);

        mOkHttpEngine.post(ApiUrls.getPasswordRegisterUrl(), request, requestType, mHttpCallback);
    }

    /**
     * 重置密码
     */
    public void resetPwd(String phone, String password, String email, Class clazz, int requestType) {
        PublicHttpParams params = new PublicHttpParams();
        // register and resetPwd send the same three keys and differ only in URL.
        HttpRequest request = new HttpRequest(clazz, params)
                .addParam("phone", phone)
                .addParam("email", email)
                .addParam("password", password);

        mOkHttpEngine.post(ApiUrls.getPasswordResetUrl(), request, requestType, mHttpCallback);
    }

    /**
     * 获取未读消息数
     */
    public void unreadMessage(Class clazz, int requestType) {
        PublicHttpParams params = new PublicHttpParams();
        HttpRequest request = new HttpRequest(clazz, params);
        // Only the public parameters are sent; this GET carries no method-specific values.
        mOkHttpEngine.get(ApiUrls.getUnreadMessageUrl(), request, requestType, mHttpCallback);
    }

    /**
     * 删除我的评论
     */
    public void deleteMyComment(String commentId, Class clazz, int requestType) {
        PublicHttpParams params = new PublicHttpParams();
        // The comment is identified by its id alone.
        HttpRequest request = new HttpRequest(clazz, params)
                .addParam("commentId", commentId);
        mOkHttpEngine.post(ApiUrls.getDeleteCommentUrl(), request, requestType, mHttpCallback);
    }

    /**
     * Ints become strings by concatenation, e.g. pageNum 2 and pageSize 20 are sent as "2" and
     * "20".
     */
    public void getRankDetailList(int pageNum, int pageSize, String order, String gender, Class clazz, int requestType) {
        PublicHttpParams params = new PublicHttpParams();
        HttpRequest request = new HttpRequest(clazz, params)
                .addParam("pageNum", "" + pageNum)
                .addParam("pageSize", "" + pageSize)
                .addParam("gender", gender)
                .addParam("order", order);
        mOkHttpEngine.get(ApiUrls.getRankingDetailUrl(), request, requestType, mHttpCallback);
    }

    /**
     * Same ranking URL as getRankDetailList but with no gender value, so the two differ only by
     * whether gender is in the request.
     */
    public void getAllRankDetailList(int pageNum, int pageSize, String order, Class clazz, int requestType) {
        PublicHttpParams params = new PublicHttpParams();
        HttpRequest request = new HttpRequest(clazz, params)
                .addParam("pageNum", "" + pageNum)
                .addParam("pageSize", "" + pageSize)
                .addParam("order", order);
        mOkHttpEngine.get(ApiUrls.getRankingDetailUrl(), request, requestType, mHttpCallback);
    }

    /**
     * This method and the next three POST only the public parameters; the URL is their sole
     * difference.
     */
    public void getJxList(Class clazz, int requestType) {
        PublicHttpParams params = new PublicHttpParams();
        HttpRequest request = new HttpRequest(clazz, params);
        mOkHttpEngine.post(ApiUrls.getSelectedUrl(), request, requestType, mHttpCallback);
    }

    public void getFemaleList(Class clazz, int requestType) {
        PublicHttpParams params = new PublicHttpParams();
        HttpRequest request = new HttpRequest(clazz, params);
        mOkHttpEngine.post(ApiUrls.getFemaleChannelUrl(), request, requestType, mHttpCallback);
    }

    public void maleChannelDaily(Class clazz, int requestType) {
        PublicHttpParams params = new PublicHttpParams();
        HttpRequest request = new HttpRequest(clazz, params);
        mOkHttpEngine.post(ApiUrls.getMaleChannelDailyUrl(), request, requestType, mHttpCallback);
    }

    public void femaleChannelDaily(Class clazz, int requestType) {
        PublicHttpParams params = new PublicHttpParams();
        HttpRequest request = new HttpRequest(clazz, params);
        mOkHttpEngine.post(ApiUrls.getFemaleChannelDailyUrl(), request, requestType, mHttpCallback);
    }

    /**
     * 获取首页精选列表更多
     */
    public void getJxPageList(String blockId, int pageNum, int pageSize, Class clazz, int requestType) {
        PublicHttpParams params = new PublicHttpParams();
        HttpRequest request = new HttpRequest(clazz, params)
                .addParam("pageNum", "" + pageNum)
                .addParam("pageSize", "" + pageSize)
                .addParam("blockId", blockId);
        // Pages within one block: blockId picks the block, pageNum and pageSize the slice, sent as
        // a GET.
        mOkHttpEngine.get(ApiUrls.getPagingListUrl(), request, requestType, mHttpCallback);
    }

    /**
     * 上报阅读时长
     */
    public void readTimeReport(ReadTimeRequestBean bean, Class clazz, int requestType) {
        // Reads three values off the bean; a null bean throws NullPointerException before any
        // request is built.
        PublicHttpParams params = new PublicHttpParams();
        HttpRequest request = new HttpRequest(clazz, params)
                .addParam("articleId", bean.getArticleId())
                .addParam("progress", bean.getProgress())
                .addParam("chapterList", bean.getChapterList());
        mOkHttpEngine.post(ApiUrls.getReadingLogReportUrl(), request, requestType, mHttpCallback);
    }

    /**
     * 关于我们
     */
    public void aboutUs(Class clazz, int requestType) {
        PublicHttpParams params = new PublicHttpParams();
        HttpRequest request = new HttpRequest(clazz, params);
        mOkHttpEngine.get(ApiUrls.getAboutUsUrl(), request, requestType, mHttpCallback);
    }

    /**
     * 更新昵称
     */
    public void updateNickname(String nickname, Class clazz, int requestType) {
        PublicHttpParams params = new PublicHttpParams();
        // Only the nickname is sent, to the general user-info update URL.
        HttpRequest request = new HttpRequest(clazz, params)
                .addParam("nickname", nickname);
        mOkHttpEngine.post(ApiUrls.getUpdateUserInfoUrl(), request, requestType, mHttpCallback);
    }

    /**
     * Unlike the ranking methods, paging values arrive as strings and are passed on without
     * conversion or checking.
     */
    public void myCommentList(String pageNum, String pageSize, Class clazz, int requestType) {
        PublicHttpParams params = new PublicHttpParams();
        HttpRequest request = new HttpRequest(clazz, params)
                .addParam("pageNum", pageNum)
                .addParam("pageSize", pageSize);
        mOkHttpEngine.get(ApiUrls.getUserCommentListUrl(), request, requestType, mHttpCallback);
    }

    public void findBook(String bookName, String authorName, Class clazz, int requestType) {
        PublicHttpParams params = new PublicHttpParams();
        // The author name is sent under "keyword" and the book name under "articleName", so keys
        // do not follow argument order.
        HttpRequest request = new HttpRequest(clazz, params)
                .addParam("keyword", authorName)
                .addParam("articleName", bookName);
        mOkHttpEngine.post(ApiUrls.getLookingForUrl(), request, requestType, mHttpCallback);
    }

    /**
     * 按广告位获取广告
     */
    public void areaLaunch(String area, Class clazz, int requestType) {
        // The ad slot is chosen solely by area, sent as a GET query value.
        PublicHttpParams params = new PublicHttpParams();
        HttpRequest request = new HttpRequest(clazz, params)
                .addParam("area", area);
        mOkHttpEngine.get(ApiUrls.getAdUrl(), request, requestType, mHttpCallback);
    }


    /**
     * Sends no ids, only public parameters, to the all-likes-read URL; allReadCommentList below
     * does the same for comments.
     */
    public void allReadLikeList(Class clazz, int requestType) {
        PublicHttpParams params = new PublicHttpParams();
        HttpRequest request = new HttpRequest(clazz, params);
        mOkHttpEngine.post(ApiUrls.getUpdateAllLikesReadUrl(), request, requestType, mHttpCallback);
    }

    public void allReadCommentList(Class clazz, int requestType) {
        PublicHttpParams params = new PublicHttpParams();
        HttpRequest request = new HttpRequest(clazz, params);
        mOkHttpEngine.post(ApiUrls.getUpdateAllCommentReadUrl(), request, requestType, mHttpCallback);
    }

    /**
     * 获取消息点赞列表
     */
    public void unreadLikeList(Class clazz, int requestType) {
        // Requests just the first page with up to 100 entries; anything beyond 100 is not fetched
        // by this call. unreadCommentList below uses the same fixed paging.
        PublicHttpParams params = new PublicHttpParams();
        HttpRequest request = new HttpRequest(clazz, params)
                .addParam("pageNum", "1")
                .addParam("pageSize", "100");

        mOkHttpEngine.get(ApiUrls.getMessageLikesListUrl(), request, requestType, mHttpCallback);
    }

    /**
     * 获取消息评论列表
     */
    public void unreadCommentList(Class clazz, int requestType) {
        PublicHttpParams params = new PublicHttpParams();
        HttpRequest request = new HttpRequest(clazz, params)
                .addParam("pageNum", "1")
                .addParam("pageSize", "100");

        mOkHttpEngine.get(ApiUrls.getMessageCommentListUrl(), request, requestType, mHttpCallback);
    }

    public void messageList(String messageType, Class clazz, int requestType) {
        PublicHttpParams params = new PublicHttpParams();
        // messageType passes through unchanged; this method does not check it against any set of
        // values.
        HttpRequest request = new HttpRequest(clazz, params)
                .addParam("messageType", messageType);

        mOkHttpEngine.get(ApiUrls.getMessageListUrl(), request, requestType, mHttpCallback);
    }

    /**
     * 更新用户喜好分类
     * @param genderId    性别
     * @param bookType    喜好分类传递ID，多个分类英文逗号分割
     */
    public void updateHobby(Class<?> clazz, String genderId, String bookType, int requestType) {
        // Starts empty so a null or empty bookType sends an empty array rather than null.
        // Otherwise split drops trailing empties: "3,7" and "3,7," both give ["3","7"], but "3,,7"
        // keeps a middle "" entry.
        String[] hobbyIdList = new String[0];
        if (!TextUtils.isEmpty(bookType)) {
            hobbyIdList = bookType.split(",");
        }
        PublicHttpParams params = new PublicHttpParams();
        HttpRequest request = new HttpRequest(clazz, params);
        request.addParam("gender", genderId);
        // The whole array is sent under one key, not one value per id.
        request.addParam("categoryIdList", hobbyIdList);

        mOkHttpEngine.post(ApiUrls.getUpdateHobbyUrl(), request, requestType, mHttpCallback);
    }

    /**
     * 上报更新设备token到服务器
     */
    public void updateDeviceToken(String deviceToken, Class clazz, int requestType) {
        PublicHttpParams params = new PublicHttpParams();
        // Device details are read at call time and sent with the token, so each update reports the
        // current OS version, app version and screen size.
        HttpRequest request = new HttpRequest(clazz, params)
                .addParam("deviceToken", deviceToken)
                .addParam("device", DeviceIdUtils.getDeviceId(AppContext.getContext()))
                .addParam("platformVersion", Build.VERSION.RELEASE)
                .addParam("appVersion", AppContext.getVersionName())
                .addParam("screenWidth", DisplayUtils.getScreenWidth())
                .addParam("screenHeight", DisplayUtils.getScreenHeight())
                .addParam("model", Build.MODEL)
                .addParam("manufacturer", Build.MANUFACTURER);

        mOkHttpEngine.post(ApiUrls.getUpdateDeviceTokenUrl(), request, requestType, mHttpCallback);
    }

    public void queryVersion(Class clazz, int requestType) {
        PublicHttpParams params = new PublicHttpParams();
        HttpRequest request = new HttpRequest(clazz, params);
        // Plain GET with public parameters only; the caller's clazz goes into the request
        // unchanged.
        mOkHttpEngine.get(ApiUrls.getVersionUrl(), request, requestType, mHttpCallback);
    }

    /**
     * 广告展示量
     */
    public void statDisplayNum(String adId, Class clazz, int requestType) {
        // Goes through Reporter rather than mOkHttpEngine, so mHttpCallback is never called for
        // this requestType. Integer.parseInt throws NumberFormatException on a null, empty,
        // non-numeric or out-of-int-range adId.
        Reporter.report(new ReportData.Builder().id(Integer.parseInt(adId)).value(1).type(1).build());
    }

    /**
     * 广告点击量
     */
    public void adClick(String adId, Class clazz, int requestType) {
        // Same parse and Reporter path as statDisplayNum above; value 2 here against 1 there is
        // the only difference, with type 1 in both.
        Reporter.report(new ReportData.Builder().id(Integer.parseInt(adId)).value(2).type(1).build());
    }
}
