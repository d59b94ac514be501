/*
 * Read-only answer: there are no setters, so only direct field writes can fill code, message and
 * data.
 */
package com.valrovel.cn.bean;

import java.util.List;

/**
 * Answer of QueryHobbyTask: the preferred gender channel ("male"/"female", empty when not set) and
 * category ids.
 */
public class HobbyBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String gender;
        /**
         * Boxed ids in a list that is null until filled, so check it before reading.
         */
        private List<Integer> categoryIdList;

        public String getGender() {
            return gender;
        }

        public List<Integer> getCategoryIdList() {
            return categoryIdList;
        }
    }
}
