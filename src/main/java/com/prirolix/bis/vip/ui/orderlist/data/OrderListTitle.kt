/*
 * Holds an order-list tab title, its state code and a Compose-observable selection flag.
 */
package com.prirolix.bis.vip.ui.orderlist.data

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class OrderListTitle(
    var title: String,
    var state: Int,
    var isSelect: MutableState<Boolean> = mutableStateOf(false)
)
