/*
 * Holds a response whose data carries banners, rankings and blocks, all built from BookListBean
 * articles. Banners and rankings use private fields with accessors, while blockList,
 * BlockingListBean and ArticleBean expose public fields and have no accessors.
 */
package com.valrovel.cn.bean;

import java.io.Serializable;
import java.util.List;

public class NewerListBean {
    /**
     * code : 0
     * currentTime : 0
     * message : string
     */

    private int code;
    private int currentTime;
    private String message;
    /**
     * Null until set, so check it before reading the lists.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean {
        private List<BannerListBean> bannerList;
        /**
         * Each ranking pairs a name with its own article list.
         */
        private List<RankingListBean> rankingList;

        public List<BannerListBean> getBannerList() {
            return bannerList;
        }

        public List<RankingListBean> getRankingList() {
            return rankingList;
        }

        public void setBannerList(List<BannerListBean> bannerList) {
            this.bannerList = bannerList;
        }

        public void setRankingList(List<RankingListBean> rankingList) {
            this.rankingList = rankingList;
        }

        /**
         * Public field with no getter or setter, unlike bannerList and rankingList, so callers
         * read and assign it directly.
         */
        public List<BlockingListBean> blockList;

        /**
         * Holds one page of articles for a block: list, page number, page size and total size, all
         * public and unchecked.
         */
        public static class ArticleBean {
            /**
             * list : []
             * pageNum : 0
             * pageSize : 0
             * totalSize : 0
             */
            public List<BookListBean> list;
            public int pageNum;
            public int pageSize;
            public int totalSize;
        }

        /**
         * Same keys as JxListBean's block but as public fields, and it does not implement
         * MultiItemEntity, so it supplies no view type.
         */
        public static class BlockingListBean implements Serializable {
            /**
             * id : 0
             * recomType : string
             * num : 0
             * enableRefresh : 0
             * title : string
             * subTitle : string
             * articleList : [{}]
             * pagingList : {"list":[],"pageNum":0,"pageSize":0,"totalSize":0}
             */
            public int id;
            public String recomType;
            public int num;
            public int enableRefresh;
            public String title;
            public String subTitle;
            public List<BookListBean> articleList;
            /**
             * Paged articles. This may be present along with articleList or instead of it.
             */
            public ArticleBean pagingList;

        }

        /**
         * One ranking: a name and its articles, either of which may be null.
         */
        public static class RankingListBean implements Serializable {
            /**
             * name : string
             * list : [{}]
             */

            private String name;
            private List<BookListBean> list;

            public List<BookListBean> getList() {
                return list;
            }

            public String getName() {
                return name;
            }

            public void setList(List<BookListBean> list) {
                this.list = list;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Same shape as JxListBean's banner: type, cover, color and articles, each stored as
         * given.
         */
        public static class BannerListBean {
            /**
             * type : string
             * cover : string
             * articleList : [{}]
             */

            private String type;
            private String cover;
            private List<BookListBean> articleList;
            private String color;

            public List<BookListBean> getArticleList() {
                return articleList;
            }

            public String getColor() {
                return color;
            }

            public String getCover() {
                return cover;
            }

            public String getType() {
                return type;
            }

            public void setArticleList(List<BookListBean> articleList) {
                this.articleList = articleList;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
