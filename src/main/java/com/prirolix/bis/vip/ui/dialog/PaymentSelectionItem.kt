/*
 * Renders the payment picker as a lazy list item, reading the selected id from an outside State
 * and passing each tap to the view model.
 */
package com.prirolix.bis.vip.ui.dialog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue

internal class PaymentSelectionItem(
    private val payMethodList: List<PaymentMethod>,
    private val viewmodel: SelectByVipViewModel,
    private val selectedPaymentDelegate: State<Int>
) {

    @Composable
    fun LazyItemScope.Content() {
        val onSelectPayment =
            { paymentId: Int -> viewmodel.setSelectPayment(paymentId) }
        // Reading the State here makes this item recompose when the selection changes.
        val selectedPayment by selectedPaymentDelegate
        PaymentSelection(payMethodList, onSelectPayment, selectedPayment)
    }
}
