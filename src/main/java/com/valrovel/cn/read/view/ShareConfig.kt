package com.valrovel.cn.read.view

/**
 * What ShareDialog shares: the text (copied / sent), the page url (also encoded in the QR image)
 * and whether the WeChat items are offered (articleShareType "thirdParty").
 */
class ShareConfig(val content: String?, val url: String?, val shareThirdParty: Boolean)
