/*
 * Turns an SDK location message into a bean that chat UI code reads. onProcessMessage parses the
 * location element's desc string as JSON into a MapLocationInfo. The title, detail, lat and lng
 * getters read from that result and fall back to an empty string or 0.0 when nothing was parsed.
 * The display text is a fixed localized label stored in extra, and reply quotes use
 * LocationReplyQuoteBean.
 */
package com.prirolix.bis.tuichat.bean.message

import com.squareup.moshi.Moshi
import com.tencent.imsdk.v2.V2TIMMessage
import com.prirolix.api.config.AppConfig
import com.prirolix.bis.chat.R
import com.prirolix.bis.common.datamodel.MapLocationInfo
import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.bis.timcommon.bean.TUIReplyQuoteBean
import com.prirolix.bis.tuichat.bean.message.reply.LocationReplyQuoteBean
import com.prirolix.api.utils.MoshiUtil

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class LocationMessageBean : TUIMessageBean() {

    override val enableForward: Boolean = true
    override val enableMultiSelect: Boolean = true
    override val enableQuote: Boolean = true
    override val enableCollect: Boolean = true
    override val enableRevoke: Boolean = true
    override val enableTop: Boolean = true
    override val enableDelete: Boolean = true

    override val enableCopy: Boolean = false
    override val enableSpeakMode: Boolean = false
    override val enableConvertText: Boolean = false
    /**
     * Null until onProcessMessage runs, and set back to null whenever parsing the desc JSON
     * throws.
     */
    private var locationInfo: MapLocationInfo? = null

    val title: String get() = locationInfo?.title ?: ""

    val detail: String get() = locationInfo?.detail ?: ""

    /**
     * With no parsed location, lat and lng both read 0.0.
     */
    val lat: Double get() = locationInfo?.lat ?: 0.0

    val lng: Double get() = locationInfo?.lon ?: 0.0

    override fun onGetDisplayString(): String {
        return extra
    }

    override fun onProcessMessage(v2TIMMessage: V2TIMMessage) {
        try {
            val location = v2TIMMessage.locationElem
            val desc: String = location.desc
            // A parse failure is caught here, so locationInfo becomes null instead of keeping an
            // older value; the outer catch covers failures in reading the element or its desc,
            // which leave locationInfo untouched.
            locationInfo = try {
                val moshi: Moshi = MoshiUtil.moshi
                // The type token's generic superclass carries MapLocationInfo as its type argument
                val genericSuperclass =
                    object : MoshiUtil.MoshiTypeReference<MapLocationInfo>() {}.javaClass.genericSuperclass
                val type: Type = (genericSuperclass as ParameterizedType).actualTypeArguments.first()
                moshi.adapter<MapLocationInfo>(type).fromJson(desc)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } catch (ignored: Exception) {
        }

        // Runs after both catches, so extra gets the label even when the element or its JSON
        // cannot be read; onGetDisplayString returns it.
        extra = AppConfig.context.getString(R.string.chat_extra_location)
    }

    override fun getReplyQuoteBeanClass(): Class<out TUIReplyQuoteBean<*>?> {
        return LocationReplyQuoteBean::class.java
    }











    override fun showGroupSenderName() = true
}
