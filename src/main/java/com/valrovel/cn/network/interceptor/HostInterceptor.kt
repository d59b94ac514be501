package com.valrovel.cn.network.interceptor

import android.util.Log
import com.valrovel.baseutils.AppConstants
import com.valrovel.baseutils.ApiUrls
import com.valrovel.baseutils.BackupHosts
import com.valrovel.baseutils.SpUtils
import com.welveria.network.NetworkClient
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * domain请求失败后从备用列表进行重试
 */
class HostInterceptor : Interceptor {

    private fun log(msg: String) {
        Log.e(HostInterceptor::class.java.simpleName, msg)
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        log("-> ${request.url}")

        val requestHost = request.url.host
        // 跳过不需要回退的地址
        if (NetworkClient.isBaseUrl(request.url.toString())) {
            log("-> not in servers list, ignore")
            return chain.proceed(chain.request())
        }

        var response: Response? = null
        // An exception here is only logged and leaves response null, so it falls into the backup
        // loop instead of reaching the caller.
        try {
            response = chain.proceed(request)
        } catch (e: Exception) {
            log("-> exception ${e.message}")
        }

        if (response == null || !response.isSuccessful) {
            log("-> $requestHost fail, query from backup list")
            val backupHosts = ArrayList(BackupHosts.getHostList())

            val iterator = backupHosts.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (next.contains(requestHost)) {
                    log("-> remove $requestHost from backup list")
                    iterator.remove()
                }
            }

            for (host in backupHosts) {
                // Only scheme, host and port are swapped, so the original path and query carry
                // over to each backup.
                val newUrl = request.url.newBuilder()
                val backup = host.toHttpUrl()
                newUrl.scheme(backup.scheme).host(backup.host).port(backup.port)

                val url = newUrl.build()
                log("-> new url $url")

                // The previous response is closed before the next attempt so its body is released.
                response?.close()

                try {
                    response = chain.proceed(request.newBuilder().url(url).build())
                } catch (e: Exception) {
                    log("-> new url exception ${e.message}")
                    response = null
                }

                if (response != null && response.isSuccessful) {
                    log("-> new url $host request success, save as main host")

                    val updateUrl =
                        java.lang.String.format("%s://%s", url.scheme, url.host) +
                            (if (url.port != HttpUrl.defaultPort(url.scheme)) ":${url.port}" else "")
                    SpUtils.put(AppConstants.hostKey, updateUrl)
                    ApiUrls.setHost(updateUrl)
                    break
                } else {
                    log("-> new url $host request failed, try the next")
                    continue
                }
            }
        } else {
            log("-> $requestHost request success")
        }

        // A failed non-null response from the last attempt is returned as is, and the request is
        // sent again only when response is null.
        return response ?: chain.proceed(chain.request())
    }
}
