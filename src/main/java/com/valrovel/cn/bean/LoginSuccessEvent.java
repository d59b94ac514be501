package com.valrovel.cn.bean;

/**
 * Posted on EventBus once a login (or the login after registration) has saved the user token.
 */
public class LoginSuccessEvent {
}
