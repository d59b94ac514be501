/*
 * Holds a bookshelf response in fields whose names match the JSON keys, the convention Gson uses
 * to fill them: a status code and message, a page of shelf books in DataBean, and a DebugBean
 * carrying request details. Each nested class also implements Serializable, because Java
 * serialization of a BookShelfBean throws NotSerializableException on any reachable field whose
 * type does not. Keys absent from the JSON leave Java defaults, 0 for ints and null for objects,
 * so getData() and getList() can return null.
 */
package com.valrovel.cn.read.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BookShelfBean implements Serializable {

    /**
     * Status code and message as received; this class does not interpret them, so callers decide
     * what counts as success.
     */
    private int code;
    private String message;
    /**
     * Read as a plain int with no unit conversion here.
     */
    private int currentTime;
    /**
     * Null when the response has no data key; ShelfManagerActivity reads getData().getList()
     * directly.
     */
    private DataBean data;
    private DebugBean debug;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    /**
     * Returns the stored page object itself, so changes to it are seen by every holder of this
     * bean.
     */
    public DataBean getData() {
        return data;
    }

    public DebugBean getDebug() {
        return debug;
    }

    /**
     * Setters replace fields directly with no checks; a bean built by hand through them has the
     * same shape Gson fills from JSON.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setDebug(DebugBean debug) {
        this.debug = debug;
    }

    /**
     * One page of shelf results together with the paging numbers sent for it.
     */
    public static class DataBean implements Serializable {

        /**
         * Paging numbers are kept as received; nothing here checks that list holds pageSize items
         * or that pageNum fits totalSize.
         */
        private int totalSize;
        private int pageNum;
        private int pageSize;
        private List<ListBean> list;

        public int getTotalSize() {
            return totalSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setTotalSize(int totalSize) {
            this.totalSize = totalSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /**
         * Stores the given list itself, not a copy, so later changes to the caller's list show
         * through getList.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One shelf book: article details, chapter counts, popularity counters and three status
         * flags.
         */
        public static class ListBean implements Serializable {
            /**
             * The flags stay ints, matching numeric JSON values, and are public; the is... methods
             * below turn each into a boolean.
             */
            public int inShelf;
            public int lastRead;
            public int todayUpdated;
            /**
             * Numeric article id; ShelfManagerActivity turns it into a string to build selection
             * ids.
             */
            private int articleId;
            private String articleName;
            /**
             * Score is kept as text with no numeric parsing, so whatever format arrives passes
             * through unchanged.
             */
            private String score;
            private String intro;
            private String author;
            private String cover;
            private int categoryId;
            private String categoryName;
            private int lastChapterId;
            private String lastChapterName;
            private int status;
            private String statusName;
            /**
             * Total and daily counters for searches, popularity, comments and collections come in
             * pairs; this class never derives one from the other.
             */
            private int totalSearchNum;
            private int dailySearchNum;
            private int totalPopularNum;
            private int dailyPopularNum;
            private int totalCommentNum;
            private int dailyCommentNum;
            private int totalCollectNum;
            private int dailyCollectNum;
            /**
             * The underscore matches the hot_num key, so Gson maps it without a SerializedName
             * annotation, and its accessors keep that spelling.
             */
            private int hot_num;
            private int size;
            /**
             * chapterCount and readChapterNum are independent ints; nothing here keeps
             * readChapterNum at or below chapterCount.
             */
            private int chapterCount;
            private int readChapterNum;


            /**
             * Getters return stored fields as is, with no defaults, so a string key missing from
             * the JSON comes back null.
             */
            public int getArticleId() {
                return articleId;
            }

            public String getArticleName() {
                return articleName;
            }

            public String getScore() {
                return score;
            }

            public String getIntro() {
                return intro;
            }

            public String getAuthor() {
                return author;
            }

            public String getCover() {
                return cover;
            }

            public int getCategoryId() {
                return categoryId;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public int getLastChapterId() {
                return lastChapterId;
            }

            public String getLastChapterName() {
                return lastChapterName;
            }

            public int getStatus() {
                return status;
            }

            public String getStatusName() {
                return statusName;
            }

            public int getTotalSearchNum() {
                return totalSearchNum;
            }

            public int getDailySearchNum() {
                return dailySearchNum;
            }

            public int getTotalPopularNum() {
                return totalPopularNum;
            }

            public int getDailyPopularNum() {
                return dailyPopularNum;
            }

            public int getTotalCommentNum() {
                return totalCommentNum;
            }

            public int getDailyCommentNum() {
                return dailyCommentNum;
            }

            public int getTotalCollectNum() {
                return totalCollectNum;
            }

            public int getDailyCollectNum() {
                return dailyCollectNum;
            }

            /**
             * Accessor names follow the field, so the bean-style property is hot_num rather than
             * hotNum.
             */
            public int getHot_num() {
                return hot_num;
            }

            public int getSize() {
                return size;
            }

            public int getChapterCount() {
                return chapterCount;
            }

            public int getReadChapterNum() {
                return readChapterNum;
            }

            /**
             * Setters store values unchecked; an articleId of 0 or below is kept as given.
             */
            public void setArticleId(int articleId) {
                this.articleId = articleId;
            }

            public void setArticleName(String articleName) {
                this.articleName = articleName;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public void setCategoryId(int categoryId) {
                this.categoryId = categoryId;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public void setLastChapterId(int lastChapterId) {
                this.lastChapterId = lastChapterId;
            }

            public void setLastChapterName(String lastChapterName) {
                this.lastChapterName = lastChapterName;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setStatusName(String statusName) {
                this.statusName = statusName;
            }

            public void setTotalSearchNum(int totalSearchNum) {
                this.totalSearchNum = totalSearchNum;
            }

            public void setDailySearchNum(int dailySearchNum) {
                this.dailySearchNum = dailySearchNum;
            }

            public void setTotalPopularNum(int totalPopularNum) {
                this.totalPopularNum = totalPopularNum;
            }

            public void setDailyPopularNum(int dailyPopularNum) {
                this.dailyPopularNum = dailyPopularNum;
            }

            public void setTotalCommentNum(int totalCommentNum) {
                this.totalCommentNum = totalCommentNum;
            }

            public void setDailyCommentNum(int dailyCommentNum) {
                this.dailyCommentNum = dailyCommentNum;
            }

            public void setTotalCollectNum(int totalCollectNum) {
                this.totalCollectNum = totalCollectNum;
            }

            public void setDailyCollectNum(int dailyCollectNum) {
                this.dailyCollectNum = dailyCollectNum;
            }

            public void setHot_num(int hot_num) {
                this.hot_num = hot_num;
            }

            public void setSize(int size) {
                this.size = size;
            }

            public void setChapterCount(int chapterCount) {
                this.chapterCount = chapterCount;
            }

            public void setReadChapterNum(int readChapterNum) {
                this.readChapterNum = readChapterNum;
            }

            /**
             * True only for exactly 1; a missing key leaves 0, and 0, 2 or -1 all give false.
             */
            public boolean isInShelf(){
                return inShelf == 1;
            }


            /**
             * Same exact-1 rule as isInShelf, applied to lastRead.
             */
            public boolean isLastRead(){
                return lastRead == 1 ;
            }

            public boolean isTodayUpdated(){
                return todayUpdated == 1;
            }
        }
    }

    /**
     * Request details echoed in the response: user, headers, body, query parameters and URI.
     */
    public static class DebugBean implements Serializable {

        private UserInfoBean userInfo;
        private HeadersBean headers;
        private BodyBean body;
        private QueryParamsBean queryParams;
        private String uri;

        /**
         * Each getter returns null when its part was missing from the response.
         */
        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public HeadersBean getHeaders() {
            return headers;
        }

        public BodyBean getBody() {
            return body;
        }

        public QueryParamsBean getQueryParams() {
            return queryParams;
        }

        public String getUri() {
            return uri;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public void setHeaders(HeadersBean headers) {
            this.headers = headers;
        }

        public void setBody(BodyBean body) {
            this.body = body;
        }

        public void setQueryParams(QueryParamsBean queryParams) {
            this.queryParams = queryParams;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        /**
         * Account type as text and numeric user id, mapped by matching key names.
         */
        public static class UserInfoBean implements Serializable {

            private String accountType;
            private int userId;

            public String getAccountType() {
                return accountType;
            }

            public int getUserId() {
                return userId;
            }

            public void setAccountType(String accountType) {
                this.accountType = accountType;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }
        }

        /**
         * Each header maps to a List<String>, so the JSON must give it as an array even with one
         * value, in line with HTTP headers that can repeat.
         */
        public static class HeadersBean implements Serializable {

            private List<String> connection;
            private List<String> host;
            /**
             * Hyphenated keys are not legal Java names, so SerializedName binds x-token,
             * accept-encoding, user-agent and cache-control to these fields.
             */
            @SerializedName("x-token")
            private List<String> xtoken;
            private List<String> version;
            private List<String> platform;
            @SerializedName("accept-encoding")
            private List<String> acceptencoding;
            @SerializedName("user-agent")
            private List<String> useragent;
            @SerializedName("cache-control")
            private List<String> cachecontrol;

            /**
             * Getters hand back the stored lists themselves, null when a header key was absent.
             */
            public List<String> getConnection() {
                return connection;
            }

            public List<String> getHost() {
                return host;
            }

            public List<String> getXtoken() {
                return xtoken;
            }

            public List<String> getVersion() {
                return version;
            }

            public List<String> getPlatform() {
                return platform;
            }

            public List<String> getAcceptencoding() {
                return acceptencoding;
            }

            public List<String> getUseragent() {
                return useragent;
            }

            public List<String> getCachecontrol() {
                return cachecontrol;
            }

            /**
             * Setters keep the caller's list reference, so later edits to that list change the
             * values read here.
             */
            public void setConnection(List<String> connection) {
                this.connection = connection;
            }

            public void setHost(List<String> host) {
                this.host = host;
            }

            public void setXtoken(List<String> xtoken) {
                this.xtoken = xtoken;
            }

            public void setVersion(List<String> version) {
                this.version = version;
            }

            public void setPlatform(List<String> platform) {
                this.platform = platform;
            }

            public void setAcceptencoding(List<String> acceptencoding) {
                this.acceptencoding = acceptencoding;
            }

            public void setUseragent(List<String> useragent) {
                this.useragent = useragent;
            }

            public void setCachecontrol(List<String> cachecontrol) {
                this.cachecontrol = cachecontrol;
            }
        }

        /**
         * Both classes have no fields, so Gson accepts an object under body or queryParams but
         * keeps none of its members.
         */
        public static class BodyBean implements Serializable {
        }

        public static class QueryParamsBean implements Serializable {
        }
    }
}
