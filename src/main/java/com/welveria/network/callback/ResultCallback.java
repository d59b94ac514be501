package com.welveria.network.callback;

/**
 * Another name of {@link LoadingCallback}, with the same contract.
 */
public abstract class ResultCallback<T> extends LoadingCallback<T> {
}
