/*
 * Base for request objects that describe themselves through annotations and reflection. A
 * class-level Method annotation picks the HTTP method, and POST is the default. For non-GET
 * methods, Gson serializes the object's fields into a JSON body, leaving out fields marked Get and
 * the field named url. Fields of GET and DELETE requests, and any field marked Get, are gathered
 * from the class hierarchy and appended to a URL as query parameters.
 */
package com.prirolix.lib.http.kt.lib.request

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.prirolix.lib.http.kt.KtHttpClient

import java.lang.reflect.Field
import java.lang.reflect.Modifier

abstract class NetReq : GsonObject {

    companion object {

        private const val TAG = "Request"

        private const val FIELD_NAME_URL = "url"

        private const val FIELD_NAME_APPID_BODY = "appIdBody"

    }

    /**
     * Only GET yields null; DELETE, POST and any other method get a JSON body.
     */
    fun getRequestBody(): String? {
        return if (getRequestMethod() != RequestMethod.GET) {
            buildRequestBodyJSON()
        } else {
            null
        }
    }

    private fun buildRequestBodyJSON(): String {
        val json = buildRequestBodySource()
        KtHttpClient.logger?.d("http", "Request body$json")
        return json
    }

    private fun buildRequestBodySource(): String {
        // A new Gson is built on every call; appIdBody is not skipped here, so it stays in the
        // body.
        val gson = GsonBuilder().setExclusionStrategies(object : ExclusionStrategy {
            override fun shouldSkipField(field: FieldAttributes?): Boolean {
                return isGetField(field) || isUrlField(field)
            }

            override fun shouldSkipClass(aClass: Class<*>?): Boolean {
                return false
            }
        }).create()
        return gson.toJson(this)
    }

    private fun isGetField(field: FieldAttributes?): Boolean {
        return field?.getAnnotation(Get::class.java) != null
    }

    private fun isUrlField(field: FieldAttributes?): Boolean {
        return if (field == null) {
            false
        } else FIELD_NAME_URL == field.name
    }

    private fun isUrlField(field: Field?): Boolean {
        return if (field == null) {
            false
        } else FIELD_NAME_URL == field.name
    }

    private fun isAppIdBody(field: Field?): Boolean {
        return if (field == null) {
            false
        } else FIELD_NAME_APPID_BODY == field.name
    }

    /**
     * A missing annotation or a null value both fall back to POST.
     */
    fun getRequestMethod(): RequestMethod? {
        val method = javaClass.getAnnotation(Method::class.java)
        if (method != null) {
            val temp = method.value
            if (temp != null) {
                return temp
            }
        }
        return RequestMethod.POST
    }

    /**
     * Walks the request's class and each superclass up to Any, reading field values from this
     * instance.
     */
    private fun addGetParamsIfNeed(request: NetReq, url: String): String {
        var tempUrl = url
        var clazz: Class<*> = request.javaClass
        val params = HashMap<String, Any?>()
        while (clazz != Any::class.java) {
            val fields = clazz.declaredFields
            if (fields != null && fields.isNotEmpty()) {
                for (field in fields) {
                    addGetParams(RequestMethod.GET, params, field)
                }
            }
            clazz = clazz.superclass
        }
        tempUrl = addGetParams(tempUrl, params)
        return tempUrl
    }

    private fun addGetParams(url: String, params: HashMap<String, Any?>): String {
        var tempUrl = url
        if (params.isEmpty()) {
            return tempUrl
        }
        if (tempUrl.contains("?")) {
            tempUrl += "&"
        } else {
            tempUrl += "?"
        }
        for (key in params.keys) {
            tempUrl = tempUrl + key + "=" + params[key] + "&"
        }
        return tempUrl.substring(0, tempUrl.length - 1)
    }

    private fun addGetParams(get: RequestMethod?, params: HashMap<String, Any?>, field: Field) {
        if (isNeedAddToGetParams(field)) {
            field.isAccessible = true
            params[field.name] = field[this]
        }
    }

    /**
     * Static fields, url and appIdBody are never added, even when marked Get.
     */
    private fun isNeedAddToGetParams(field: Field): Boolean {
        val isField = isGetField(field) || isGetRequest()
        return isField && !isStatic(field) && !isUrlField(field) && !isAppIdBody(field)
    }

    private fun isStatic(field: Field): Boolean {
        return Modifier.isStatic(field.modifiers)
    }

    /**
     * DELETE counts as GET here, so its fields become query parameters even though getRequestBody
     * still builds a body.
     */
    private fun isGetRequest(): Boolean {
        return (getRequestMethod() === RequestMethod.GET
                || getRequestMethod() === RequestMethod.DELETE)
    }

    private fun isGetField(field: Field): Boolean {
        return field.getAnnotation(Get::class.java) != null
    }

}
