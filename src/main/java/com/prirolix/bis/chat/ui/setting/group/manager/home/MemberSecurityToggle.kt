/*
 * Flips member security by sending the negation of the captured flag, ignoring the value the
 * switch passes in.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.home

class MemberSecurityToggle(
    private val onOpenMemberSecurity: (Boolean) -> Unit,
    private val isOpenMemberSecurity: Boolean
) : (Boolean) -> Unit {
    override fun invoke(open: Boolean) {
        onOpenMemberSecurity(!isOpenMemberSecurity)
    }
}
