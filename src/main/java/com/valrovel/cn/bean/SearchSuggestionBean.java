/*
 * Holds one search suggestion entry: the article's id, its name and its author. Getters and
 * setters pass values through with no checks, so any field may be null or zero.
 */
package com.valrovel.cn.bean;

/**
 * One search suggestion.
 */
public class SearchSuggestionBean {
    private int articleId;
    private String articleName;
    private String author;

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public String getArticleName() {
        return articleName;
    }

    public void setArticleName(String articleName) {
        this.articleName = articleName;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
