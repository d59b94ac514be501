package com.valrovel.cn.adapter

/**
 * One item of the share dialog; type is one of ShareType.
 */
class ShareData(val type: Int, val icon: Int, val title: String)
