/*
 * The envelope every API answer comes in: a result code (see ApiConfig's success codes), a message
 * and the payload. Defaults let Gson build it when a field is missing from the JSON.
 */
package com.galravik.dazizhifaltypingbox.net.api

data class ApiResponse<T>(
    val code: Int? = null,
    val message: String = "",
    val data: T? = null,
)
