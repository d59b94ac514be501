/*
 * Answers true to BaseActivity's getTransparentState for every listening screen.
 */
package com.valrovel.cn.base.activity;

/**
 * Base of the listening screen: a full-bleed page whose blurred cover is drawn behind the status bar.
 */
public abstract class BaseListenActivity extends BaseActivity {

    @Override
    protected boolean getTransparentState() {
        return true;
    }
}
