/*
 * Keeps app settings in MMKV. The wtId, the group list and the font size use a store opened by
 * name. The user config, the call time step and the banners use the store returned by mmkv() with
 * no name. Group-list and user-config keys embed the current wtId, so each id gets its own entry.
 * The user config is cached in memory, and saveWtId drops that cache when the id changes. Moshi
 * turns values into JSON. Serialization errors are printed and an empty string is stored instead.
 * Parse errors are printed and give null or a default.
 */
package com.prirolix.bis.common.store

import com.tencent.mmkv.MMKV
import com.prirolix.api.me.UserConfig
import com.prirolix.api.utils.MoshiUtil
import com.prirolix.bis.common.datamodel.BannerItem
import com.prirolix.lib.base.extension.mmkv
import java.lang.reflect.ParameterizedType

object StoreManager {
    private const val KEY_MMKV = "WT_STORE"

    /**微唐的id*/
    private const val WT_ID = "wtId"

    /**会话分组列表*/
    private const val CONVERSATION_GROUP_LIST = "conversation_group_list_%s"

    /**字体大小*/
    private const val FONT_SIZE = "font_size"

    /**用户偏好设置*/
    private const val USER_CONFIG = "user_config_%s"

    /** 通话计时步长，默认为整数1秒*/
    private const val CALL_TIME_STEP = "call_time_step"

    /**轮播图*/
    private const val BANNER_LIST = "banner_list"

    @JvmField
    val WT_STORE = KEY_MMKV

    /**
     * Opened lazily on first access.
     */
    private val configMMKV: MMKV by lazy { mmkv(KEY_MMKV) }


    fun saveWtId(currentWtId: String) {
        // Clearing the cache here makes the next getUserConfig read the config stored under the
        // new id instead of the previous user's cached one.
        if (currentWtId != getCurrentWtId()) _userConfig = null
        configMMKV.encode(WT_ID, currentWtId)
    }

    /**
     * Gives an empty string when no id has been saved.
     */
    fun getCurrentWtId() = configMMKV.decodeString(WT_ID, "") ?: ""

    fun saveConversationGroupList(groupListString: String) {
        // For wtId "42" the key becomes "conversation_group_list_42".
        val groupId = getCurrentWtId()
        configMMKV.encode(String.format(CONVERSATION_GROUP_LIST, groupId), groupListString)
    }

    fun getConversationGroupList(): String {
        val groupId = getCurrentWtId()
        return configMMKV.decodeString(String.format(CONVERSATION_GROUP_LIST, groupId)) ?: ""
    }

    fun getFontSizeScale(): Float = configMMKV.decodeFloat(FONT_SIZE)

    fun setFontSizeScale(fontSize: Float) {
        configMMKV.encode(FONT_SIZE, fontSize)
    }

    private var _userConfig: UserConfig? = null

    /**保存用户配置*/
    fun saveUserConfig(config: UserConfig) {
        // The cache is set before serializing, so reads return this config even if JSON conversion
        // fails.
        _userConfig = config
        val wtId = getCurrentWtId()
        val userConfigString = try {
            // Resolve the generic type argument from the anonymous type reference
            val type = (object : MoshiUtil.MoshiTypeReference<UserConfig>() {}.javaClass
                .genericSuperclass as ParameterizedType).actualTypeArguments.first()
            MoshiUtil.moshi.adapter<UserConfig>(type)
                .indent("").toJson(config)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        // An empty string is stored when serialization fails.
        mmkv().encode(String.format(USER_CONFIG, wtId), userConfigString)
    }

    fun getUserConfig(): UserConfig {
        val wtId = getCurrentWtId()
        // The cache is filled once per wtId; saveWtId clears it when the id changes.
        if (_userConfig == null) {
            val userConfigNullable =
                mmkv().decodeString(String.format(USER_CONFIG, wtId), "") ?: ""
            // An empty or malformed string makes parsing fail, which leaves the cache null.
            _userConfig = try {
                val type = (object : MoshiUtil.MoshiTypeReference<UserConfig>() {}.javaClass
                    .genericSuperclass as ParameterizedType).actualTypeArguments.first()
                MoshiUtil.moshi
                    .adapter<UserConfig>(type)
                    .fromJson(userConfigNullable)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        // The default is returned without being cached, so each later call tries the stored value
        // again.
        return _userConfig ?: getDefaultConfig()
    }


    private fun getDefaultConfig(): UserConfig {
        return UserConfig()
    }


    fun saveCallTimeStep(any: Int) {
        mmkv().encode(CALL_TIME_STEP, any)
    }
    /**
     * Gives 1 when no step has been saved.
     */
    fun getCallTimeStep() = mmkv().decodeInt(CALL_TIME_STEP, 1)

    fun saveBannerList(banners: List<BannerItem>) {
        val listString = try {
            val type = (object : MoshiUtil.MoshiTypeReference<List<BannerItem>>() {}.javaClass
                .genericSuperclass as ParameterizedType).actualTypeArguments.first()
            MoshiUtil.moshi
                .adapter<List<BannerItem>>(type)
                .indent("")
                .toJson(banners)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        // One key for all users, unlike the wtId-based keys.
        mmkv().encode(BANNER_LIST, listString)
    }

    fun getBannerList(): List<BannerItem>? {
        val listString = mmkv().decodeString(BANNER_LIST, "") ?: ""

        // Returns null when parsing fails, which includes when nothing has been stored.
        return try {
            val type = (object : MoshiUtil.MoshiTypeReference<List<BannerItem>>() {}.javaClass
                .genericSuperclass as ParameterizedType).actualTypeArguments.first()
            MoshiUtil.moshi
                .adapter<List<BannerItem>>(type)
                .fromJson(listString)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
