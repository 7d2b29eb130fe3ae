package com.prirolix.lib.http.kt.lib.request

/**
 * HTTP method of a NetReq, chosen by the @Method annotation on its class (POST when absent).
 */
enum class RequestMethod {
    GET, POST, PUT, DELETE
}

/** Sets the RequestMethod of a NetReq class. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Method(val value: RequestMethod)

/** Marks a NetReq field that goes to the query string instead of the body. */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Get

/** Marker of the objects that Gson turns into a request body. */
interface GsonObject
