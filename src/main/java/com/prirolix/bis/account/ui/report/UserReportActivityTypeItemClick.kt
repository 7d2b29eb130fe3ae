/*
 * Wraps a no-argument action and runs it unchanged when invoked.
 */
package com.prirolix.bis.account.ui.report

internal class UserReportActivityTypeItemClick(
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
