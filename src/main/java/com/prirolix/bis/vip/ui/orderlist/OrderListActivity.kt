/*
 * Shows the user's orders as tabbed pages: a menu row sits above a horizontal pager with one page
 * per menu entry. Tapping an entry selects it and animates the pager to it. Swiping changes the
 * current page, which is mapped back to a selection, so the menu and the pager stay in step. Each
 * page requests its orders from the view model when it enters composition. It then shows either an
 * empty placeholder or an order list whose items can start a payment.
 */
package com.prirolix.bis.vip.ui.orderlist

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.prirolix.bis.common.R
import com.prirolix.bis.common.base.BaseComposeActivity
import com.prirolix.bis.vip.ui.orderlist.compose.MenuList
import com.prirolix.bis.vip.ui.orderlist.compose.OrderItem
import com.prirolix.lib.base.ui.BaseViewModel
import kotlinx.coroutines.launch

class OrderListActivity : BaseComposeActivity() {

    /**
     * Obtained through ViewModelProvider on first use, so the same instance survives configuration
     * changes.
     */
    private val viewmodel by lazy { ViewModelProvider(this).get(OrderViewModel::class.java) }

    override fun getViewModel(): BaseViewModel {
        return viewmodel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called once per view model, outside composition; a recreation that keeps the view model skips it.
        if (lastNonConfigurationInstance == null) {
            viewmodel.initEvent()
        }
    }

    @Composable
    override fun getContainerColor(): Color {
        return Color(0xFFF9FAFB)
    }

    @Composable
    override fun BoxScope.Content() {

        viewmodel.setTitleStr("我的订单")


        val coroutineScope = rememberCoroutineScope()
        // The page count is read through a lambda, so the pager follows the current size of
        // menuList; an empty menu gives zero pages.
        val pagerState =
            rememberPagerState(
                pageCount = { viewmodel.menuList.size }
            )

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            MenuList(
                viewmodel.menuList
            ) { index, item ->
                viewmodel.setSelect(item)
                // animateScrollToPage suspends, so it is launched in a scope tied to this
                // composition rather than run inside the click callback.
                coroutineScope.launch {
                    pagerState.animateScrollToPage(index)
                }
            }


            // Keyed on currentPage, so a swipe from page 0 to page 2 restarts this effect and
            // selects menuList[2]. After a tap, it selects the same item a second time.
            LaunchedEffect(pagerState.currentPage) {
                viewmodel.setSelect(viewmodel.menuList[pagerState.currentPage])
            }

            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxSize(),
                // keeps every page composed
                beyondViewportPageCount = pagerState.pageCount,
                verticalAlignment = Alignment.Top
            ) { page ->
                LaunchedEffect(page) {
                    // All pages are composed at once, so every page's fetch starts when the pager
                    // first appears.
                    viewmodel.getOrderList(page)
                }


                // empty and orderAllList are indexed by page number, so each needs at least
                // menuList.size entries.
                if (viewmodel.empty[page]) {
                    Box(
                        Modifier
                            .fillMaxSize()
                            .background(Color.White),
                        contentAlignment = Alignment.TopStart
                    ) {
                        EmpView(icon = R.drawable.common_empty_view, 80.dp, "暂无数据")
                    }


                } else {
                    LazyColumn(
                        modifier = Modifier
                            .padding(
                                top = 16.dp,
                                bottom = 16.dp
                            )
                            .fillMaxSize(),
                        verticalArrangement = Arrangement.spacedBy(
                            16.dp
                        ),
                        content = {

                            items(viewmodel.orderAllList[page]) { item ->
                                OrderItem(item) {
                                    // The qualified this is needed because the lambda runs with a
                                    // LazyListScope receiver.
                                    viewmodel.pay(it, this@OrderListActivity)
                                }
                            }
                        }
                    )

                }


            }
        }

    }


}
