/*
 * Id and name pair, made Parcelable by Parcelize for passing in Bundles.
 */
package com.prirolix.bis.friends.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DynamicGroupInfo(
    val id: String,
    val name: String
) : Parcelable
