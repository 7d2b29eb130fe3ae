/*
 * Tests the contact tag pages against the test server's per-user tag map. Each test signs in a
 * fresh user and seeds any tags straight into that user's map. It opens the tag list by route and
 * drives the Compose UI. It then waits until the server-side objects show the result of the
 * action. The class runs on a configured 400x900 dp screen.
 */
package com.prirolix.bis.account

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.prirolix.bis.account.ui.tag.addtaglist.AddTagListActivity
import com.prirolix.stubs.server.Tag
import com.prirolix.api.config.AppConfig
import com.prirolix.lib.base.BaseApp
import com.prirolix.testing.AppTest
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

/** Creating and deleting contact tags; renaming a tag and changing its members. */
@Config(qualifiers = "w400dp-h900dp")
class ContactTagTest : AppTest() {

    /**
     * Id of the user signed in before each test, and the key for server.state.tagsOf.
     */
    private lateinit var me: String

    @Before
    fun signIn() {
        startedWithConsent()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        me = signInNewUser().wtId
    }

    /**
     * Matches the whole text, not a substring. Unlike onNodeWithText it does not fail on zero or
     * several matches, so waitUntil can poll it.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /**
     * Stores the new Tag under a fresh server id before the page loads and returns the same object
     * the map holds. Tests can then watch its name and members change in place.
     */
    private fun tag(name: String) = Tag(server.state.nextId(), name).also { server.state.tagsOf(me)[it.id] = it }

    @Test
    fun newTagIsCreatedThenFilled() {
        openRoute<android.app.Activity>("/account/UserManagerListActivity")
        waitUntil { shown("新建标签") }
        compose.onNodeWithText("新建标签").performClick()
        waitForTextDialog("请输入标签名称")
        compose.onNode(hasSetTextAction()).performTextInput("同学")
        compose.onNodeWithText("下一步").performClick()
        // The tag must already exist on the server by the time the member picker starts; the next
        // line checks this by name.
        assertTrue(nextStarted().isFor(AddTagListActivity::class.java))
        assertTrue(server.state.tagsOf(me).values.any { it.name == "同学" })
    }

    @Test
    fun renameTag() {
        val family = tag("家人")
        openRoute<android.app.Activity>("/account/UserManagerListActivity")
        waitUntil { shown("家人") }
        compose.onNodeWithText("家人").performClick()
        // Tapping the tag starts its detail page, which the test must open itself.
        open<android.app.Activity>(nextStarted())
        waitUntil { shown("重命名") }
        compose.onNodeWithText("重命名").performClick()
        waitForTextDialog("请输入标签名称")
        compose.onNode(hasSetTextAction()).performTextInput("亲人")
        compose.onNodeWithText("完成").performClick()
        // family is the object held in the server map, so its name changes once the rename request
        // is handled.
        waitUntil { family.name == "亲人" }
    }

    @Test
    fun deleteSelectedTag() {
        tag("家人")
        openRoute<android.app.Activity>("/account/UserManagerListActivity")
        waitUntil { shown("家人") }
        // 删除 puts the list into selection mode. The exact label 删除所选(1) only matches once exactly
        // one tag is selected.
        compose.onNodeWithText("删除").performClick()
        compose.onNodeWithText("家人").performClick()
        compose.onNodeWithText("删除所选(1)").performClick()
        compose.onNodeWithText("结束").performClick()
        waitUntil { server.state.tagsOf(me).isEmpty() }
    }

    @Test
    fun removeMemberFromTag() {
        // The friend must be both a friend of me and a member of the tag before the page loads, or
        // the member list would not show 小明.
        val friend = server.state.newUser(newPhone()).apply { nickName = "小明" }
        server.state.makeFriends(me, friend.wtId)
        val family = tag("家人").apply { members += friend.wtId }
        openRoute<android.app.Activity>("/account/UserManagerListActivity")
        waitUntil { shown("家人") }
        compose.onNodeWithText("家人").performClick()
        open<android.app.Activity>(nextStarted())
        waitUntil { shown("小明") }
        compose.onNodeWithText("移除成员").performClick()
        compose.onNodeWithText("小明").performClick()
        // The label has a space before the count, unlike 删除所选(1), and it only matches with one
        // member selected.
        compose.onNodeWithText("移除 (1)").performClick()
        waitUntil { family.members.isEmpty() }
    }

}
