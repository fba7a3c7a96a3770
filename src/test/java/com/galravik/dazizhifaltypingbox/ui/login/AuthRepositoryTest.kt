/*
 * Runs the login repository against a local stub server under Robolectric. A sent code logs in
 * only when it matches, and an unreachable host surfaces as an ApiException carrying a network
 * message.
 */
package com.galravik.dazizhifaltypingbox.ui.login

import com.galravik.dazizhifaltypingbox.net.api.ApiException
import com.galravik.dazizhifaltypingbox.net.http.NetworkManager
import com.galravik.dazizhifaltypingbox.stub.AuthStubServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AuthRepositoryTest {
    private var server: AuthStubServer? = null

    /**
     * Sets the base URL property before NetworkManager.init and only then builds the repository,
     * so each test points at its own server.
     */
    private fun repoAt(baseUrl: String): AuthRepository {
        System.setProperty("api.base.url", baseUrl)
        NetworkManager.init(RuntimeEnvironment.getApplication(), debug = false)
        return AuthRepository()
    }

    @After
    fun tearDown() {
        // Stops whichever stub was started and clears the property, so no later test inherits this
        // base URL.
        server?.stop()
        System.clearProperty("api.base.url")
    }

    @Test
    fun onlyTheSentCodeLogsIn() = runBlocking {
        val stub = AuthStubServer().start().also { server = it }
        val repo = repoAt(stub.baseUrl)
        val phone = "13800138000"

        assertTrue(repo.sendCode(phone).isSuccess)
        // The stub keeps the code it issued, so the test can log in with it without reading any
        // message.
        val code = stub.codeFor(phone)!!

        // A wrong code fails with the server's own message in errorMessage, not a generic one.
        val wrong = repo.login(phone, "000000").exceptionOrNull()
        assertTrue(wrong is ApiException)
        assertEquals("验证码错误", (wrong as ApiException).errorMessage)

        val data = repo.login(phone, code).getOrThrow()
        assertTrue(data.token.isNotBlank())
    }

    @Test
    fun unreachableServerFailsWithApiException() = runBlocking {
        // Port 1 on the loopback address accepts no connection, so the request fails before any
        // reply.
        val repo = repoAt("http://127.0.0.1:1/")

        val error = repo.sendCode("13800138000").exceptionOrNull()
        assertTrue(error is ApiException)
        assertEquals("网络连接失败", (error as ApiException).errorMessage)
    }
}
