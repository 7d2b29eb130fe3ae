/*
 * Records the parts of a POST in fields and builds the body only when getRequest calls buildBody.
 * The order of setter calls decides the body: string, jsonString and the NetReq and list params
 * set mBody, while param and params(Map) add to mParams and clear mBody. buildBody checks files
 * first, then mBody, and otherwise sends mParams as JSON or as a form.
 */
package com.prirolix.lib.http.kt.lib.request

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.prirolix.lib.http.kt.lib.HttpClient
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * A POST. The body is, by what was set last: files (multipart, with the params as form parts),
 * a raw string or JSON string, a NetReq (its JSON, see NetReq.getRequestBody), a list of strings
 * (a JSON array), or the key/value params (a form, or a JSON object after toJson()).
 * paramGet values go to the query string. Setters return this.
 */
open class PostRequestBuilder(client: HttpClient) : AbstractRequestKt(client) {
    private val gson = Gson()
    /**
     * A repeated key replaces the earlier value; values go through toString() in forms and
     * multipart, and through Gson in JSON.
     */
    private val mParams = LinkedHashMap<String, Any>()
    private val mFiles = LinkedHashMap<String, File>()
    /**
     * When set, this is sent as is unless files exist; e.g. string("x") then param("a", 1) clears
     * it and sends the form a=1.
     */
    private var mBody: String? = null
    /**
     * Only string() sets plain text; the type is used only while mBody is set.
     */
    private var mContentType = JSON
    private var mJson = false

    open fun params(param: NetReq?): PostRequestBuilder = apply {
        // A null NetReq sends "{}".
        mBody = param?.getRequestBody() ?: "{}"
        mContentType = JSON
    }

    open fun beanList(param: NetReq?): PostRequestBuilder = params(param)

    open fun param(key: String, value: Any): PostRequestBuilder = apply {
        mParams[key] = value
        mBody = null
    }

    open fun params(array: ArrayList<String>): PostRequestBuilder = apply {
        mBody = gson.toJson(array)
        mContentType = JSON
    }

    open fun params(maps: Map<String, Any>): PostRequestBuilder = apply {
        mParams.putAll(maps)
        mBody = null
    }

    open fun header(key: String, value: String): PostRequestBuilder = apply { mHeaders[key] = value }

    open fun headers(maps: MutableMap<String, String>): PostRequestBuilder = apply { mHeaders.putAll(maps) }

    open fun url(url: String): PostRequestBuilder = apply { mUrl = url }

    open fun tag(t: Any): PostRequestBuilder = apply { mTag = t }

    open fun paramGet(key: String, value: String): PostRequestBuilder = apply { mQuery[key] = value }

    open fun paramGet(map: Map<String, Any?>): PostRequestBuilder = apply { mQuery.putAll(map) }

    /** Every non-null field of the object goes to the query string. */
    open fun paramGet(param: Any): PostRequestBuilder = apply {
        // Gson leaves out null fields by default; primitives become strings (an Int 5 gives "5"),
        // and objects and arrays come back as plain maps or lists.
        gson.toJsonTree(param).asJsonObject.entrySet().forEach { (k, v) ->
            mQuery[k] = if (v.isJsonPrimitive) v.asString else gson.fromJson(v, Any::class.java)
        }
    }

    open fun string(text: String): PostRequestBuilder = apply {
        mBody = text
        mContentType = TEXT
    }

    open fun jsonString(jsonString: String?): PostRequestBuilder = apply {
        mBody = jsonString ?: "{}"
        mContentType = JSON
    }

    /**
     * This matters only with no files and no mBody: params {a=1} go as {"a":1} instead of the form
     * a=1.
     */
    open fun toJson(): PostRequestBuilder = apply { mJson = true }

    open fun image(map: Map<String, File?>): PostRequestBuilder = file(map)

    open fun image(key: String?, file: File): PostRequestBuilder = file(key ?: "image", file)

    open fun file(key: String, file: File): PostRequestBuilder = apply { mFiles[key] = file }

    open fun file(map: Map<String, File?>): PostRequestBuilder = apply {
        // Null files are skipped; an existing key is replaced.
        map.forEach { (k, f) -> if (f != null) mFiles[k] = f }
    }

    override fun getRequest(): Request? = baseBuilder().post(buildBody()).build()

    private fun buildBody(): RequestBody {
        if (mFiles.isNotEmpty()) {
            val multipart = MultipartBody.Builder().setType(MultipartBody.FORM)
            // Params become text parts ahead of the files; any mBody is dropped.
            mParams.forEach { (k, v) -> multipart.addFormDataPart(k, v.toString()) }
            mFiles.forEach { (k, f) ->
                multipart.addFormDataPart(k, f.name, f.asRequestBody(STREAM.toMediaType()))
            }
            return multipart.build()
        }
        mBody?.let { return it.toRequestBody(mContentType.toMediaType()) }
        // With no params and nothing else set, the body is the JSON "{}", not an empty form.
        if (mJson || mParams.isEmpty()) {
            return gson.toJson(mParams).toRequestBody(JSON.toMediaType())
        }
        val form = okhttp3.FormBody.Builder()
        mParams.forEach { (k, v) -> form.add(k, v.toString()) }
        return form.build()
    }

    /** The payload of the answer, typed by the call site (generic types included). */
    suspend inline fun <reified T> suspendT(): T =
        execute2(object : TypeToken<T>() {}.type, T::class.java).data

    private companion object {
        const val JSON = "application/json; charset=utf-8"
        const val TEXT = "text/plain; charset=utf-8"
        const val STREAM = "application/octet-stream"
    }
}
