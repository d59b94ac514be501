/*
 * Two public mutable fields pairing a numeric id with a display name.
 */
package com.valrovel.cn.bean;

public class TabEntity {

    public int id;
    public String name;

}
