/*
 * Builds a group on the server owned by a new user with one other member, 小明. It opens 小明's group
 * card through AccountService, as the chat's avatar tap does. It then follows 群成员信息 to the
 * membership details page and waits for that page's texts. Each page is started by an intent that
 * the test must open itself.
 */
package com.prirolix.bis.account

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.prirolix.api.account.AccountService
import com.prirolix.lib.base.extension.router
import com.prirolix.testing.AppTest
import java.time.Duration
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

/** A group member's card and membership details. */
@Config(qualifiers = "w400dp-h900dp")
class GroupMemberCardTest : AppTest() {

    /**
     * Exact-text match that returns false instead of failing, so waitUntil can poll it.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun memberCardShowsMembershipDetails() {
        startedWithConsent()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        val me = signInNewUser().wtId
        val member = server.state.newUser(newPhone()).apply { nickName = "小明" }
        val group = server.state.createGroup(me, "周末爬山", "", listOf(member.wtId))
        // as tapping the member's avatar in the group chat does (I own the group: identity 3)
        router().navigation(AccountService::class.java).toGroupUserCard(member.wtId, group.id, false, 3, 5)
        open<android.app.Activity>(nextStarted())
        // Both the member's nickname and the details entry must be on the card before the entry is
        // tapped.
        waitUntil { shown("小明") && shown("群成员信息") }
        compose.onNodeWithText("群成员信息").performClick()
        open<android.app.Activity>(nextStarted())
        // The group was just created and nobody has sent anything in it yet.
        waitUntil { shown("搜索群ID") && shown("暂未发言") }
    }

}
