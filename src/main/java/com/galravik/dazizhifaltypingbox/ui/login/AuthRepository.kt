/*
 * Wraps the auth API for sending a verification code and logging in by phone. Each call runs on
 * Dispatchers.IO and treats any response whose code fails ApiConfig.isSuccessV2Strict as an
 * ApiException carrying the server message or a fixed fallback. Each call returns a Result whose
 * failures are always ApiException, with non-API errors rewritten into short user-facing messages
 * by friendlyMessage.
 */
package com.galravik.dazizhifaltypingbox.ui.login

import com.galravik.dazizhifaltypingbox.net.api.ApiConfig
import com.galravik.dazizhifaltypingbox.net.api.ApiException
import com.galravik.dazizhifaltypingbox.net.api.AuthApiService
import com.galravik.dazizhifaltypingbox.net.api.LoginData
import com.galravik.dazizhifaltypingbox.net.api.LoginReq
import com.galravik.dazizhifaltypingbox.net.api.SendCodeReq
import com.galravik.dazizhifaltypingbox.net.http.NetworkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AuthRepository {
    private val api: AuthApiService = NetworkManager.createService(AuthApiService::class.java)

    suspend fun sendCode(phone: String): Result<Unit> =
        withContext(Dispatchers.IO) {
            runCatching {
                val resp = api.sendCode(SendCodeReq(phone, "com.feijian.typecraft"))
                if (!ApiConfig.INSTANCE.isSuccessV2Strict(resp.code)) {
                    throw ApiException(resp.code, resp.message.ifBlank { "发送验证码失败" })
                }
            }.fold(
                onSuccess = { Result.success(Unit) },
                onFailure = { Result.failure(it.asApiException()) },
            )
        }

    suspend fun login(phone: String, code: String): Result<LoginData> =
        withContext(Dispatchers.IO) {
            runCatching {
                val resp =
                    api.login(
                        LoginReq(
                            phone = phone,
                            code = code,
                            code_role = "飞键指法练习",
                            app_code = "com.feijian.typecraft",
                        ),
                    )
                val data = resp.data
                // A success code without data still counts as a failure, so a successful login
                // Result always carries non-null LoginData.
                if (!ApiConfig.INSTANCE.isSuccessV2Strict(resp.code) || data == null) {
                    throw ApiException(resp.code, resp.message.ifBlank { "登录失败" })
                }
                data
            }.fold(
                onSuccess = { Result.success(it) },
                onFailure = { Result.failure(it.asApiException()) },
            )
        }

    private fun Throwable.asApiException(): ApiException {
        // Server-side errors thrown above pass through unchanged. Anything else, such as a network
        // or parsing error, is wrapped with only a friendly message.
        if (this is ApiException) return this
        return ApiException(friendlyMessage(this))
    }

    private fun friendlyMessage(throwable: Throwable): String {
        val raw = throwable.message?.takeIf { it.isNotBlank() } ?: return "网络请求失败"
        // Checks run in order, ignore case, and the first substring match wins; for example,
        // "Failed to connect to host" maps to the connection-failure text. An unmatched message is
        // returned as is, and a null or blank one gets the generic request-failure text.
        return when {
            raw.contains("argument type mismatch", ignoreCase = true) -> "请求参数类型错误"
            raw.contains("connect timed out", ignoreCase = true) -> "网络连接超时"
            raw.contains("Failed to connect", ignoreCase = true) -> "网络连接失败"
            raw.contains("Unable to resolve host", ignoreCase = true) -> "无法解析服务器地址"
            raw.contains("JSON", ignoreCase = true) -> "服务器返回数据异常"
            else -> raw
        }
    }
}
