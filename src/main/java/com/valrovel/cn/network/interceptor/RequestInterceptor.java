/*
 * Adds version, platform and token headers to each request passing through this OkHttp
 * interceptor, then proceeds with the rebuilt request.
 */
package com.valrovel.cn.network.interceptor;

import androidx.annotation.NonNull;

import com.valrovel.baseutils.AppConstants;
import com.valrovel.baseutils.SpUtils;
import com.valrovel.cn.util.UserManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RequestInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        // 获得请求报文的封装对象
        Request.Builder builder = chain.request().newBuilder();

        builder.header("version", SpUtils.getString(AppConstants.versionKey, ""))
                .header("platform", "android");
        // header() replaces same-named headers; a logged-in user sends the account token, anyone
        // else the stored visitor token or an empty string.
        if (UserManager.isUserLogin()) {
            builder.header("x-token", UserManager.getToken());
        } else {
            builder.header("x-token", SpUtils.getString(AppConstants.visitorTokenKey, ""));
        }

        // 获得新的请求，继续执行后续操作
        return chain.proceed(builder.build());
    }
}
