/*
 * Keeps reported events in an in-memory map keyed by id and posts them as JSON. execInit sends the
 * device id, channel and extra data, and its success stores the returned installId, reports event
 * 2 and sets the init flag. execReport always caches first and posts only once installId is set,
 * so events cached before init go out with the first post. getInstance builds one instance from
 * the application context.
 */
package com.valrovel.statistics.manager

import android.content.Context
import android.util.Log
import android.util.SparseArray
import com.valrovel.baseutils.SpUtils
import com.valrovel.baseutils.device.DeviceIdUtils
import com.valrovel.statistics.Reporter
import com.valrovel.statistics.biz.Keys
import com.valrovel.statistics.callback.Engine
import com.valrovel.statistics.entity.AdvertiseItem
import com.valrovel.statistics.entity.InitResponse
import com.valrovel.statistics.entity.NormalItem
import com.valrovel.statistics.entity.ReportData
import com.valrovel.statistics.entity.ReportResponse
import com.welveria.network.callback.LoadingCallback
import com.welveria.network.task.PostJsonTask
import java.lang.ref.SoftReference

/**
 * Only getInstance constructs this, so ctx is the application context.
 */
internal class ReporterEngine private constructor(private var ctx: Context) : Engine {

    // 以id为key缓存事件
    // 缓存在内存的优势是 速度快，弊端是 没有保存在文件和Sp，app挂掉后就丢失了
    private val cache = SparseArray<SoftReference<ReportData>>()

    /**
     * Turns every live cache entry into a NormalItem for type 0 or an AdvertiseItem otherwise,
     * skipping entries whose soft reference was cleared. The timestamp is the send time in
     * seconds, not when the event was cached: 1700000000123 ms gives 1700000000.
     */
    private fun getEvents(): MutableList<Any> {
        val list = mutableListOf<Any>()
        cache.apply {
            for (i in 0 until size()) {
                keyAt(i).also { key ->
                    valueAt(i).get()?.apply {
                        if (type == 0) {
                            list.add(NormalItem(key, value, System.currentTimeMillis() / 1000))
                        } else {
                            list.add(AdvertiseItem(key, value, System.currentTimeMillis() / 1000))
                        }
                    }
                }
            }
        }

        return list
    }

    override fun execInit() {
        val device = DeviceIdUtils.getDeviceId(ctx)
        val channelCode = Reporter.channel
        val extra = Reporter.openInstallAppData
        Log.e("TAG", "-> init params deviceId: $device")
        Log.e("TAG", "-> init params channelCode: $channelCode")
        Log.e("TAG", "-> init params extra: $extra")

        object : PostJsonTask(object : LoadingCallback<InitResponse>() {
            override fun onSuccess(data: InitResponse) {
                // Without an installId in the response nothing happens, so the flag stays unset
                // and cached events keep waiting.
                data.data?.installId?.let { id ->
                    Reporter.installId = id
                    Log.e("TAG", "-> init success channel ${Reporter.channel}")
                    Log.e("TAG", "-> init success installId: $id")
                    // 一旦成立，就意味着安装成功，可以调用上报事件了！！！
                    execReport(ReportData.Builder().id(2).build())
                    // 标记init正常结束
                    SpUtils.putBoolean(Keys.REPORTER_INIT, true)
                }
            }
        }) {
            override fun getApi() = ApiManager.URL_INIT
        }.apply {
            put("device", device)
            put("channelCode", channelCode)
            put("extra", extra)
        }.exe()
    }

    /**
     * A new event replaces a cached one with the same id. The sent events leave the cache only on
     * code 0, so failed events go out again with the next report.
     */
    override fun execReport(data: ReportData) {
        // 先缓存起来事件
        cache.put(data.id, SoftReference(data))
        // Until init has given an installId the events only wait in the cache.
        if (Reporter.installId == null) return
        Log.e("TAG", "-> report param installId ${Reporter.installId}")
        Log.e("TAG", "-> report param event ${getEvents()}")
        // Snapshot of the SoftReference objects being sent. Because put always wraps the data in a
        // new SoftReference, the identity check on success tells an id reported again apart from
        // an untouched one.
        val sent = cache.clone()
        object : PostJsonTask(object : LoadingCallback<ReportResponse>() {
            // Failure only logs, and the cache is left as it is.
            override fun onError(code: Int, message: String?) {
                Log.e("TAG", "-> report fail: ($code, $message)")
            }

            override fun onSuccess(response: ReportResponse) {
                if (response.code == 0) {
                    Log.e("TAG", "-> report success id: ${data.id}")
                    // Events reported while this post was on its way stay for the next one.
                    for (i in 0 until sent.size()) {
                        if (cache[sent.keyAt(i)] === sent.valueAt(i)) cache.remove(sent.keyAt(i))
                    }
                }
            }
        }) {
            // The path follows only the triggering event's type, though the body holds every
            // cached event of both types.
            override fun getApi() = if (data.type == 0) ApiManager.URL_EVENTS else ApiManager.URL_ADS
        }.apply {
            put("installId", Reporter.installId)
            // getEvents runs again here, so it reads the cache at send time, after the clone
            // above.
            put("events", getEvents())
        }.exe()
    }

    companion object {
        private lateinit var instance: Engine

        /**
         * Later calls return the first instance and ignore their ctx.
         */
        fun getInstance(ctx: Context): Engine {
            if (this::instance.isInitialized.not()) {
                instance = ReporterEngine(ctx.applicationContext)
            }
            return instance
        }
    }
}
