/*
 * Builds the app's one Retrofit instance (OkHttp client, Gson converter) from ApiConfig: base URL
 * from currentBaseUrl, the four timeouts and the User-Agent header on every request. The system
 * property "api.base.url", when set, replaces the base URL (e.g. the local stand-in in stubs/ for
 * runs and tests); otherwise the built-in URL is used. init must run before createService.
 */
package com.galravik.dazizhifaltypingbox.net.http

import android.content.Context
import com.galravik.dazizhifaltypingbox.net.api.ApiConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object NetworkManager {
    private const val BASE_URL_PROPERTY = "api.base.url"

    private lateinit var retrofit: Retrofit

    @Suppress("UNUSED_PARAMETER")
    fun init(context: Context, debug: Boolean) {
        val client = OkHttpClient.Builder()
            .connectTimeout(ApiConfig.CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(ApiConfig.READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(ApiConfig.WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .callTimeout(ApiConfig.CALL_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                chain.proceed(
                    chain.request().newBuilder()
                        .header(ApiConfig.HEADER_USER_AGENT, ApiConfig.USER_AGENT_DEFAULT)
                        .build()
                )
            }
            .build()
        retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty(BASE_URL_PROPERTY) ?: ApiConfig.INSTANCE.currentBaseUrl(debug))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    fun <T> createService(service: Class<T>): T = retrofit.create(service)
}
