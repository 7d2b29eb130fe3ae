/*
 * Tests the remark and tag page reached through a friend's card. Setup signs in and makes the new
 * user 小明 a friend. openSetTagPage opens the card and then the remark page, opening each started
 * intent. Tests edit the remark, create a new tag, or deselect a tag the friend has. They then
 * wait until the server's friend record or tag map shows the change.
 */
package com.prirolix.bis.account

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.prirolix.api.account.AccountService
import com.prirolix.lib.base.extension.router
import com.prirolix.stubs.server.Tag
import com.prirolix.stubs.server.User
import com.prirolix.testing.AppTest
import java.time.Duration
import org.junit.Before
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

/** A friend's remark name and tags, from their card's '设置备注和标签'. */
@Config(qualifiers = "w400dp-h900dp")
class UserSetTagTest : AppTest() {

    private lateinit var me: String
    private lateinit var friend: User

    @Before
    fun openSetTag() {
        startedWithConsent()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        me = signInNewUser().wtId
        friend = server.state.newUser(newPhone()).apply { nickName = "小明" }
        server.state.makeFriends(me, friend.wtId)
    }

    /**
     * Exact-text match that returns false instead of failing, so waitUntil can poll it.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun openSetTagPage() {
        // The card is opened as an avatar tap opens it, and 设置备注和标签 is awaited because the card
        // loads before its entries are shown.
        router().navigation(AccountService::class.java).toUserCard(friend.wtId, 0, true)
        open<android.app.Activity>(nextStarted())
        waitUntil { shown("设置备注和标签") }
        compose.onNodeWithText("设置备注和标签").performClick()
        open<android.app.Activity>(nextStarted())
    }

    @Test
    fun remarkSaved() {
        openSetTagPage()
        waitUntil { shown("备注名称") }
        // Replacement clears any remark already filled in, so the saved value is exactly 明哥.
        compose.onNode(hasSetTextAction()).performTextReplacement("明哥")
        compose.onNodeWithText("完成").performClick()
        // The friend's entry is read from my friend map. !! fails the test if the friendship is
        // gone.
        waitUntil { server.state.friendsOf(me)[friend.wtId]!!.remark == "明哥" }
    }

    @Test
    fun newTagPickedForFriend() {
        openSetTagPage()
        waitUntil { shown("添加标签") }
        compose.onNodeWithText("添加标签").performClick()
        open<android.app.Activity>(nextStarted())
        waitUntil { shown("新建标签") }
        compose.onNodeWithText("新建标签").performClick()
        waitForTextDialog("请输入标签名称")
        // Limited to the dialog's field, so no field on the page below is typed into.
        compose.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextInput("同事")
        // The dialog's 完成 is the last of several nodes with that label.
        compose.onAllNodesWithText("完成").onLast().performClick()
        // Each poll moves the Compose test clock one frame forward. It then checks that the new
        // tag is listed and the dialog's prompt is gone.
        waitUntil { compose.mainClock.advanceTimeByFrame(); shown("同事") && !shown("请输入标签名称") }
        // This second 完成 saves the selection on the page, which now holds only one 完成.
        compose.onAllNodesWithText("完成").onLast().performClick()
        // Passes only once the server has a tag named 同事 whose members include the friend.
        waitUntil { compose.mainClock.advanceTimeByFrame(); server.state.tagsOf(me).values.any { it.name == "同事" && friend.wtId in it.members } }
    }

    /** A tag the friend already has, tapped on the tag page to deselect it, is unlinked on save. */
    @Test
    fun linkedTagDeselectedIsUnlinked() {
        // The tag is seeded with the friend already in it, so the page opens with it selected.
        val tag = Tag(server.state.nextId(), "同事").apply { members += friend.wtId }
        server.state.tagsOf(me)[tag.id] = tag
        openSetTagPage()
        waitUntil { shown("同事") }
        compose.onNodeWithText("同事").performClick()
        open<android.app.Activity>(nextStarted())
        waitUntil { compose.mainClock.advanceTimeByFrame(); shown("全部标签") }
        // The last 同事 is on the tag page, above the remark page that also shows it.
        compose.onAllNodesWithText("同事").onLast().performClick()
        compose.onAllNodesWithText("完成").onLast().performClick()
        // tag is the object held in the server map, so its member set changes in place when the
        // save is handled.
        waitUntil { friend.wtId !in tag.members }
    }

}
