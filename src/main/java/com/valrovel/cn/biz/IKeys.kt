package com.valrovel.cn.biz

/**
 * 所有配置key统一写在此处
 */
object IKeys {
    /**
     * 配置接口
     */
    const val configTask = "ConfigTask"

    /**
     * 书架定时任务
     */
    const val bookShelfTask = "BookShelfTask"

    /**
     * 用户中心接口
     */
    const val userCenterTask = "UserCenterTask"

    /**
     * 推广配置任务
     */
    const val promotionConfigTask = "PromotionConfigTask"

    /**
     * 阅读器章节记录
     */
    const val bookRecord = "book-record-"

    /**
     * 带运营位的男生分类接口
     */
    const val jxListTask = "JxListTask"

    /**
     * 男生频道接口
     */
    const val maleChannelTask = "MaleChannelTask"

    /**
     * 女生频道接口
     */
    const val femaleChannelTask = "FemaleChannelTask"


    /**
     * 分类下的书籍列表
     */
    const val queryByCategoryTask = "QueryByCategoryTask"
}
