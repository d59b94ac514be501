/*
 * Contract between a request host and the engine that runs its calls. The host keeps the calls and
 * runnables handed to it so it can cancel or remove them. The requestType lets one host tell its
 * own requests apart when their results come back through netSuccess or netError.
 */
package com.valrovel.myokhttp.callback;

import com.valrovel.myokhttp.HttpResponse;

import okhttp3.Call;

/**
 * The host of presenter requests (an Activity or Fragment). OkHttpEngine registers each call and
 * each delivery runnable with it, so the host can cancel / remove them when it goes away.
 */
public interface HttpCallback {

    void addCall(Call call);

    void removeCall(Call call);

    void addRunnable(Runnable runnable);

    /**
     * True when the host keeps no list of this callback's calls and runnables: the engine then
     * registers neither (so they are not cancelled with the host) and still delivers the result.
     */
    boolean leaveCallbackAlone();

    void netSuccess(int requestType, HttpResponse response);

    void netError(int requestType, Throwable throwable);
}
