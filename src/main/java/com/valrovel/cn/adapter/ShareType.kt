/*
 * Integer codes for share actions, numbered 0 to 3 in declaration order.
 */
package com.valrovel.cn.adapter

object ShareType {

    /**
     * 微信分享
     */
    const val wxFriends = 0

    /**
     * 朋友圈
     */
    const val wxTimeline = 1

    /**
     * 复制
     */
    const val copy = 2

    /**
     * 保存
     */
    const val save = 3

}
