package com.prirolix.bis.common.datamodel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 地图位置：名称、详细地址、纬度、经度
 */
@Parcelize
data class MapLocationInfo(
    val title: String = "",
    val detail: String = "",
    val lat: Double = 0.0,
    val lon: Double = 0.0,
) : Parcelable
