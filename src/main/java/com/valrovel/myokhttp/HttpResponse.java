/*
 * Plain holder filled in by OkHttpEngine's parse and deliverSuccess and read by the callback.
 */
package com.valrovel.myokhttp;

/**
 * The answer handed to {@code HttpCallback.netSuccess}.
 */
public class HttpResponse {
    /** HTTP 2xx and envelope code 0 */
    public boolean success;
    /** The answer parsed into the request's class (null when no class was given) */
    public Object data;
    /** The envelope code as text ("0" = success), never null */
    public String code = "";
    /**
     * The envelope's message when it is a JSON primitive, otherwise null.
     */
    public String message;
    /** The runnable that delivers this answer on the main thread */
    public Runnable runnable;
}
