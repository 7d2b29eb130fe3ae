package com.prirolix.bis.friends.ui.home

import androidx.compose.foundation.lazy.LazyItemScope

import com.prirolix.bis.friends.model.DynamicInfo
import com.prirolix.lib.base.extension.router

internal class OpenMapNavigation(private val scope: LazyItemScope) : (DynamicInfo.LocationInfo) -> Unit {
    override fun invoke(location: DynamicInfo.LocationInfo) {
        // Coordinates that fail to parse are ignored
        runCatching {
            // Both values are parsed before navigation(), so one bad coordinate cancels the
            // navigation; router failures are also swallowed.
            router()
                .build("/common/mapNavigation")
                .withDouble("lat", location.lat.toDouble())
                .withDouble("lng", location.lng.toDouble())
                .withString("title", location.address)
                .navigation()
        }
    }
}
