/*
 * Runs the HTTP client against a JDK HttpServer on the loopback address. setUp starts the server
 * and initialises KtHttpClient, and each test sets the body the server will send back. The handler
 * records what came in, so the request itself can be checked as well. Every reply has HTTP status
 * 200, so the error case depends on the code field in the JSON body, and the connection failure
 * depends on a port that nothing listens on.
 */
package com.prirolix.lib.http

import com.prirolix.lib.http.kt.ILog
import com.prirolix.lib.http.kt.KtHttpClient
import com.prirolix.lib.http.kt.exception.KtException
import com.prirolix.lib.http.kt.lib.HttpClient
import com.prirolix.lib.http.kt.lib.HttpCodeEnum
import com.prirolix.lib.http.kt.lib.request.IdReq
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The HTTP layer against a loopback server: a success gives the payload, a server error code and
 * a failed connection give KtException with the codes the view models react to.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class KtHttpClientTest {
    private lateinit var server: HttpServer
    /**
     * Body the handler sends back; each test sets it before making its request.
     */
    private var reply = ""
    /**
     * Method, URI and body of the last request, joined by single spaces;
     * successGivesTheTypedPayload checks the whole string.
     */
    private var received = ""

    data class Item(val id: String, val name: String)

    @Before
    fun setUp() {
        /**
         * Port 0 lets the system choose a free port, which url reads back through server.address.
         */
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            received = exchange.requestMethod + " " + exchange.requestURI + " " +
                exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val bytes = reply.toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        val client = HttpClient.Builder().build()
        /**
         * The same client is passed for both client arguments, and the ILog does nothing, so log
         * lines are dropped.
         */
        KtHttpClient.init(client, client, object : ILog {
            override fun d(tag: String, msg: String) {}
        })
    }

    @After
    fun tearDown() = server.stop(0)

    private fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    @Test
    fun successGivesTheTypedPayload() = runBlocking {
        reply = """{"code":200,"msg":"ok","data":[{"id":"7","name":"a"}]}"""
        // There is no class argument here, so the payload type is taken from the declared
        // List<Item>.
        val items: List<Item> = KtHttpClient.post().url(url("/item/list")).params(IdReq("7")).suspendT()
        assertEquals(listOf(Item("7", "a")), items)
        assertEquals("""POST /item/list {"id":"7"}""", received)
    }

    @Test
    fun serverErrorCodeThrowsKtExceptionWithItsMessage() = runBlocking {
        // The HTTP status is still 200, so the exception can only come from the code and msg
        // fields of the body.
        reply = """{"code":11014,"msg":"elsewhere","data":null}"""
        try {
            KtHttpClient.get().url(url("/user/info")).suspendT(Item::class.java)
            fail("no exception")
        } catch (e: KtException) {
            assertEquals(11014, e.errorCode)
            assertEquals("elsewhere", e.message)
        }
    }

    @Test
    fun failedConnectionThrowsLocalException() = runBlocking {
        // use closes the socket at once, so the port had a listener a moment ago and has none now,
        // and the connection is refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        try {
            KtHttpClient.post().url("http://127.0.0.1:$closedPort/x").suspendT(Item::class.java)
            fail("no exception")
        } catch (e: KtException) {
            assertEquals(HttpCodeEnum.LOCAL_EXCEPTION.mCode, e.errorCode)
        }
    }
}
