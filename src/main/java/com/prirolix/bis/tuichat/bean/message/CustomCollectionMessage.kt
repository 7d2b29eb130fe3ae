/*
 * Turns a custom IM message carrying a saved item into a chat bean. onProcessMessage decodes the
 * custom element's bytes as JSON into CollectionData, then decodes that object's detail string a
 * second time into CollectionInfo. The parsed CollectionInfo backs collectionTitle and iconUrl,
 * while extra holds a fixed summary that onGetDisplayString returns. onProcessMessage has to run
 * before these getters return anything but empty values.
 */
package com.prirolix.bis.tuichat.bean.message

import com.tencent.imsdk.v2.V2TIMMessage
import com.prirolix.bis.chat.R
import com.prirolix.bis.common.datamodel.CollectionData
import com.prirolix.bis.common.datamodel.CollectionInfo
import com.prirolix.bis.timcommon.bean.TUIMessageBean
import com.prirolix.bis.tuichat.TUIChatService
import com.prirolix.lib.base.utils.ImageUtil
import com.prirolix.api.utils.MoshiUtil
import java.lang.reflect.ParameterizedType

/**
 * 收藏消息
 */
class CustomCollectionMessage : TUIMessageBean() {
    var desc: String = "";
    /**
     * Null until onProcessMessage runs, and also when either JSON parse fails.
     */
    var collectionData: CollectionInfo? = null

    //显示摘要
    override fun onGetDisplayString(): String {
        return extra
    }

    override fun onProcessMessage(v2TIMMessage: V2TIMMessage) {
        val data = v2TIMMessage.customElem?.data ?: byteArrayOf()
        val collectionJson = String(data)
        // 通过匿名子类取得泛型的实际类型后再解析
        val collectionBean: CollectionData? = try {
            val genericSuperclass =
                object : MoshiUtil.MoshiTypeReference<CollectionData>() {}.javaClass.genericSuperclass
            val type = (genericSuperclass as ParameterizedType).actualTypeArguments.first()
            MoshiUtil.moshi.adapter<CollectionData>(type).fromJson(collectionJson)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // The detail field is itself JSON text, so it is parsed again. When the first parse
        // failed, the empty fallback cannot be parsed either, and collectionData ends up null.
        val detailJson = collectionBean?.detail ?: ""
        this.collectionData = try {
            val genericSuperclass =
                object : MoshiUtil.MoshiTypeReference<CollectionInfo>() {}.javaClass.genericSuperclass
            val type = (genericSuperclass as ParameterizedType).actualTypeArguments.first()
            MoshiUtil.moshi.adapter<CollectionInfo>(type).fromJson(detailJson)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // The summary is the same resource string for every collection message, whatever the
        // parsed content.
        extra = TUIChatService.getAppContext().getString(R.string.file_note)
        desc = v2TIMMessage.customElem?.description ?: ""

    }

    /**
     * Copy, text conversion and speak mode are off; every other action flag in this class is on.
     */
    override val enableDelete: Boolean
        get() = true

    override val enableMultiSelect: Boolean
        get() = true

    override val enableForward: Boolean
        get() = true

    override val enableCopy: Boolean
        get() = false

    override val enableTop: Boolean
        get() = true

    override val enableCollect: Boolean
        get() = true

    override val enableQuote: Boolean
        get() = true

    override val enableRevoke: Boolean
        get() = true

    override val enableConvertText: Boolean
        get() = false

    override val enableSpeakMode: Boolean
        get() = false

    val collectionTitle: String
        get() = collectionData?.collectTitle ?: ""

    /**
     * Passes the videoImage value through ImageUtil.getOssUrl, or an empty string when nothing was
     * parsed.
     */
    val iconUrl: String
        get() = ImageUtil.getOssUrl(collectionData?.videoImage ?: "")

}
