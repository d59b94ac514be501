/*
 * Answer of the statistics init: a code and a message, with the installId nested under data.
 */
package com.valrovel.statistics.entity

class InitResponse(var code: Int = 0, var message: String? = null, var data: Data? = null) {

    class Data(var installId: String? = null)
}
