/*
 * Server configuration answer whose data block nests four lists: fonts, categories split by
 * gender, book states and tabs. The exist and check flags live on the list entries themselves, so
 * anyone holding the same list objects sees the others' flag changes. Male and female categories
 * use two separate classes with identical fields, so code that handles both must either repeat
 * itself or convert between them.
 */
package com.valrovel.cn.bean;

import java.util.List;

/**
 * App settings from the server: fonts, book categories per gender, book states, the main tabs.
 * exist and check are local flags of the screens.
 */
public class ConfigBean {
    /**
     * Outcome code of the call; the bean never checks it, so callers decide what counts as
     * success.
     */
    private int code;
    private int currentTime;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Fields start null and stay null until set, so readers must check each list before iterating
     * it.
     */
    public static class DataBean {
        private List<FontListBean> fontList;
        private ArticleCategoryBean articleCategory;
        private List<ArticleStatusBean> articleStatus;
        /**
         * Has a getter but no setter, so only direct field writes can fill the tab list.
         */
        private List<TabEntity> tabList;

        public List<FontListBean> getFontList() {
            return fontList;
        }

        public void setFontList(List<FontListBean> fontList) {
            this.fontList = fontList;
        }

        public ArticleCategoryBean getArticleCategory() {
            return articleCategory;
        }

        public void setArticleCategory(ArticleCategoryBean articleCategory) {
            this.articleCategory = articleCategory;
        }

        public List<ArticleStatusBean> getArticleStatus() {
            return articleStatus;
        }

        public void setArticleStatus(List<ArticleStatusBean> articleStatus) {
            this.articleStatus = articleStatus;
        }

        public List<TabEntity> getTabList() {
            return tabList;
        }

        /**
         * One downloadable font; sizeStr is display text rather than a number, so it cannot be
         * used for byte arithmetic.
         */
        public static class FontListBean {
            private int id;
            private String name;
            private String url;
            private String sizeStr;
            /**
             * Local flag for whether the font file is already present; it starts false and only
             * setExist changes it.
             */
            private boolean exist;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getSizeStr() {
                return sizeStr;
            }

            public void setSizeStr(String sizeStr) {
                this.sizeStr = sizeStr;
            }

            public boolean isExist() {
                return exist;
            }

            public void setExist(boolean exist) {
                this.exist = exist;
            }
        }

        /**
         * One list per gender; the two lists hold different classes even though their fields
         * match.
         */
        public static class ArticleCategoryBean {
            private List<MaleBean> male;
            private List<FemaleBean> female;

            public List<MaleBean> getMale() {
                return male;
            }

            public void setMale(List<MaleBean> male) {
                this.male = male;
            }

            public List<FemaleBean> getFemale() {
                return female;
            }

            public void setFemale(List<FemaleBean> female) {
                this.female = female;
            }

            public static class MaleBean {
                /**
                 * Boxed Integer, so an id can be null. Unboxing a null id into an int throws
                 * NullPointerException, and comparing two Integer ids with == tests identity, so
                 * use equals.
                 */
                private Integer id;
                private String name;
                /**
                 * The gender text is carried on each category as well as by the list that holds
                 * it.
                 */
                private String gender;
                /**
                 * Local selection flag, false until setCheck flips it; it is not part of the
                 * category's identity.
                 */
                private boolean check;

                public Integer getId() {
                    return id;
                }

                public void setId(Integer id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getGender() {
                    return gender;
                }

                public void setGender(String gender) {
                    this.gender = gender;
                }

                public boolean isCheck() {
                    return check;
                }

                public void setCheck(boolean check) {
                    this.check = check;
                }
            }

            /**
             * Same fields and rules as MaleBean, including the nullable Integer id and the local
             * check flag.
             */
            public static class FemaleBean {
                private Integer id;
                private String name;
                private String gender;
                private boolean check;

                public Integer getId() {
                    return id;
                }

                public void setId(Integer id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getGender() {
                    return gender;
                }

                public void setGender(String gender) {
                    this.gender = gender;
                }

                public boolean isCheck() {
                    return check;
                }

                public void setCheck(boolean check) {
                    this.check = check;
                }
            }
        }

        /**
         * A selectable book state; id is a nullable Integer like the category ids, and check
         * records local selection.
         */
        public static class ArticleStatusBean {
            private Integer id;
            private String name;
            private boolean check;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
