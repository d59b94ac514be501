/*
 * Contract for reacting to a load's result; setDelay and setDuration return the callback for
 * chaining.
 */
package com.welveria.network.loading;

import com.welveria.network.task.LoadTask;

/**
 * description : 用于管理页面的切换，通过依附不同的ContentView来实现
 */

public interface LoadingCallback {
    void onError();

    void onSuccess();

    /**
     * 设置加载成功后延迟切换页面的时长
     */
    LoadingCallback setDelay(long delay);

    LoadingCallback setDuration(int duration);

    void setTask(LoadTask task);
}
