package com.welveria.network.callback;

/**
 * Another name of {@link LoadingCallback}, with the same contract.
 */
public abstract class NetworkCallback<T> extends LoadingCallback<T> {
}
