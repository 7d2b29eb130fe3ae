package com.prirolix.stubs.server

import com.google.gson.JsonObject
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.URLConnection
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.imageio.ImageIO

/**
 * Files, collections, custom emoji and dictionaries (bis.common's repos): uploads kept in memory
 * and served back by GET, each user's collection and emoji lists, and the dictionaries the app reads.
 * Plain placeholder pictures (one solid colour) stand for art the server names but has none of.
 */
object CommonRoutes {

    /** An uploaded file. */
    class StoredFile(val id: String, val name: String, val bytes: ByteArray, val contentType: String)

    /** The module's state: files by id, collections and emoji per user. */
    class State {
        val files = HashMap<String, StoredFile>()
        /** owner -> collections, newest first */
        val collections = HashMap<String, MutableList<MutableMap<String, Any?>>>()
        /** owner -> emoji (id, image url) */
        val emoji = HashMap<String, MutableList<Pair<String, String>>>()
    }

    private const val FILE_PREFIX = "/oss/file/"
    private const val PLACEHOLDER_PREFIX = "/placeholder/"

    /**
     * The address of a plain placeholder picture (one solid colour) that this server serves for
     * art it has none of, e.g. `placeholderUrl(call.server, "vip/privilege1.png")`.
     */
    fun placeholderUrl(server: ReplacementServer, name: String) = server.baseUrl + PLACEHOLDER_PREFIX + name

    /** A small PNG of one colour (0xRRGGBB). */
    fun solidPng(rgb: Int, width: Int = 48, height: Int = width): ByteArray {
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        image.setRGB(0, 0, width, height, IntArray(width * height) { rgb }, 0, width)
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    /** The dictionaries, as (label, value) in sort order. */
    private val dictionaries = mapOf(
        "android_pay" to listOf("wx" to "0", "zfb" to "0"),
        "group_complaint_type" to listOf(
            "色情低俗" to "1", "政治敏感" to "2", "违法犯罪" to "3", "诈骗" to "4", "其他" to "5"
        ),
        "user_complaint_type" to listOf(
            "骚扰辱骂" to "1", "色情低俗" to "2", "诈骗" to "3", "冒充他人" to "4", "其他" to "5"
        ),
    )

    private fun state(call: Call) = call.state.module(State::class.java) { State() }

    fun register(server: ReplacementServer) {
        server.route("/oss/upload") { call -> upload(call) }
        // Files are read without a token: image loaders fetch them like any web image.
        server.prefixRoute(FILE_PREFIX, open = true) { call ->
            val id = call.path.removePrefix(FILE_PREFIX).substringBefore('/')
            val file = state(call).files[id] ?: throw ApiError(404, "文件不存在")
            RawReply(file.bytes, file.contentType)
        }
        server.prefixRoute(PLACEHOLDER_PREFIX, open = true) { RawReply(solidPng(0x7567F2), "image/png") }

        server.route("/user/collection/add") { call -> addCollection(call); null }
        server.route("/user/collection/list") { call -> listCollections(call) }
        server.route("/user/collection/batchDel") { call ->
            val ids = idList(call.body)
            state(call).collections[call.user.wtId]?.removeAll { it["id"] in ids }
            null
        }
        server.route("/user/collection/topSet") { call -> setTop(call, true); null }
        server.route("/user/collection/topCancel") { call -> setTop(call, false); null }

        server.route("/user/emoji/add") { call ->
            val image = call.required("emojiImage")
            val face = call.state.nextId() to image
            state(call).emoji.getOrPut(call.user.wtId) { mutableListOf() }.add(face)
            emojiJson(face, call.user.wtId)
        }
        server.route("/user/emoji/batchDel") { call ->
            val ids = idList(call.body)
            state(call).emoji[call.user.wtId]?.removeAll { it.first in ids }
            null
        }
        server.route("/user/emoji/list") { call ->
            state(call).emoji[call.user.wtId].orEmpty().map { emojiJson(it, call.user.wtId) }
        }

        server.route("/dict/data/getListByDictType", open = true) { call ->
            val type = call.required("dictType")
            dictionaries[type].orEmpty().mapIndexed { index, (label, value) ->
                mapOf("dictLabel" to label, "dictSort" to index, "dictType" to type, "dictValue" to value)
            }
        }
    }

    /**
     * Multipart upload, part "file": FileUploadResp{fileName, ossId, url}; url serves the bytes.
     */
    private fun upload(call: Call): Map<String, Any?> {
        call.user
        val part = MultipartPart.find(call.rawBody, call.contentType, "file")
            ?: throw ApiError(400, "缺少文件")
        val id = call.state.nextId()
        val name = part.fileName?.takeIf { it.isNotBlank() } ?: id
        val type = part.contentType ?: URLConnection.guessContentTypeFromName(name) ?: "application/octet-stream"
        state(call).files[id] = StoredFile(id, name, part.bytes, type)
        return mapOf(
            "fileName" to name,
            "ossId" to id,
            "url" to call.server.baseUrl + FILE_PREFIX + id + "/" + name,
        )
    }

    /**
     * AddCollectMessageReq: a message of the given type, or (id set) a copy of an existing note.
     * Stored with CollectionInfo's field names.
     */
    private fun addCollection(call: Call) {
        val user = call.user
        val list = state(call).collections.getOrPut(user.wtId) { mutableListOf() }
        val noteId = call.str("id")
        val item: MutableMap<String, Any?> = if (!noteId.isNullOrBlank()) {
            val source = state(call).collections.values.flatten().firstOrNull { it["id"] == noteId }
                ?: throw ApiError(400, "收藏不存在")
            LinkedHashMap(source)
        } else {
            val senderId = call.str("contentSender") ?: ""
            val type = call.int("contentType") ?: throw ApiError(400, "缺少参数 contentType")
            linkedMapOf(
                "contentType" to type,
                "collectedUserId" to senderId,
                "collectedUserName" to (call.state.users[senderId]?.nickName?.ifBlank { null } ?: senderId),
                "collectTitle" to (call.str("title") ?: call.str("contentName") ?: ""),
                "addressTitle" to (call.str("detail") ?: ""),
                "lat" to (call.str("latitude") ?: ""),
                "lng" to (call.str("longitude") ?: ""),
                "fileName" to (call.str("contentUrl") ?: ""),
                "fileSize" to (call.str("contentSize") ?: ""),
                "fileType" to (call.str("fileType") ?: ""),
                "fileUuid" to (call.str("fileId") ?: ""),
                "imageUuid" to (call.str("imageId") ?: ""),
                "snapshotUuid" to (call.str("videoSnapshotId") ?: ""),
                "videoImage" to (call.str("videoSnapshotUrl") ?: ""),
                "videoUuid" to (call.str("videoId") ?: ""),
                "videoImageAddress" to (call.str("videoUrl") ?: ""),
                "noteContent" to "",
                "voiceTimes" to 0,
                "noteSource" to 0,
            )
        }
        val id = call.state.nextId()
        item["id"] = id
        item["collectionId"] = id
        item["collectUserId"] = user.wtId
        item["createTime"] = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date())
        item["topStatus"] = 0
        item["topSetDate"] = 0
        list.add(0, item)
    }

    /**
     * CollectReq{keywords, typeList, page, pageSize} -> {rows, total}; pinned first, then newest.
     */
    private fun listCollections(call: Call): Map<String, Any?> {
        val keywords = call.str("keywords").orEmpty()
        val types = call.body.getAsJsonArray("typeList")?.map { it.asInt }
        val page = (call.int("page") ?: 1).coerceAtLeast(1)
        val pageSize = (call.int("pageSize") ?: 10).coerceAtLeast(1)
        val all = state(call).collections[call.user.wtId].orEmpty()
            .filter { types == null || (it["contentType"] as Int) in types }
            .filter { item ->
                keywords.isEmpty() || listOf("collectTitle", "addressTitle", "noteContent", "collectedUserName")
                    .any { (item[it] as? String)?.contains(keywords, ignoreCase = true) == true }
            }
            .sortedByDescending { it["topStatus"] as Int }
        val rows = all.drop((page - 1) * pageSize).take(pageSize)
        return mapOf("rows" to rows, "total" to all.size)
    }

    private fun setTop(call: Call, top: Boolean) {
        val id = call.required("id")
        val item = state(call).collections[call.user.wtId]?.firstOrNull { it["id"] == id }
            ?: throw ApiError(400, "收藏不存在")
        item["topStatus"] = if (top) 1 else 0
        item["topSetDate"] = if (top) (System.currentTimeMillis() / 1000).toInt() else 0
    }

    private fun idList(body: JsonObject): Set<String> =
        body.getAsJsonArray("ids")?.map { it.asString }?.toSet().orEmpty()

    private fun emojiJson(face: Pair<String, String>, userId: String) =
        mapOf("emojiImage" to face.second, "id" to face.first, "userId" to userId)
}

/** One part of a multipart/form-data body. */
class MultipartPart(val name: String, val fileName: String?, val contentType: String?, val bytes: ByteArray) {
    companion object {
        /** The part with the given form name, or null. */
        fun find(body: ByteArray, contentType: String?, name: String): MultipartPart? =
            parse(body, contentType).firstOrNull { it.name == name }

        fun parse(body: ByteArray, contentType: String?): List<MultipartPart> {
            val boundary = contentType?.split(";")?.map { it.trim() }
                ?.firstOrNull { it.startsWith("boundary=") }?.removePrefix("boundary=")?.trim('"')
                ?: return emptyList()
            val delimiter = "--$boundary".toByteArray(Charsets.ISO_8859_1)
            val parts = mutableListOf<MultipartPart>()
            var start = indexOf(body, delimiter, 0)
            while (start >= 0) {
                val headerStart = start + delimiter.size + 2
                if (headerStart > body.size) break
                val next = indexOf(body, delimiter, headerStart)
                if (next < 0) break
                val headerEnd = indexOf(body, "\r\n\r\n".toByteArray(), headerStart)
                if (headerEnd in 0 until next) {
                    val headers = String(body, headerStart, headerEnd - headerStart, Charsets.UTF_8)
                        .split("\r\n")
                    val disposition = headers.firstOrNull { it.startsWith("Content-Disposition", true) }.orEmpty()
                    val partName = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
                    val fileName = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
                    val type = headers.firstOrNull { it.startsWith("Content-Type", true) }
                        ?.substringAfter(':')?.trim()
                    // The part's data ends with CRLF before the next delimiter.
                    val data = body.copyOfRange(headerEnd + 4, (next - 2).coerceAtLeast(headerEnd + 4))
                    if (partName != null) parts.add(MultipartPart(partName, fileName, type, data))
                }
                start = next
            }
            return parts
        }

        private fun indexOf(data: ByteArray, pattern: ByteArray, from: Int): Int {
            outer@ for (i in from..data.size - pattern.size) {
                for (j in pattern.indices) if (data[i + j] != pattern[j]) continue@outer
                return i
            }
            return -1
        }
    }
}
