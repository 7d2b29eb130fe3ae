/*
 * Tap handler that parses a location's text coordinates into doubles and routes to the map
 * navigation screen, with the address as its title.
 */
package com.prirolix.bis.friends.ui.detail

import androidx.compose.foundation.lazy.LazyItemScope

import com.prirolix.bis.friends.model.DynamicInfo
import com.prirolix.lib.base.extension.router

internal class DynamicDetailLocationClick(
    private val thisItem: LazyItemScope,
) : (DynamicInfo.LocationInfo) -> Unit {

    override fun invoke(location: DynamicInfo.LocationInfo) {
        // Coordinates that fail to parse simply skip the navigation
        runCatching {
            router()
                .build("/common/mapNavigation")
                .withDouble("lat", location.lat.toDouble())
                .withDouble("lng", location.lng.toDouble())
                .withString("title", location.address)
                .navigation()
        }
    }

}
