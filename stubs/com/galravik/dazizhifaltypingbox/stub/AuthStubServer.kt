/*
 * A stand-in for the sign-in server behind AuthApiService and ApiService, because that server is
 * not part of this project and runs and tests must not reach the internet. It listens on
 * 127.0.0.1 only and answers in ApiResponse's JSON shape (code 1 = success): send_code issues a
 * random 6-digit code to the phone it was sent (printed to the console), login accepts only that
 * code and hands out a token, and common/submit keeps what it was sent. State lives in memory;
 * nothing is stored.
 *
 * Start: run main with an optional port (default 8787), then start the app with
 * -Dapi.base.url=http://127.0.0.1:8787/
 */
package com.galravik.dazizhifaltypingbox.stub

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Random
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class AuthStubServer(port: Int = 0) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val gson = Gson()
    private val codes = ConcurrentHashMap<String, String>()

    /** Bodies received on common/submit, in order. */
    val submissions = CopyOnWriteArrayList<Map<String, Any?>>()

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        route("/auth/send_code/v2") { body ->
            val phone = body["phone"] as? String
            if (phone.isNullOrBlank()) return@route fail(400, "手机号不能为空")
            val code = (100000 + Random().nextInt(900000)).toString()
            codes[phone] = code
            println("AuthStubServer: code $code for $phone")
            ok("验证码已发送", emptyMap<String, Any>())
        }
        route("/auth/login/v2") { body ->
            val phone = body["phone"] as? String
            if (phone == null || codes[phone] == null || codes[phone] != body["code"]) {
                return@route fail(400, "验证码错误")
            }
            codes.remove(phone)
            ok("登录成功", mapOf("token" to UUID.randomUUID().toString()))
        }
        route("/common/submit") { body ->
            submissions.add(body)
            ok("提交成功", mapOf("id" to submissions.size))
        }
    }

    /** The code last sent to phone and not used yet, as the phone's owner would read it. */
    fun codeFor(phone: String): String? = codes[phone]

    fun start(): AuthStubServer = apply { server.start() }

    fun stop() = server.stop(0)

    private fun ok(message: String, data: Any) = mapOf("code" to 1, "message" to message, "data" to data)

    private fun fail(code: Int, message: String) = mapOf("code" to code, "message" to message, "data" to null)

    private fun route(path: String, answer: (Map<String, Any?>) -> Map<String, Any?>) {
        server.createContext(path) { ex: HttpExchange ->
            val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            @Suppress("UNCHECKED_CAST")
            val body = (gson.fromJson(text, Map::class.java) ?: emptyMap<String, Any?>()) as Map<String, Any?>
            val bytes = gson.toJson(answer(body)).toByteArray()
            ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            ex.sendResponseHeaders(200, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val server = AuthStubServer(args.firstOrNull()?.toInt() ?: 8787).start()
            println("AuthStubServer listening on ${server.baseUrl}")
        }
    }
}
