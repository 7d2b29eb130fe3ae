/*
 * Describes one card, either VIP or SVIP, with its privileges. The privileges sit in a Compose
 * snapshot list, so composables that read it recompose when entries change. The default list is
 * created fresh for each instance.
 */
package com.prirolix.bis.vip.model

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * VipCard卡信息
 */
data class VipCardInfo(
    val type: Type,
    val privilegeList: SnapshotStateList<Privilege> = mutableStateListOf()
) {

    enum class Type { VIP, SVIP }

    /**
     * Each privilege has a short name and image, plus a separate detail name and detail image.
     */
    data class Privilege(
        val id: String,
        val name: String,
        val image: String,
        val detailName: String,
        val detailImage: String
    )
}
