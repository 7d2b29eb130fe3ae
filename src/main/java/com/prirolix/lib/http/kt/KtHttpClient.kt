/*
 * Keeps one HttpClient for ordinary requests and one for file requests, both set by init, and
 * hands out GET or POST builders bound to the client each method picks.
 */
package com.prirolix.lib.http.kt

import com.prirolix.lib.http.kt.builder.KtGetBuilder
import com.prirolix.lib.http.kt.builder.KtPostBuilder
import com.prirolix.lib.http.kt.lib.HttpClient
import java.util.Objects

object KtHttpClient {
    /**
     * Reading either lateinit field before init throws UninitializedPropertyAccessException, so
     * init must run before any builder or getter.
     */
    private lateinit var httpClientRef: HttpClient
    private lateinit var fileHttpClientRef: HttpClient
    var logger: ILog? = null

    fun init(client: HttpClient, fileClient: HttpClient, logger: ILog) {
        this.httpClientRef = client
        this.fileHttpClientRef = fileClient
        this.logger = logger
    }

    fun get(): KtGetBuilder = KtGetBuilder(Objects.requireNonNull(httpClientRef))

    fun post(): KtPostBuilder = KtPostBuilder(Objects.requireNonNull(httpClientRef))

    fun fileGet(): KtGetBuilder = KtGetBuilder(Objects.requireNonNull(fileHttpClientRef))

    fun filePost(): KtPostBuilder = KtPostBuilder(Objects.requireNonNull(fileHttpClientRef))

    fun getHttpClient(): HttpClient = httpClientRef
    fun getFileHttpClient(): HttpClient = fileHttpClientRef

}
