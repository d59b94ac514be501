/*
 * Shows a short toast with the application context; the calling thread needs a Looper, normally
 * the main thread.
 */
package com.valrovel.baseutils;

import android.widget.Toast;

public class ToastUtils2 {

    public static void show(String msg) {
        Toast.makeText(AppContext.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
