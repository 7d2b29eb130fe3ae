/*
 * Tests starting calls from the Compose UI. A one-to-one voice call is started from a friend's
 * card, and members for a group call are picked from a group. In the first test the Compose clock
 * is switched to manual, so every step that needs a new frame advances one explicitly, including
 * inside the waitUntil poll. The call screen is opened from the intent the card started, and it
 * must finish right after hang-up. The picker test checks the activity result: the caller's id,
 * given in userIdList, stays first, and only the tapped member is added.
 */
package com.prirolix.bis.tuicallkit

import android.app.Activity
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performClick
import androidx.core.os.bundleOf
import com.prirolix.bis.tuicallkit.service.CallActivity
import com.prirolix.testing.AppTest
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

/** Starting one-to-one and group calls. */
class CallTest : AppTest() {

    /**
     * Unlike the other tests' shown, this checks only once and returns a boolean. Callers poll it
     * inside waitUntil when they must wait.
     */
    private fun showsText(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun voiceCallFromFriendCardShowsTheFriend() {
        val me = signInNewUser()
        val friend = server.state.newUser(newPhone()).apply { nickName = "小红" }
        server.state.makeFriends(me.wtId, friend.wtId)
        val card = openRoute<Activity>("/account/UserCardFriendActivity", bundleOf("wtId" to friend.wtId))
        // From here on, frames run only when the test advances them, so each click is followed by
        // advanceTimeByFrame before the next node is looked up.
        compose.mainClock.autoAdvance = false
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        compose.mainClock.advanceTimeByFrame()
        // performSemanticsAction calls the node's click action directly instead of sending a touch
        // gesture. "音频通话" is looked up only after the next frame has been composed.
        compose.onNodeWithText("视频通话").performSemanticsAction(SemanticsActions.OnClick)
        compose.mainClock.advanceTimeByFrame()
        compose.onNodeWithText("音频通话").performSemanticsAction(SemanticsActions.OnClick)

        val call = nextStarted()
        assertTrue(call.isFor(CallActivity::class.java))
        // The card is destroyed before the call screen is opened, so only the call activity is
        // live.
        card.pause().stop().destroy()
        val callScreen = open<CallActivity>(call)
        // The frame is advanced on each poll, because with autoAdvance off the call screen would
        // not recompose on its own.
        waitUntil { compose.mainClock.advanceTimeByFrame(); showsText("小红") }
        assertTrue(showsText("语音通话"))
        compose.onNodeWithText("挂断").performSemanticsAction(SemanticsActions.OnClick)
        // Checked with no wait, so hang-up must finish the activity within the click itself.
        assertTrue(callScreen.get().isFinishing)
    }

    @Test
    fun groupCallMembersArePickedFromTheGroup() {
        val me = signInNewUser()
        val friend = server.state.newUser(newPhone()).apply { nickName = "小红" }
        val other = server.state.newUser(newPhone()).apply { nickName = "小明" }
        val group = server.state.createGroup(me.wtId, "周末爬山群", "", listOf(friend.wtId, other.wtId))
        // userIdList comes in already holding my id, the caller's. limitNumber is 9 and isVideo is
        // true.
        val picker = openRoute<Activity>("/chat/MemberListForCallActivity", bundleOf(
            "id" to group.id, "isVideo" to true, "limitNumber" to 9, "userIdList" to arrayListOf(me.wtId)))
        waitUntil { showsText("小红") }
        // The clock is moved ahead only after the list has shown the members, and before the first
        // tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        compose.onNodeWithText("小红").performClick()
        // The count is 2: my preset id plus 小红, the one member tapped.
        compose.onNodeWithText("确定(2)").performClick()

        val result = shadowOf(picker.get()).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(picker.get()).resultCode)
        // The order is exact, with my preset id first and 小红 next; 小明 was never tapped and is not
        // in the list.
        assertEquals(listOf(me.wtId, friend.wtId), result.getStringArrayListExtra("userIdList"))
        assertEquals(group.id, result.getStringExtra("id"))
        assertFalse(result.getStringArrayListExtra("userIdList")!!.contains(other.wtId))
    }
}
