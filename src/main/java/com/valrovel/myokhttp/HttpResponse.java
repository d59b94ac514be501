package com.valrovel.myokhttp;

/**
 * The answer handed to {@code HttpCallback.netSuccess}. {@code success}/{@code isSuccess} and
 * {@code data}/{@code result} are two names of one value each.
 */
public class HttpResponse {
    /** HTTP 2xx and envelope code 0 */
    public boolean success;
    public boolean isSuccess;
    /** The answer parsed into the request's class (null when no class was given) */
    public Object data;
    public Object result;
    /** The envelope code as text ("0" = success), never null */
    public String code = "";
    public String message;
    /** The runnable that delivers this answer on the main thread */
    public Runnable runnable;
}
