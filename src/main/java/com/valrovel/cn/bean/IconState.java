/*
 * Plain holder of a tab id and two icon resource ids; the fields are public and non-final, so any
 * holder may change them after construction.
 */
package com.valrovel.cn.bean;

/**
 * A bottom tab's id with its unselected (default) and selected (checked) icons.
 */
public class IconState {

    public int id;
    public int defaultResId;
    public int checkedResId;

    public IconState(int id, int defaultResId, int checkedResId) {
        this.id = id;
        this.defaultResId = defaultResId;
        this.checkedResId = checkedResId;
    }
}
