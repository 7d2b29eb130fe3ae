/*
 * Renders the plan picker as a lazy list item, reading the selected plan id from an outside State
 * and passing each tap to setPlan.
 */
package com.prirolix.bis.vip.ui.dialog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import com.prirolix.bis.vip.repo.resp.CommodityVo

internal class PlanSelectionItem(
    private val list: List<CommodityVo>,
    private val viewmodel: SelectByVipViewModel,
    private val selectedPlanDelegate: State<Int>
) {

    @Composable
    fun LazyItemScope.Content() {
        // The lambda is rebuilt on each recomposition and captures the same view model each time.
        val onSelectPlan = { planId: Int -> viewmodel.setPlan(planId) }
        val selectedPlan by selectedPlanDelegate
        PlanSelection(list, onSelectPlan, selectedPlan)
    }
}
