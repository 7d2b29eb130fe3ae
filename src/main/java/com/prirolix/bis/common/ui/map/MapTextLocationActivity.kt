package com.prirolix.bis.common.ui.map

import androidx.activity.viewModels
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.base.BaseEmptyViewModel
import com.prirolix.lib.base.ui.BaseViewModel

/**
 * Plain stand-in for the map renderer (`/common/mapTextLocation`): the Moments location picker. It
 * returns the chosen place as "locationInfo" (MapLocationInfo) to the post being written.
 */
class MapTextLocationActivity : BaseComposeActivity() {

    private val viewModel by viewModels<BaseEmptyViewModel>()

    override fun getTitleText() = "所在位置"

    override fun getViewModel(): BaseViewModel = viewModel

    @Composable
    override fun BoxScope.Content() {
        LocationPickerForm(this@MapTextLocationActivity, "确定")
    }
}
