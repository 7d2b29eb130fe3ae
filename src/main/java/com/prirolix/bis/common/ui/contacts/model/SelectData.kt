/*
 * Parcelable record of a display name, avatar, id and whether the entry is a group.
 */
package com.prirolix.bis.common.ui.contacts.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectData(
    var showName: String,
    var avatar: String,
    var id: String,
    var isGroup: Boolean
):Parcelable
