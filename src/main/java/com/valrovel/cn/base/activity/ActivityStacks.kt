package com.valrovel.cn.base.activity

import android.app.Activity

/**
 * Activity栈管理
 */
object ActivityStacks {
    /**
     * 存储Activity的堆栈
     */
    private val list: MutableList<Activity> = ArrayList()

    /**
     * 向Activity堆栈中增加一个Activity对象
     *
     * @param activity 一个Activity对象
     */
    @JvmStatic
    fun add(activity: Activity) {
        list.add(activity)
    }

    /**
     * 从Activity堆栈中移除一个Activity对象
     *
     * @param activity 一个Activity对象
     */
    @JvmStatic
    fun remove(activity: Activity) {
        list.remove(activity)
    }

    /**
     * A copy of the stack, so callers may finish activities while iterating.
     */
    @JvmStatic
    fun getActivities(): List<Activity> = ArrayList(list)

    /**
     * 关闭一个Activity对象
     *
     * @param activity 一个Activity对象
     */
    @JvmStatic
    fun close(activity: Activity) {
        // Removes through the iterator so the list can change during the loop, and keeps scanning
        // so every duplicate entry is finished and dropped.
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val temActivity = iterator.next()
            if (activity == temActivity) {
                temActivity.finish()
                iterator.remove()
            }
        }
    }

    /**
     * 关闭堆栈中所有的Activity对象
     */
    @JvmStatic
    fun closeAll() {
        // Finishes each entry first and clears the list afterwards, since removing inside this
        // loop would break the iteration.
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            iterator.next().finish()
        }
        list.clear()
    }
}
