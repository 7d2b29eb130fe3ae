package com.prirolix.bis.common.ui.map

import androidx.activity.viewModels
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.common.base.BaseEmptyViewModel
import com.prirolix.lib.base.ui.BaseViewModel

/**
 * Plain stand-in for the map renderer (`/common/map`): the chat's location picker. It shows the
 * place it receives and returns the chosen one as "locationInfo" (MapLocationInfo), which the chat
 * sends as a location message.
 */
class MapActivity : BaseComposeActivity() {

    private val viewModel by viewModels<BaseEmptyViewModel>()

    override fun getTitleText() = "位置"

    override fun getViewModel(): BaseViewModel = viewModel

    @Composable
    override fun BoxScope.Content() {
        LocationPickerForm(this@MapActivity, "发送")
    }
}
