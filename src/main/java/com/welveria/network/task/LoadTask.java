/*
 * exe lets onSetupParams fill the shared parameter map, then send builds the request through the
 * subclass's onCreateRequest and enqueues it. The answer is checked and parsed on an OkHttp
 * thread. deliverSuccess or deliverError then post the outcome to the main thread, where the tag
 * is checked, the loading page is told and the callback runs, with onComplete last. The parameters
 * and tag stay on the task, so retry and later exe calls reuse them.
 */
package com.welveria.network.task;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.welveria.network.NetworkClient;
import com.welveria.network.callback.LoadingCallback;
import com.welveria.network.loading.BaseLoadingView;
import com.welveria.network.util.ThreadUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One request: the parameters put here (plus those {@link #onSetupParams} puts from the exe
 * arguments) go to {@link #getApi()}, an absolute URL or a path under the configured base URL. The
 * answer is parsed into the callback's type and handed over on the main thread; the loading page,
 * if any, follows the outcome and may {@link #retry()}. A screen given as the tag that has been
 * destroyed by then gets no answer.
 */
public abstract class LoadTask {
    /** Transport failure (no answer). */
    public static final int ERROR_NETWORK = -1;
    /** The answer could not be parsed into the callback's type. */
    public static final int ERROR_PARSE = -2;

    private final LoadingCallback<?> mCallback;
    /**
     * Insertion-ordered, and putting a key again keeps its first place with the new value. The map
     * is never cleared, so each exe adds to what earlier sends used.
     */
    private final Map<String, Object> mParams = new LinkedHashMap<>();
    /**
     * Used both as the OkHttp request tag and, when it is a LifecycleOwner, to drop answers for a
     * destroyed screen.
     */
    private Object mTag;
    private BaseLoadingView mLoadingPage;

    public LoadTask(LoadingCallback<?> callback) {
        mCallback = callback;
    }

    public abstract String getApi();

    /**
     * Called by {@link #exe} with its arguments before the request is sent.
     */
    protected void onSetupParams(Object... params) {
    }

    /**
     * The request for the resolved URL and the parameters.
     */
    protected abstract Request.Builder onCreateRequest(String url, Map<String, Object> params);

    public LoadTask put(String key, Object value) {
        mParams.put(key, value);
        return this;
    }

    public LoadTask setTag(Object tag) {
        mTag = tag;
        return this;
    }

    public LoadTask setLoadingPage(BaseLoadingView page) {
        mLoadingPage = page;
        if (page != null) {
            page.setTask(this);
        }
        return this;
    }

    /**
     * Returns the enqueued call so the caller can cancel it.
     */
    public Call exe(Object... params) {
        onSetupParams(params);
        return send();
    }

    /**
     * Sends the last request again.
     */
    public void retry() {
        send();
    }

    private Call send() {
        // resolve throws for a relative api before init, so exe and retry throw on the calling
        // thread and nothing is enqueued.
        Request request = onCreateRequest(NetworkClient.resolve(getApi()), mParams).tag(mTag).build();
        Call call = NetworkClient.getClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A cancel also arrives here as an IOException. It is dropped, so the callback
                // gets nothing, not even onComplete.
                if (!call.isCanceled()) {
                    deliverError(ERROR_NETWORK, e.getMessage());
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        // HTTP errors pass the status code itself, e.g. 404, so they never clash
                        // with the negative ERROR_NETWORK and ERROR_PARSE.
                        deliverError(response.code(), response.message());
                        return;
                    }
                    String text = body == null ? "" : body.string();
                    if (mCallback == null) {
                        deliverSuccess(text);
                        return;
                    }
                    Type type = mCallback.getType();
                    // String gets the raw text; any other type goes through Gson, which gives null
                    // for an empty body, hence the check.
                    Object data = type == String.class ? text : NetworkClient.getGson().fromJson(text, type);
                    if (data == null) {
                        deliverError(ERROR_PARSE, "empty answer");
                    } else {
                        deliverSuccess(data);
                    }
                } catch (IOException e) {
                    if (!call.isCanceled()) {
                        deliverError(ERROR_NETWORK, e.getMessage());
                    }
                } catch (RuntimeException e) {
                    // Gson's syntax errors are RuntimeExceptions, so they land here as parse
                    // errors.
                    deliverError(ERROR_PARSE, e.getMessage());
                }
            }
        });
        return call;
    }

    @SuppressWarnings("unchecked")
    private void deliverSuccess(final Object data) {
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                // Checked on the main thread at delivery, not at send. A screen destroyed while
                // the call was in flight gets no page update, no callback and no onComplete.
                if (isTagDestroyed()) {
                    return;
                }
                if (mLoadingPage != null) {
                    mLoadingPage.onSuccess();
                }
                if (mCallback != null) {
                    // finally runs onComplete even when onSuccess throws; the exception still
                    // propagates afterwards.
                    try {
                        ((LoadingCallback<Object>) mCallback).onSuccess(data);
                    } finally {
                        mCallback.onComplete();
                    }
                }
            }
        });
    }

    private void deliverError(final int code, final String message) {
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                if (isTagDestroyed()) {
                    return;
                }
                if (mLoadingPage != null) {
                    mLoadingPage.onError();
                }
                if (mCallback != null) {
                    try {
                        mCallback.onError(code, message);
                    } finally {
                        mCallback.onComplete();
                    }
                }
            }
        });
    }

    private boolean isTagDestroyed() {
        // Only a LifecycleOwner tag can count as destroyed; a null or any other tag always lets
        // the answer through.
        return mTag instanceof LifecycleOwner
                && ((LifecycleOwner) mTag).getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED;
    }
}
