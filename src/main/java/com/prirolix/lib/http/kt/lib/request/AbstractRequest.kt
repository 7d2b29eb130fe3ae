package com.prirolix.lib.http.kt.lib.request

import com.prirolix.lib.http.kt.lib.HttpClient
import okhttp3.Request

/**
 * A request being built on one HttpClient: url, query parameters, headers and tag; subclasses
 * add the body and turn it into an OkHttp Request.
 */
abstract class AbstractRequest(protected val httpClient: HttpClient) {
    protected var mUrl: String = ""
    protected val mQuery = LinkedHashMap<String, Any?>()
    protected val mHeaders = LinkedHashMap<String, String>()
    protected var mTag: Any? = null

    abstract fun getRequest(): Request?

    /** The url with the query parameters appended, each value URL-encoded. */
    protected fun urlWithQuery(): String {
        if (mQuery.isEmpty()) return mUrl
        val query = mQuery.entries.joinToString("&") { (k, v) ->
            k + "=" + java.net.URLEncoder.encode(v?.toString() ?: "", "UTF-8")
        }
        return mUrl + (if (mUrl.contains("?")) "&" else "?") + query
    }

    protected fun baseBuilder(): Request.Builder {
        val builder = Request.Builder().url(urlWithQuery())
        mHeaders.forEach { (k, v) -> builder.header(k, v) }
        mTag?.let { builder.tag(it) }
        return builder
    }
}
