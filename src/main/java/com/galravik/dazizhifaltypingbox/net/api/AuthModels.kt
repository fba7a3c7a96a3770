/*
 * Request and response bodies of AuthApiService (V2): send a code to a phone, log in with it,
 * and the signed-in user.
 */
package com.galravik.dazizhifaltypingbox.net.api

data class SendCodeReq(
    val phone: String,
    val app_code: String,
)

/** Payload of a send-code answer; nothing in it is read. */
class SendCodeData

data class LoginReq(
    val phone: String,
    val code: String,
    val code_role: String,
    val app_code: String,
)

data class LoginData(
    val token: String = "",
)

data class UserInfo(
    val phone: String = "",
)
