/*
 * Builds a scrollable menu of five icon-and-label rows with a banner carousel below them. The
 * first two rows and any banner click act on a shared UserViewModel. The other three rows only
 * call the lambdas the caller passes in.
 */
package com.prirolix.bis.me.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.prirolix.bis.common.ui.ItemLeftIconTextGo
import com.prirolix.bis.me.R
import com.prirolix.bis.me.ui.UserViewModel

@Composable
fun MeItems(feedBack: () -> Unit, helpCallBack: () -> Unit, toSetting: () -> Unit) {
    // viewModel() returns the UserViewModel kept by the nearest ViewModelStoreOwner, so the same
    // instance survives recomposition and is shared with other composables under that owner.
    val viewModel: UserViewModel = viewModel()
    // The remembered scroll state keeps its offset across recompositions; the rows and the
    // carousel scroll together because both sit in this outer column.
    val scrollState = rememberScrollState()

    Column(modifier = Modifier.verticalScroll(scrollState)) {

        Column(modifier = Modifier.padding(horizontal = 16.dp)) {

            ItemLeftIconTextGo(
                Modifier.fillMaxWidth(),
                R.drawable.me_order_list,
                "我的订单",
                ""
            ) { viewModel.toOrderPage() }

            // Because the divider is transparent, it draws nothing; its 5dp thickness just leaves
            // a gap between rows, as do the dividers below.
            HorizontalDivider(Modifier.padding(start = 20.dp), 5.dp, color = Color.Transparent)

            ItemLeftIconTextGo(
                Modifier.fillMaxWidth(),
                R.drawable.me_item_fold,
                "我的收藏",
                ""
            ) { viewModel.toCollectionPage() }

            HorizontalDivider(Modifier.padding(start = 20.dp), 5.dp, color = Color.Transparent)

            // This row and the two after it do no work of their own; each click goes straight to
            // the caller's callback.
            ItemLeftIconTextGo(
                Modifier.fillMaxWidth(),
                R.drawable.me_item_help,
                "官方客服",
                ""
            ) { feedBack() }

            HorizontalDivider(Modifier.padding(start = 20.dp), 5.dp, color = Color.Transparent)

            ItemLeftIconTextGo(
                Modifier.fillMaxWidth(),
                R.drawable.me_item_conact,
                "帮助&关于",
                ""
            ) { helpCallBack() }

            HorizontalDivider(Modifier.padding(start = 20.dp), 5.dp, color = Color.Transparent)

            ItemLeftIconTextGo(
                Modifier.fillMaxWidth(),
                R.drawable.me_item_setting,
                "设置",
                ""
            ) { toSetting() }


        }

        Spacer(modifier = Modifier.weight(1f))

        // The carousel takes its banners from the same view model and passes a clicked banner to
        // jumpToPage through a method reference.
        val banners = viewModel.banners

        BannerCarousel(
            banners,
            Modifier
                .padding(horizontal = 16.dp, vertical = 10.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            3000,
            indicatorSize = 5.dp,
            actionRadius = 10.dp,
            onClick = viewModel::jumpToPage
        )

    }

}
