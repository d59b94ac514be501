/*
 * Gives each presenter the shared OkHttpEngine instance and the single HttpCallback that its
 * request methods report to.
 */
package com.valrovel.cn.presenter;

import com.valrovel.myokhttp.OkHttpEngine;
import com.valrovel.myokhttp.callback.HttpCallback;

public class BasePresenter {
    protected OkHttpEngine mOkHttpEngine;
    protected HttpCallback mHttpCallback;

    public BasePresenter(HttpCallback httpCallback) {
        mHttpCallback = httpCallback;
        mOkHttpEngine = OkHttpEngine.getInstance();
    }

}
