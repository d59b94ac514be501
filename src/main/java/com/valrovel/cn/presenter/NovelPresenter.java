/*
 * Sends book-detail, audio, comment, error-report, reading-history and bookshelf requests. Each
 * method builds fresh PublicHttpParams, wraps them with the caller's clazz in an HttpRequest, adds
 * its own values and issues a GET or POST through the shared OkHttpEngine with the caller's
 * requestType and the one HttpCallback from BasePresenter. Unlike MyPresenter, clazz and
 * requestType come first in every signature here.
 */
package com.valrovel.cn.presenter;

import com.valrovel.baseutils.ApiUrls;
import com.valrovel.cn.util.PublicHttpParams;
import com.valrovel.myokhttp.HttpRequest;
import com.valrovel.myokhttp.callback.HttpCallback;

import java.util.List;

public class NovelPresenter extends BasePresenter {
    public NovelPresenter(HttpCallback httpCallback) {
        super(httpCallback);
    }

    /**
     * 查询本书详情
     */
    public void queryNovelDetail(Class clazz, int requestType, String articleId) {
        PublicHttpParams params = new PublicHttpParams();
        HttpRequest request = new HttpRequest(clazz, params)
                .addParam("articleId", articleId);

        // Fetches one book by articleId, sent as a GET query value.
        mOkHttpEngine.get(ApiUrls.getArticleByIdUrl(), request, requestType, mHttpCallback);
    }

    /**
     * 查询音频列表
     */
    public void queryChapterAudioList(Class clazz, int requestType, String chapterIds) {
        PublicHttpParams params = new PublicHttpParams();
        HttpRequest request = new HttpRequest(clazz, params)
                .addParam("chapterId", chapterIds);
        mOkHttpEngine.get(ApiUrls.getChapterAudioListUrl(), request, requestType, mHttpCallback);
    }

    /**
     * 添加评论的点赞
     */
    public void likes(Class clazz, int requestType, String commentId) {
        PublicHttpParams params = new PublicHttpParams();
        HttpRequest request = new HttpRequest(clazz, params)
                .addParam("commentId", commentId);
        // likes and unlikes send the same commentId value and differ only in URL.
        mOkHttpEngine.post(ApiUrls.getCommentLikesUrl(), request, requestType, mHttpCallback);
    }

    /**
     * 添加评论的踩评论
     */
    public void unlikes(Class clazz, int requestType, String commentId) {
        PublicHttpParams params = new PublicHttpParams();
        HttpRequest request = new HttpRequest(clazz, params)
                .addParam("commentId", commentId);

        mOkHttpEngine.post(ApiUrls.getCommentUnlikesUrl(), request, requestType, mHttpCallback);
    }

    /**
     * 用户报错
     */
    public void error(Class clazz, int requestType, String chapterId, String error, String remark, String contact) {
        PublicHttpParams params = new PublicHttpParams();
        // The error argument is sent as "errorTitle"; remark and contact go under their own names.
        HttpRequest request = new HttpRequest(clazz, params)
                .addParam("chapterId", chapterId)
                .addParam("errorTitle", error)
                .addParam("remark", remark)
                .addParam("contact", contact);

        mOkHttpEngine.post(ApiUrls.getUserErrorUrl(), request, requestType, mHttpCallback);
    }

    /**
     * 用户举报
     */
    public void report(Class clazz, int requestType, String articleId, String chapterId, String content) {
        PublicHttpParams params = new PublicHttpParams();
        HttpRequest request;
        // A null articleId makes this a chapter report; otherwise the article is reported and
        // chapterId is dropped. E.g. articleId "12" with chapterId "34" sends only articleId=12
        // plus reportTitle.
        if (articleId == null) {
            request = new HttpRequest(clazz, params)
                    .addParam("chapterId", chapterId)
                    .addParam("reportTitle", content);
        } else {
            request = new HttpRequest(clazz, params)
                    .addParam("articleId", articleId)
                    .addParam("reportTitle", content);
        }

        mOkHttpEngine.post(ApiUrls.getUserReportUrl(), request, requestType, mHttpCallback);
    }

    /**
     * 回复评论
     */
    public void replyComment(Class clazz, int requestType, String commentId, String content) {
        PublicHttpParams params = new PublicHttpParams();
        // Both values are POSTed to the reply URL; the reply is tied to its parent only by
        // commentId.
        HttpRequest request = new HttpRequest(clazz, params)
                .addParam("commentId", commentId)
                .addParam("content", content);

        mOkHttpEngine.post(ApiUrls.getReplyCommentUrl(), request, requestType, mHttpCallback);
    }

    /**
     * 获取本书历史记录
     */
    public void getHistoryList(Class clazz, int requestType, int pageNum, int pageSize) {
        PublicHttpParams params = new PublicHttpParams();
        // Paging for the reading record; ints become strings, e.g. pageNum 1 is sent as "1".
        HttpRequest request = new HttpRequest(clazz, params)
                .addParam("pageNum", "" + pageNum)
                .addParam("pageSize", "" + pageSize);
        mOkHttpEngine.get(ApiUrls.getReadingRecordUrl(), request, requestType, mHttpCallback);
    }

    /**
     * 获取本书评论列表
     */
    public void getCommentList(Class clazz, int requestType, int articleId, int chapterId, int pageNum, int pageSize) {
        PublicHttpParams params = new PublicHttpParams();
        // Both ids and the paging values are sent as strings; a chapterId of 0 is sent as "0", not
        // left out.
        HttpRequest request = new HttpRequest(clazz, params)
                .addParam("articleId", articleId + "")
                .addParam("chapterId", chapterId + "")
                .addParam("pageNum", pageNum + "")
                .addParam("pageSize", pageSize + "");
        mOkHttpEngine.get(ApiUrls.getCommentUrl(), request, requestType, mHttpCallback);
    }

    /**
     * 加入书架
     */
    public void addBookShelf(Class clazz, int requestType, int articleId) {
        PublicHttpParams params = new PublicHttpParams();
        // The int id is turned into a string, e.g. 42 becomes "42".
        HttpRequest request = new HttpRequest(clazz, params)
                .addParam("articleId", articleId + "");
        mOkHttpEngine.post(ApiUrls.getShelfAddUrl(), request, requestType, mHttpCallback);
    }

    /**
     * 移除书架
     */
    public void removeBookShelf(Class clazz, int requestType, List<String> articleIds) {
        PublicHttpParams params = new PublicHttpParams();
        // The whole list goes under one key, articleIdList, so several books leave the shelf in
        // one POST; removeHistory below does the same for the reading record.
        HttpRequest request = new HttpRequest(clazz, params)
                .addParam("articleIdList", articleIds);
        mOkHttpEngine.post(ApiUrls.getShelfRemoveUrl(), request, requestType, mHttpCallback);
    }

    /**
     * 移除本书记录
     */
    public void removeHistory(Class clazz, int requestType, List<String> articleIds) {
        PublicHttpParams params = new PublicHttpParams();
        HttpRequest request = new HttpRequest(clazz, params)
                .addParam("articleIdList", articleIds);
        mOkHttpEngine.post(ApiUrls.getRemoveReadingRecordUrl(), request, requestType, mHttpCallback);
    }

    /**
     * 添加本书记录
     */
    public void addHistory(Class clazz, int requestType, int chapterId) {
        PublicHttpParams params = new PublicHttpParams();
        // Records a chapter by its id alone; no article id is sent.
        HttpRequest request = new HttpRequest(clazz, params)
                .addParam("chapterId", chapterId + "");

        mOkHttpEngine.post(ApiUrls.getAddReadingChapterUrl(), request, requestType, mHttpCallback);
    }
}
