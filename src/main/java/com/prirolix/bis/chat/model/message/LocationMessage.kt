/*
 * Represents a location chat message. onProcessMessage parses the location element's description
 * as JSON into MapLocationInfo and sets a fixed localized label in extra, which is also returned
 * as the display string. Title, detail and coordinates read from the parsed info and default to
 * empty strings and 0.0 when parsing failed. The permissions allow most popup actions but not
 * copy, speak mode or text conversion.
 */
package com.prirolix.bis.chat.model.message

import com.squareup.moshi.Moshi
import com.tencent.imsdk.v2.V2TIMMessage
import com.prirolix.api.config.AppConfig
import com.prirolix.bis.chat.R
import com.prirolix.bis.common.datamodel.MapLocationInfo
import com.prirolix.api.utils.MoshiUtil
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class LocationMessage : ImMessage() {

    private var locationInfo: MapLocationInfo? = null

    override fun onGetDisplayString(): String? {
        return extra
    }

    override fun onProcessMessage(v2TIMMessage: V2TIMMessage) {
        try {
            // The outer try also absorbs a failure reading the location element. In that case
            // locationInfo is left unchanged, but extra is still set below.
            val desc: String = v2TIMMessage.locationElem.desc
            locationInfo = try {
                val moshi: Moshi = MoshiUtil.moshi
                // 通过类型引用取得 MapLocationInfo 的泛型类型
                val type: Type = (object : MoshiUtil.MoshiTypeReference<MapLocationInfo>() {}
                    .javaClass.genericSuperclass as ParameterizedType).actualTypeArguments.first()
                // The type is the generic argument of an anonymous MoshiTypeReference subclass,
                // that is MapLocationInfo. Parse errors are printed and yield null.
                moshi.adapter<MapLocationInfo>(type).fromJson(desc)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } catch (_: Exception) {
        }
        extra = AppConfig.getContext().getString(R.string.chat_extra_location)
    }

    override fun getNotificationText(): String {
        return AppConfig.getContext().getString(R.string.chat_message_notification_location)
    }

    val title: String
        get() = locationInfo?.title ?: ""
    val detail: String
        get() = locationInfo?.detail ?: ""
    val lat: Double
        get() = locationInfo?.lat ?: 0.0
    /**
     * Longitude comes from the info's lon field.
     */
    val lng: Double
        get() = locationInfo?.lon ?: 0.0

    override val enableCopy = false
    override val enableForward = true
    override val enableMultiSelect = true
    override val enableQuote = true
    override val enableCollect = true
    override val enableRevoke = true
    override val enableTop = true
    override val enableDelete = true
    override val enableSpeakMode = false
    override val enableConvertText = false
}
