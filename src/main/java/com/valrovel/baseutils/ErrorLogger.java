package com.valrovel.baseutils;

public class ErrorLogger {

    public static void logThrowable(Throwable e) {
        DisplayUtils.logThrowable(e);
    }
}
