/*
 * Accepts loopback connections on a daemon thread and serves each client on a daemon thread of its
 * own. The handshake looks up the ?token= value in ServerState.tokens under the state's lock and
 * answers 401 when the token or Sec-WebSocket-Key is missing. After that a connection only
 * receives pushes: client text frames are read and dropped, pings get pongs, and a close frame is
 * echoed before the socket closes.
 */
package com.prirolix.stubs.server

import com.google.gson.Gson
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/**
 * The server's real-time event channel: a small RFC 6455 WebSocket endpoint (handshake, text,
 * ping/pong and close frames) on its own loopback port. A client connects with `?token=` of its
 * login and then receives the events `{type, data}` pushed to its user.
 */
class WebSocketEndpoint(private val server: ReplacementServer, port: Int = 0) {
    /** One open connection of a user. */
    private class Connection(val userId: String, val socket: Socket) {
        val out: OutputStream = socket.getOutputStream()
    }

    private val gson = Gson()
    private val socket = ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))
    private val connections = CopyOnWriteArrayList<Connection>()

    val url: String get() = "ws://127.0.0.1:${socket.localPort}/websocket"

    fun start(): WebSocketEndpoint = apply {
        thread(isDaemon = true, name = "websocket-accept") {
            while (!socket.isClosed) {
                val client = runCatching { socket.accept() }.getOrNull() ?: break
                thread(isDaemon = true, name = "websocket-client") { serve(client) }
            }
        }
    }

    fun stop() {
        socket.close()
        connections.forEach { runCatching { it.socket.close() } }
    }

    /** Whether the user has an open connection. */
    fun isConnected(userId: String) = connections.any { it.userId == userId }

    /** Sends the event `{type, data}` to every open connection of the user. */
    fun push(userId: String, type: Int, data: Any?) {
        val text = gson.toJson(mapOf("type" to type, "data" to data))
        connections.filter { it.userId == userId }.forEach { send(it, 0x1, text.toByteArray()) }
    }

    private fun serve(client: Socket) {
        val input = client.getInputStream()
        val request = readHead(input)
        val target = request.firstOrNull()?.split(" ")?.getOrNull(1).orEmpty()
        val token = target.substringAfter('?', "").split("&").firstOrNull { it.startsWith("token=") }
            ?.let { URLDecoder.decode(it.removePrefix("token="), "UTF-8") }
        val key = request.firstOrNull { it.startsWith("Sec-WebSocket-Key:", ignoreCase = true) }
            ?.substringAfter(':')?.trim()
        val userId = token?.let { synchronized(server.state) { server.state.tokens[it] } }
        if (key == null || userId == null) {
            client.getOutputStream().write("HTTP/1.1 401 Unauthorized\r\nContent-Length: 0\r\n\r\n".toByteArray())
            client.close()
            return
        }
        val accept = Base64.getEncoder().encodeToString(
            MessageDigest.getInstance("SHA-1").digest((key + GUID).toByteArray())
        )
        client.getOutputStream().write(
            ("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n" +
                "Sec-WebSocket-Accept: $accept\r\n\r\n").toByteArray()
        )
        val connection = Connection(userId, client)
        connections.add(connection)
        try {
            while (true) {
                val (opcode, payload) = readFrame(input) ?: break
                when (opcode) {
                    0x8 -> { send(connection, 0x8, payload); break }
                    0x9 -> send(connection, 0xA, payload)
                }
            }
        } catch (_: Exception) {
        } finally {
            connections.remove(connection)
            runCatching { client.close() }
        }
    }

    /** The request line and headers, up to the blank line. */
    private fun readHead(input: InputStream): List<String> {
        val lines = mutableListOf<String>()
        val line = ByteArrayOutputStream()
        while (true) {
            val b = input.read()
            if (b < 0) break
            if (b == '\n'.code) {
                val text = line.toString(Charsets.UTF_8.name()).trimEnd('\r')
                line.reset()
                if (text.isEmpty()) break
                lines.add(text)
            } else {
                line.write(b)
            }
        }
        return lines
    }

    /** One client frame (clients always mask): opcode and unmasked payload; null at the end. */
    private fun readFrame(input: InputStream): Pair<Int, ByteArray>? {
        val b0 = input.read()
        val b1 = input.read()
        if (b0 < 0 || b1 < 0) return null
        var length = (b1 and 0x7F).toLong()
        if (length == 126L) length = readNumber(input, 2)
        else if (length == 127L) length = readNumber(input, 8)
        // An unmasked client frame is accepted here, unlike RFC 6455, under which the server
        // closes the connection; the Upgrade and Sec-WebSocket-Version headers go unchecked too.
        val mask = if (b1 and 0x80 != 0) input.readNBytes(4) else null
        val payload = input.readNBytes(length.toInt())
        if (mask != null) for (i in payload.indices) payload[i] = (payload[i].toInt() xor mask[i % 4].toInt()).toByte()
        return (b0 and 0x0F) to payload
    }

    private fun readNumber(input: InputStream, bytes: Int): Long {
        var value = 0L
        repeat(bytes) { value = (value shl 8) or input.read().toLong() }
        return value
    }

    /** Sends one unmasked, final frame. */
    private fun send(connection: Connection, opcode: Int, payload: ByteArray) {
        val head = ByteArrayOutputStream()
        head.write(0x80 or opcode)
        when {
            payload.size < 126 -> head.write(payload.size)
            payload.size < 65536 -> { head.write(126); head.write(payload.size shr 8); head.write(payload.size and 0xFF) }
            else -> { head.write(127); for (shift in 56 downTo 0 step 8) head.write(((payload.size.toLong() shr shift) and 0xFF).toInt()) }
        }
        synchronized(connection) {
            runCatching {
                connection.out.write(head.toByteArray())
                connection.out.write(payload)
                connection.out.flush()
            }
        }
    }

    private companion object {
        const val GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11"
    }
}
