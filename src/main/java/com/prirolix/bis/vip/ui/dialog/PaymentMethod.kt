/*
 * Describes one payment option; iconUrl holds an Int, not a URL string.
 */
package com.prirolix.bis.vip.ui.dialog

data class PaymentMethod(val name: String, val iconUrl: Int, val id: Int)
