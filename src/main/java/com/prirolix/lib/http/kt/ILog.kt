package com.prirolix.lib.http.kt

/**
 * Logger handed to KtHttpClient.init; request bodies are logged through it.
 */
interface ILog {
    fun d(tag: String, msg: String)
}
