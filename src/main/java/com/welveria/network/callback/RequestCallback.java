package com.welveria.network.callback;

/**
 * Another name of {@link LoadingCallback}, with the same contract.
 */
public abstract class RequestCallback<T> extends LoadingCallback<T> {
}
