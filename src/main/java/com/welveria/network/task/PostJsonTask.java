/*
 * Base for network tasks that send their parameters as a JSON POST body; the constructor only
 * passes the callback on to BaseTask.
 */
package com.welveria.network.task;

import com.welveria.network.callback.LoadingCallback;

/**
 * POST with the parameters as a JSON body.
 */
public abstract class PostJsonTask extends BaseTask {

    public PostJsonTask(LoadingCallback<?> callback) {
        super(callback);
    }
}
