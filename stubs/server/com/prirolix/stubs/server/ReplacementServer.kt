/*
 * Replacement for the app's backend, which can't be had here: a small in-memory server on the
 * JDK's HTTP server that answers the app's REST paths from the state that earlier calls made.
 * It shares the IM world with the IM stand-in (V2TIMStandInState) where both must agree.
 */
package com.prirolix.stubs.server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

/** A refused call: the app's error code and message. */
class ApiError(val code: Int, message: String) : Exception(message)

/** An answer sent as it is, without the envelope (files, pages). */
class RawReply(val bytes: ByteArray, val contentType: String)

/**
 * One call: who makes it (null before login), its path, JSON body (empty when the body is not
 * JSON), the raw body with its content type, and the query parameters.
 */
class Call(
    val server: ReplacementServer, val userId: String?, val path: String, val body: JsonObject,
    val query: Map<String, String>, val rawBody: ByteArray, val contentType: String?
) {
    val state get() = server.state
    val user: User get() = state.users[userId] ?: throw ApiError(NOT_LOGGED_IN, "请先登录")
    fun str(name: String): String? = body.get(name)?.takeIf { !it.isJsonNull }?.asString ?: query[name]
    fun int(name: String): Int? = str(name)?.toIntOrNull()
    fun required(name: String): String = str(name)?.takeIf { it.isNotBlank() } ?: throw ApiError(400, "缺少参数 $name")
}

const val SUCCESS = 200
const val NOT_LOGGED_IN = 11011

class ReplacementServer(port: Int = 0) {
    val state = ServerState()
    private val gson = Gson()
    private val routes = HashMap<String, Pair<Boolean, (Call) -> Any?>>()
    private val prefixRoutes = LinkedHashMap<String, Pair<Boolean, (Call) -> Any?>>()
    private val http: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    /** The real-time event channel, on its own port. */
    val webSocket = WebSocketEndpoint(this)

    val port: Int get() = http.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port"
    val webSocketUrl: String get() = webSocket.url

    init {
        LoginRoutes.register(this)
        UserRoutes.register(this)
        CommonRoutes.register(this)
        AccountRoutes.register(this)
        VipRoutes.register(this)
        DynamicRoutes.register(this)
        ContactsRoutes.register(this)
        MessageRoutes.register(this)
        MeRoutes.register(this)
        ChatRoutes.register(this)
        HomeRoutes.register(this)
        http.createContext("/") { handle(it) }
    }

    /** Adds a path; open paths need no login token. */
    fun route(path: String, open: Boolean = false, handler: (Call) -> Any?) {
        routes[path] = open to handler
    }

    /** Adds every path that starts with the prefix (e.g. stored files). */
    fun prefixRoute(prefix: String, open: Boolean = false, handler: (Call) -> Any?) {
        prefixRoutes[prefix] = open to handler
    }

    /** Serves a plain placeholder picture at the path, open: a small PNG of one colour (0xRRGGBB). */
    fun placeholderImage(path: String, rgb: Int) {
        val png = CommonRoutes.solidPng(rgb, 300, 100)
        route(path, open = true) { RawReply(png, "image/png") }
    }

    fun start(): ReplacementServer = apply { http.start(); webSocket.start() }

    fun stop() { http.stop(0); webSocket.stop() }

    /** Pushes the event `{type, data}` to the user's open WebSocket connections. */
    fun pushEvent(userId: String, type: Int, data: Any?) = webSocket.push(userId, type, data)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val answer: Any? = try {
            val (open, handler) = routes[path]
                ?: prefixRoutes.entries.firstOrNull { path.startsWith(it.key) }?.value
                ?: throw ApiError(404, "接口不存在")
            val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer")?.trim()
            val userId = token?.let { state.tokens[it] }
            if (!open && userId == null) throw ApiError(NOT_LOGGED_IN, "登录已失效，请重新登录")
            val raw = exchange.requestBody.readBytes()
            val type = exchange.requestHeaders.getFirst("Content-Type")
            val text = if (type?.contains("multipart") == true) "" else raw.toString(Charsets.UTF_8)
            val body = if (text.trim().startsWith("{")) JsonParser.parseString(text).asJsonObject else JsonObject()
            val data = synchronized(state) { handler(Call(this, userId, path, body, query(exchange), raw, type)) }
            if (data is RawReply) data else mapOf("code" to SUCCESS, "msg" to "success", "data" to data)
        } catch (e: ApiError) {
            mapOf("code" to e.code, "msg" to e.message, "data" to null)
        }
        val bytes = if (answer is RawReply) answer.bytes else gson.toJson(answer).toByteArray()
        exchange.responseHeaders.add("Content-Type", (answer as? RawReply)?.contentType ?: "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun query(exchange: HttpExchange): Map<String, String> =
        exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.contains("=") }.associate {
            val (k, v) = it.split("=", limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }

    companion object {
        /** Starts the server by hand: port from the first argument (8080 when none). */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = ReplacementServer(args.firstOrNull()?.toInt() ?: 8080).start()
            println("replacement server on ${server.baseUrl}")
        }
    }
}
