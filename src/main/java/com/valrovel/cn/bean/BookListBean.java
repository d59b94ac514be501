/*
 * Flat record of one article, with its name, author, category, cover, intro, score, status and
 * popularity counters, reached only through getters and setters. Being Serializable, it can be put
 * where Java serialization is needed, and the response beans here nest it in their lists.
 */
package com.valrovel.cn.bean;

import java.io.Serializable;

public class BookListBean implements Serializable {

    /**
     * articleId : 21
     * categoryId : 6
     * categoryName : 免费阅读
     * score : 1.5
     * size : 1
     * status : 1
     * statusName : string
     * hotNum : 1
     * hot_num:1
     * totalCommentNum : 1
     * totalSearchNum : 1
     * totalCollectNum : 1
     * totalPopularNum : 1
     * dailyCommentNum : 1
     * dailySearchNum : 1
     * dailyCollectNum : 1
     * dailyPopularNum : 1
     */

    private int articleId;
    /**
     * articleName, author, cover and intro are absent from the key list above but are handled like
     * the others.
     */
    private String articleName;
    private String author;
    private int categoryId;
    private String categoryName;
    private String cover;
    private String intro;
    /**
     * Kept as a String although the example value is 1.5, so no number parsing happens here.
     */
    private String score;
    private int size;
    private int status;
    private String statusName;
    /**
     * hotNum and hot_num are two separate fields with their own accessors. Setting one does not
     * change the other, so callers must read the one the data actually fills.
     */
    private int hotNum;
    private int hot_num;
    /**
     * The total counters and the daily counters below are independent ints. Nothing here derives
     * one from the other.
     */
    private int totalCommentNum;
    private int totalSearchNum;
    private int totalCollectNum;
    private int totalPopularNum;
    private int dailyCommentNum;
    private int dailySearchNum;
    private int dailyCollectNum;
    private int dailyPopularNum;

    public int getArticleId() {
        return articleId;
    }

    public String getArticleName() {
        return articleName;
    }

    public String getAuthor() {
        return author;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCover() {
        return cover;
    }

    public int getDailyCollectNum() {
        return dailyCollectNum;
    }

    public int getDailyCommentNum() {
        return dailyCommentNum;
    }

    public int getDailyPopularNum() {
        return dailyPopularNum;
    }

    public int getDailySearchNum() {
        return dailySearchNum;
    }

    public int getHotNum() {
        return hotNum;
    }

    /**
     * Returns hot_num, not hotNum.
     */
    public int getHot_num() {
        return hot_num;
    }

    public String getIntro() {
        return intro;
    }

    public String getScore() {
        return score;
    }

    public int getSize() {
        return size;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public int getTotalCollectNum() {
        return totalCollectNum;
    }

    public int getTotalCommentNum() {
        return totalCommentNum;
    }

    public int getTotalPopularNum() {
        return totalPopularNum;
    }

    public int getTotalSearchNum() {
        return totalSearchNum;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public void setArticleName(String articleName) {
        this.articleName = articleName;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDailyCollectNum(int dailyCollectNum) {
        this.dailyCollectNum = dailyCollectNum;
    }

    public void setDailyCommentNum(int dailyCommentNum) {
        this.dailyCommentNum = dailyCommentNum;
    }

    public void setDailyPopularNum(int dailyPopularNum) {
        this.dailyPopularNum = dailyPopularNum;
    }

    public void setDailySearchNum(int dailySearchNum) {
        this.dailySearchNum = dailySearchNum;
    }

    public void setHotNum(int hotNum) {
        this.hotNum = hotNum;
    }

    /**
     * Writes only hot_num; hotNum keeps its own value.
     */
    public void setHot_num(int hot_num) {
        this.hot_num = hot_num;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setTotalCollectNum(int totalCollectNum) {
        this.totalCollectNum = totalCollectNum;
    }

    public void setTotalCommentNum(int totalCommentNum) {
        this.totalCommentNum = totalCommentNum;
    }

    public void setTotalPopularNum(int totalPopularNum) {
        this.totalPopularNum = totalPopularNum;
    }

    public void setTotalSearchNum(int totalSearchNum) {
        this.totalSearchNum = totalSearchNum;
    }
}
