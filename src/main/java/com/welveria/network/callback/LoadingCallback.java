/*
 * getType is how LoadTask picks what to parse into. onError and onComplete do nothing by default,
 * so a subclass overrides only what it needs.
 */
package com.welveria.network.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Callback of a task. T is read from the generic superclass of the (anonymous) subclass, e.g.
 * {@code new LoadingCallback<JxListBean>(){...}} parses the answer into a JxListBean; T = String
 * hands over the raw body. onSuccess gets the whole answer, whatever its code; onError is for
 * transport, HTTP and parse failures. Every method runs on the main thread, onComplete last.
 */
public abstract class LoadingCallback<T> {

    public abstract void onSuccess(T data);

    public void onError(int code, String message) {
    }

    public void onComplete() {
    }

    /**
     * The type argument the nearest parameterised superclass gives to T, Object when there is none.
     */
    public Type getType() {
        Class<?> cls = getClass();
        // Walks up from the runtime class and skips type-variable arguments. For class B<X>
        // extends LoadingCallback<X> and C extends B<Foo>, C's superclass gives Foo. A raw
        // subclass ends the loop at LoadingCallback and gets Object.
        while (cls != null && cls != LoadingCallback.class) {
            Type superType = cls.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (arg instanceof Class || arg instanceof ParameterizedType) {
                    return arg;
                }
            }
            cls = cls.getSuperclass();
        }
        return Object.class;
    }
}
