/*
 * Selectable chip model: a name plus a check flag, exposed through two getters.
 */
package com.valrovel.cn.bean;

/**
 * One chip of a flex list (search history): its text and whether it is selected. Kotlin sees the
 * flag as the property "check".
 */
public class FlexBoxBean {
    private String name;
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * Duplicates isCheck over the same field, so both getters always agree.
     */
    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
