package com.valrovel.cn.bean;

/**
 * Posted on EventBus when the user logs out, so screens reload as a visitor.
 */
public class LoginStateChangeEvent {
}
