/*
 * Shows a place handed over in the launching intent as text, and offers one button per installed
 * map app to start navigation there. onInitData copies the title, detail and coordinates from the
 * extras into plain fields, which Content reads. Content builds label and action pairs, keeps each
 * one only when MapNavigationUtils reports that app as installed, and shows a notice when none
 * remain.
 */
package com.prirolix.bis.common.ui.map

import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.prirolix.api.common.CommonRoutePath
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.base.BaseEmptyViewModel
import com.prirolix.bis.common.utils.MapNavigationUtils
import com.prirolix.lib.base.ui.BaseViewModel

/**
 * Plain stand-in for the map renderer (`/common/mapNavigation`): shows the place the caller passes
 * (title, detail, lat, lng) as text instead of on a map, and offers navigation to it in each map
 * app installed on the device.
 */
class MapNavigationActivity : BaseComposeActivity() {

    private val viewModel by viewModels<BaseEmptyViewModel>()

    /**
     * Plain fields, not Compose state, so setting them after composition does not update the
     * screen.
     */
    private var title = ""
    private var detail = ""
    private var lat = 0.0
    private var lng = 0.0

    override fun onInitData(intent: Intent) {
        title = intent.getStringExtra(CommonRoutePath.KEY_LOCATION_TITLE).orEmpty()
        detail = intent.getStringExtra(CommonRoutePath.KEY_LOCATION_DETAIL).orEmpty()
        lat = intent.getDoubleExtra(CommonRoutePath.KEY_LOCATION_LAT, 0.0)
        // A missing coordinate extra reads as 0.0.
        lng = intent.getDoubleExtra(CommonRoutePath.KEY_LOCATION_LNG, 0.0)
    }

    override fun getTitleText() = "位置"

    override fun getViewModel(): BaseViewModel = viewModel

    @Composable
    override fun BoxScope.Content() {
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(title)
            if (detail.isNotEmpty()) Text(detail)
            Text("纬度 $lat，经度 $lng")
            val context = this@MapNavigationActivity
            // Each takeIf checks its app when Content composes; a false check yields null,
            // listOfNotNull drops it, and the remaining buttons keep the list's fixed order. Each
            // lambda captures the activity and the field values as they are now.
            val apps = listOfNotNull(
                ("高德地图" to { MapNavigationUtils.openAMapNavi(context, dlat = lat, dlon = lng, dname = title) })
                    .takeIf { MapNavigationUtils.isGdMapInstalled },
                ("腾讯地图" to { MapNavigationUtils.openTencentMap(context, dlat = lat, dlon = lng, dname = title) })
                    .takeIf { MapNavigationUtils.isTencentMapInstalled },
                ("百度地图" to { MapNavigationUtils.openBaiDuNavi(context, dlat = lat, dlon = lng, dname = title) })
                    .takeIf { MapNavigationUtils.isBaiduMapInstalled },
            )
            if (apps.isEmpty()) Text("您尚未安装地图应用")
            // Each pair is split into its label and its navigate action for one button.
            apps.forEach { (name, navigate) -> Button(onClick = navigate) { Text(name) } }
        }
    }
}
