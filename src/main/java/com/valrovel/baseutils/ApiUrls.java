/*
 * Builds the full request URL for each server endpoint by joining one shared host string with a
 * fixed path. The host is read once when the class loads, and setHost can replace it later. Every
 * getter joins the two strings at call time, so URLs requested after setHost use the new host,
 * while strings a caller already holds keep the old one. The paths are grouped by area: block,
 * article, reading record and log, comment, shelf, message, user, account, promotion, setting, ad
 * and views.
 */
package com.valrovel.baseutils;

import android.util.Log;

public class ApiUrls {

    /**
     * Set once when the class loads: the value SpUtils.getString gives for AppConstants.hostKey,
     * with the first entry of BackupHosts.getHostList() as the default. After that only setHost
     * changes it.
     */
    private static String host = SpUtils.getString(AppConstants.hostKey, BackupHosts.getHostList().get(0));



    /**
     * Each getter is plain concatenation and every path starts with '/', so the host must not end
     * with one. A host H gives H/api/v1/block/hotSearch, but H/ would give a double slash.
     */
    public static String getHotSearchUrl() {
        return host + "/api/v1/block/hotSearch";
    }

    public static String getMaleChannelDailyUrl() {
        return host + "/api/v1/block/maleChannelDaily";
    }

    public static String getMaleChannelUrl() {
        return host + "/api/v1/block/maleChannel";
    }

    public static String getMaleChannelTopUrl() {
        return host + "/api/v1/block/maleChannelTop";
    }

    public static String getFemaleChannelDailyUrl() {
        return host + "/api/v1/block/femaleChannelDaily";
    }

    public static String getFemaleChannelUrl() {
        return host + "/api/v1/block/femaleChannel";
    }

    public static String getFemaleChannelTopUrl() {
        return host + "/api/v1/block/femaleChannelTop";
    }

    public static String getBlockTopUrl() {
        return host + "/api/v1/block/top";
    }

    public static String getNewcomerUrl() {
        return host + "/api/v1/block/newcomer";
    }

    public static String getSelectedUrl() {
        return host + "/api/v1/block/selected";
    }

    public static String getPagingListUrl() {
        return host + "/api/v1/block/pagingList";
    }

    public static String getBlockArticleListUrl() {
        return host + "/api/v1/block/articleList";
    }

    public static String getBlockArticleDetailUrl() {
        return host + "/api/v1/block/articleDetail";
    }

    public static String getBlockShelfUrl() {
        return host + "/api/v1/block/shelf";
    }




    /**
     * The article, reading-record, comment and later groups follow the same pattern as the block
     * group above. Only the path prefix changes.
     */
    public static String getArticleByCategoryUrl() {
        return host + "/api/v1/article/queryByCategory";
    }
    public static String getArticleByIdUrl() {
        return host + "/api/v1/article/queryById";
    }
    public static String getArticleSearchUrl() {
        return host + "/api/v1/article/search";
    }
    public static  String getSuggestionUrl(){
        return  host+"/api/v1/article/suggestion";
    }
    public static String getRankingDetailUrl() {
        return host + "/api/v1/article/queryRankingDetail";
    }
    public static  String getScoreUrl(){
        return  host+"/api/v1/article/score";
    }
    public static String getRankingListUrl() {
        return host + "/api/v1/article/queryRankingList";
    }
    public static String getChapterAudioListUrl() {
        return host + "/api/v1/article/queryChapterAudioList";
    }

    /**
     * This path and the comment, shelf and ad roots end in '/', unlike the others. Anything a
     * caller appends to them must not start with another slash.
     */
    public static String getReadingRecordUrl() {
        return host + "/api/v1/readingRecord/";
    }

    public static String getAddReadingChapterUrl() {
        return host + "/api/v1/readingRecord/addChapter";
    }

    public static String getRemoveReadingRecordUrl() {
        return host + "/api/v1/readingRecord/removeArticle";
    }

    public static String getReadingLogReportUrl() {
        return host + "/api/v1/readingLog/report";
    }

    public static String getDailyReadTimeUrl() {
        return host + "/api/v1/readingLog/dailyReadTime";
    }

    public static String getCommentUrl() {
        return host + "/api/v1/comment/";
    }

    public static String getCommentLikesUrl() {
        return host + "/api/v1/comment/likes";
    }

    public static String getCommentUnlikesUrl() {
        return host + "/api/v1/comment/unlikes";
    }

    public static String getReplyCommentUrl() {
        return host + "/api/v1/comment/replyComment";
    }

    public static String getReplyChapterUrl() {
        return host + "/api/v1/comment/replyChapter";
    }

    public static String getShelfUrl() {
        return host + "/api/v1/shelf/";
    }

    public static String getShelfAddUrl() {
        return host + "/api/v1/shelf/add";
    }

    public static String getShelfRemoveUrl() {
        return host + "/api/v1/shelf/remove";
    }

    public static String getShelfMergeUrl() {
        return host + "/api/v1/shelf/merge";
    }

    public static String getMessageListUrl() {
        return host + "/api/v1/message/queryList";
    }

    public static String getMessageCommentListUrl() {
        return host + "/api/v1/message/queryCommentList";
    }

    public static String getMessageLikesListUrl() {
        return host + "/api/v1/message/queryLikesList";
    }

    public static String getUnreadMessageUrl() {
        return host + "/api/v1/message/unread";
    }

    public static String getUpdateAllCommentReadUrl() {
        return host + "/api/v1/message/updateAllCommentRead";
    }

    public static String getUpdateAllLikesReadUrl() {
        return host + "/api/v1/message/updateAllLikesRead";
    }

    public static String getUserCommentListUrl() {
        return host + "/api/v1/user/queryCommentList";
    }

    public static String getHobbyUrl() {
        return host + "/api/v1/user/queryHobby";
    }

    public static String getUpdateHobbyUrl() {
        return host + "/api/v1/user/updateHobby";
    }

    public static String getUserReportUrl() {
        return host + "/api/v1/user/report";
    }

    public static String getDeleteCommentUrl() {
        return host + "/api/v1/user/deleteComment";
    }

    public static String getUserErrorUrl() {
        return host + "/api/v1/user/error";
    }

    public static String getLookingForUrl() {
        return host + "/api/v1/user/lookingFor";
    }

    public static String getUserCenterUrl() {
        return host + "/api/v1/user/center";
    }

    /**
     * Login, registration, SMS and device-token endpoints; each is built from the current host
     * just like the reading ones.
     */
    public static String getOperatorLoginUrl() {
        return host + "/api/v1/account/operatorLogin";
    }

    public static String getPasswordRegisterUrl() {
        return host + "/api/v1/account/passwordRegister";
    }

    public static String getPasswordResetUrl() {
        return host + "/api/v1/account/passwordReset";
    }

    public static String getPasswordLoginUrl() {
        return host + "/api/v1/account/passwordLogin";
    }

    public static String getSmsLoginUrl() {
        return host + "/api/v1/account/smsLogin";
    }

    public static String getSmsSendUrl() {
        return host + "/api/v1/account/smsSend";
    }

    public static String getUnregisterUrl() {
        return host + "/api/v1/account/unregister";
    }

    public static String getUpdateDeviceTokenUrl() {
        return host + "/api/v1/account/updateDeviceToken";
    }

    public static String getUpdateUserInfoUrl() {
        return host + "/api/v1/account/updateUserInfo";
    }

    public static String getDeviceRegisterUrl() {
        return host + "/api/v1/account/deviceRegister";
    }

    public static String getWechatLoginUrl() {
        return host + "/api/v1/account/wechatLogin";
    }

    public static String getPromotionConfigUrl() {
        return host + "/api/v1/promotion/config";
    }

    public static String getConfigUrl() {
        return host + "/api/v1/setting/queryConfig";
    }

    public static String getVersionUrl() {
        return host + "/api/v1/setting/queryVersion";
    }

    public static String getAboutUsUrl() {
        return host + "/api/v1/setting/queryAboutUs";
    }

    public static String getAdUrl() {
        return host + "/api/v1/ad/";
    }

    public static String getViewsReportUrl() {
        return host + "/api/v1/views/report";
    }

    /**
     * Only assigns the static field and logs the value; nothing here writes it back under hostKey.
     * On the next class load the initializer reads the stored value again. Every getter called
     * after this returns URLs on the new host.
     */
    public static void setHost(String host) {
        ApiUrls.host = host;
        Log.e("ConfigUrl", "-> setHost " + ApiUrls.host);
    }

}
