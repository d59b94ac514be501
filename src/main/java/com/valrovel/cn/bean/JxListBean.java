/*
 * Holds a response whose data carries three lists: banners, blocks and fixed entries, each made of
 * nested beans with getters and setters. Blocks implement MultiItemEntity, so a multi-type adapter
 * from com.chad.library picks each block's layout from getItemType, which maps the recomType
 * string to a number from 0 to 8. A block holds articles either directly in articleList or in a
 * paged pagingList.
 */
package com.valrovel.cn.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class JxListBean {
    /**
     * code : 0
     * currentTime : 0
     * message : string
     */

    private int code;
    private int currentTime;
    private String message;
    /**
     * Null until set, so check it before reading any of the three lists.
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

    /**
     * Any of the three lists may be null when not set.
     */
    public static class DataBean {
        private List<BannerListBean> bannerList;
        private List<BlockListBean> blockList;
        private List<FixedListBean> fixedList;

        public List<BannerListBean> getBannerList() {
            return bannerList;
        }

        public List<BlockListBean> getBlockList() {
            return blockList;
        }

        public List<FixedListBean> getFixedList() {
            return fixedList;
        }

        public void setBannerList(List<BannerListBean> bannerList) {
            this.bannerList = bannerList;
        }

        public void setBlockList(List<BlockListBean> blockList) {
            this.blockList = blockList;
        }

        public void setFixedList(List<FixedListBean> fixedList) {
            this.fixedList = fixedList;
        }

        /**
         * Each block is one item in a multi-type list. The view type comes from recomType, not
         * from a stored field.
         */
        public static class BlockListBean implements MultiItemEntity {
            /**
             * id : 0
             * recomType : string
             * num : 0
             * enableRefresh : 0
             * title : string
             * subTitle : string
             * weight : 0
             * articleList : [{}]
             * pagingList : {"list":[],"pageNum":0,"pageSize":0,"totalSize":0}
             */

            private int id;
            /**
             * Must be set before getItemType is called: switching on a null String throws
             * NullPointerException.
             */
            private String recomType;
            private int num;
            private int enableRefresh;
            private String title;
            private String subTitle;
            private int weight;
            /**
             * pagingList carries articles with page numbers and sizes, and articleList carries
             * them without. Both may be present or absent independently.
             */
            private PagingListBean pagingList;
            private List<BookListBean> articleList;

            public List<BookListBean> getArticleList() {
                return articleList;
            }

            public int getEnableRefresh() {
                return enableRefresh;
            }

            public int getId() {
                return id;
            }

            /**
             * Maps the layout code to a view type: "V3" gives 0, "V4" 1, "V6" 2, "V8" 3, "H1V3" 4,
             * "V3H3" 5, "VS" 6 and "HS" 7. For example, a block with recomType "V3H3" is laid out
             * as type 5.
             */
            @Override
            public int getItemType() {
                switch (recomType) {
                    case "V3":
                        return 0;
                    case "V4":
                        return 1;
                    case "V6":
                        return 2;
                    case "V8":
                        return 3;
                    case "H1V3":
                        return 4;
                    case "V3H3":
                        return 5;
                    case "VS":
                        return 6;
                    case "HS":
                        return 7;
                    // "HP" falls through to default, so "HP" and any unknown code such as "X1"
                    // both give 8.
                    case "HP":
                    default:
                        return 8;
                }
            }

            public int getNum() {
                return num;
            }

            public PagingListBean getPagingList() {
                return pagingList;
            }

            public String getRecomType() {
                return recomType;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public String getTitle() {
                return title;
            }

            public int getWeight() {
                return weight;
            }

            /**
             * Stores the list itself rather than a copy.
             */
            public void setArticleList(List<BookListBean> articleList) {
                this.articleList = articleList;
            }

            public void setEnableRefresh(int enableRefresh) {
                this.enableRefresh = enableRefresh;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public void setPagingList(PagingListBean pagingList) {
                this.pagingList = pagingList;
            }

            public void setRecomType(String recomType) {
                this.recomType = recomType;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setWeight(int weight) {
                this.weight = weight;
            }

            /**
             * One page of articles, with its page number, page size and total size. The values are
             * stored as received and not checked against each other or against the list length.
             */
            public static class PagingListBean {
                /**
                 * list : []
                 * pageNum : 0
                 * pageSize : 0
                 * totalSize : 0
                 */

                private int pageNum;
                private int pageSize;
                private int totalSize;
                private List<BookListBean> list;

                public List<BookListBean> getList() {
                    return list;
                }

                public int getPageNum() {
                    return pageNum;
                }

                public int getPageSize() {
                    return pageSize;
                }

                public int getTotalSize() {
                    return totalSize;
                }

                public void setList(List<BookListBean> list) {
                    this.list = list;
                }

                public void setPageNum(int pageNum) {
                    this.pageNum = pageNum;
                }

                public void setPageSize(int pageSize) {
                    this.pageSize = pageSize;
                }

                public void setTotalSize(int totalSize) {
                    this.totalSize = totalSize;
                }
            }
        }

        /**
         * A banner with type, cover and articles. color is stored as a plain String, and this
         * class does not parse it.
         */
        public static class BannerListBean {
            /**
             * type : string
             * cover : string
             * articleList : [{}]
             */

            private String type;
            private String cover;
            private String color;
            private List<BookListBean> articleList;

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

        /**
         * A fixed entry with title, intro, cover and link. linkType is an int and linkUrl a
         * String, stored without interpretation.
         */
        public static class FixedListBean {
            /**
             * title : string
             * intro : string
             * cover : string
             * linkType : 0
             * linkUrl : string
             */

            private String title;
            private String intro;
            private String cover;
            private int linkType;
            private String linkUrl;

            public String getCover() {
                return cover;
            }

            public String getIntro() {
                return intro;
            }

            public int getLinkType() {
                return linkType;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public void setLinkType(int linkType) {
                this.linkType = linkType;
            }

            public void setLinkUrl(String linkUrl) {
                this.linkUrl = linkUrl;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
