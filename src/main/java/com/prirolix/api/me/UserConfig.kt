/*
 * Holds a user's settings as integer status flags and gives a Boolean view of each. Every getter
 * compares one flag to its own "on" value, which is 0 for some flags and 1 for others, so callers
 * should read the getters rather than the raw numbers. Most flags default to 0, while messStatus,
 * audioStatus and autoReplyMsg default to null.
 */
package com.prirolix.api.me

/**
 * 用户配置类
 */
data class UserConfig(

    var communityStatus: Int = 0,

    var deviceLockStatus: Int = 0,

    var groupMessStatus: Int = 0,

    var inputStatus: Int = 0,

    var silenceStatus: Int = 0,

    var skipAdvertStatus: Int = 0,

    var yxStatus: Int = 0,

    var zxStatus: Int = 0,

    var validStatus: Int = 0,

    var joinGroupStatus: Int = 0,

    var phoneSearchStatus: Int = 0,

    var cornetSearchStatus: Int = 0,

    var searchAddStatus: Int = 0,

    var qrcodeAddStatus: Int = 0,

    var groupAddStatus: Int = 0,

    var cardAddStatus: Int = 0,

    var outsideLinkStatus: Int = 0,

    // 是否接收震动 0 允许 1 不允许
    var shcokStatus: Int = 0,

    var receiveStatus: Int = 0,

    // 密信消息盒子接收消息 0 关闭 1 开启
    var messBoxStatus: Int = 0,

    var messBoxShockStatus: Int = 0,

    // 密信声音状态 0 关闭 1 打开
    var imSoundStatus: Int = 0,

    // 密信铃声状态 0 打开 1 关闭
    var imRingStatus: Int = 0,


    //短语开关
    var phraseSwitch: Int? = 0,

    //自动回复开关
    var autoReplyStatus: Int? = 0,

    //自动回复消息
    var autoReplyMsg: String? = null,

    var messStatus: Int? = null,

    var audioStatus: Int? = null
) {

    val isOpenReceiveStatus: Boolean
        get() = receiveStatus == 0

    /**
     * imSoundStatus counts as on only at 1, matching its field comment where 0 means off.
     */
    val isOpenImSoundStatus: Boolean
        get() = imSoundStatus == 1

    val isOpenMessBoxStatus: Boolean
        get() = messBoxStatus == 1

    /**
     * By its field comment, a shcokStatus of 0 means vibration is allowed, so 0 maps to true.
     */
    val isOpenShcokStatus: Boolean
        get() = shcokStatus == 0

    /**
     * validStatus and joinGroupStatus treat 1 as on, while the search and add flags below treat 0
     * as on.
     */
    val isOpenValidStatus: Boolean
        get() = validStatus == 1

    val isOpenJoinGroupStatus: Boolean
        get() = joinGroupStatus == 1

    val isOpenPhoneSearchStatus: Boolean
        get() = phoneSearchStatus == 0

    val isOpenCornetSearchStatus: Boolean
        get() = cornetSearchStatus == 0

    val isOpenSearchAddStatus: Boolean
        get() = searchAddStatus == 0

    val isOpenQrcodeAddStatus: Boolean
        get() = qrcodeAddStatus == 0

    val isOpenGroupAddStatus: Boolean
        get() = groupAddStatus == 0

    val isOpenCardAddStatus: Boolean
        get() = cardAddStatus == 0

    /**
     * Ringing is on at 0, the reverse of imSoundStatus.
     */
    val isImRingStatus: Boolean
        get() = imRingStatus == 0

    val isOpenInputStatus: Boolean
        get() = inputStatus == 0

    /**
     * A null phraseSwitch or autoReplyStatus reads as false; only exactly 1 gives true.
     */
    val isPhraseSwitch: Boolean
        get() = phraseSwitch != null && phraseSwitch == 1

    val isAutoReplyStatus: Boolean
        get() =  autoReplyStatus != null && autoReplyStatus == 1

    /**
     * Only 0 gives true here, so the null default reads as false: a fresh UserConfig() returns
     * false.
     */
    val isMessStatus: Boolean
        get() =  messStatus != null && messStatus == 0

    val isAudioStatus: Boolean
        get()  =  audioStatus != null && audioStatus == 0

}
