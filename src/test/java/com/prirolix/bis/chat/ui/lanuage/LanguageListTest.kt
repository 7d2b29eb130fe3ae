/*
 * Robolectric Compose tests of the quick-phrase list screens, checked against the stub server's
 * word lists. Each test signs in a new user and may seed that user's phrases. It then opens the
 * list activity by route and drives it with taps, text input or touch gestures. Last, it polls the
 * server until the user's phrases, in sort order, equal the expected list. setUp turns Compose's
 * automatic clock off, so every wait goes through node(), which moves that clock forward by hand.
 */
package com.prirolix.bis.chat.ui.lanuage

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import com.prirolix.bis.chat.ui.lanuage.add.AddLanguageActivity
import com.prirolix.bis.chat.ui.lanuage.modify.LanguageListActivity
import com.prirolix.stubs.server.ChatRoutes
import com.prirolix.testing.AppTest
import java.time.Duration
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowSystemClock

/** Managing quick phrases (add, edit, delete, reorder). */
class LanguageListTest : AppTest() {

    @Before
    fun setUp() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        // the screens don't always settle for Compose's idle check: drive its clock by hand
        compose.mainClock.autoAdvance = false
    }

    /** The node matching matcher once it shows, with Compose's clock driven by hand. */
    private fun node(matcher: SemanticsMatcher): SemanticsNodeInteraction {
        // Each poll moves Compose's clock forward 100ms, because with autoAdvance off nothing else
        // moves frames or animations. The returned onNode interaction fails on actions if more
        // than one node matches.
        waitUntil {
            compose.mainClock.advanceTimeBy(100)
            compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()
        }
        return compose.onNode(matcher)
    }

    private fun tap(text: String) = node(hasText(text)).performClick()

    /**
     * When the user has no entry, orEmpty gives an empty list, so a waitUntil comparing it with an
     * expected list keeps polling.
     */
    private fun words(me: String) =
        ChatRoutes.chatState(server.state).dailyWords[me].orEmpty().sortedBy { it.wordSort }.map { it.word }

    /**
     * Replaces the user's whole list. Each word's sort value is its argument index: seed(me,
     * "早上好", "晚安") gives 0 and 1, with ids taken from the server state.
     */
    private fun seed(me: String, vararg words: String) {
        ChatRoutes.chatState(server.state).dailyWords[me] = ArrayList(words.mapIndexed { i, w ->
            ChatRoutes.DailyWord(server.state.nextId(), me, w, i)
        })
    }

    @Test
    fun addsAPhrase() {
        val me = signInNewUser().wtId
        openRoute<LanguageListActivity>("/chat/LanguageListActivity")
        tap("添加常用语")
        // The add button starts a new activity, which this shows.
        open<AddLanguageActivity>(nextStarted())
        node(hasSetTextAction()).performTextInput("马上到")
        tap("保存")
        waitUntil { words(me) == listOf("马上到") }
    }

    @Test
    fun reordersPhrases() {
        val me = signInNewUser().wtId
        seed(me, "早上好", "晚安")
        openRoute<LanguageListActivity>("/chat/LanguageListActivity")
        tap("排序")
        node(hasText("晚安"))
        // Drag handles are found as nodes that define custom accessibility actions. node(handle)
        // only waits until one shows, and handles[1] is the second row's handle.
        val handle = SemanticsMatcher.keyIsDefined(SemanticsActions.CustomActions)
        node(handle)
        val handles = compose.onAllNodes(handle)
        handles[1].performTouchInput { down(center) }
        // Drags the handle ten times by -30px, 300px upward in all, stepping three frames after
        // each move so the list can react while the drag passes the row above.
        repeat(10) {
            handles[1].performTouchInput { moveBy(Offset(0f, -30f), delayMillis = 50) }
            repeat(3) { compose.mainClock.advanceTimeByFrame(); waitUntil { true } }
        }
        handles[1].performTouchInput { up() }
        // Gives the dropped row 500ms of Compose time before the done button is tapped.
        compose.mainClock.advanceTimeBy(500)
        tap("完成")
        // The seeded order 早上好, 晚安 must come back reversed.
        waitUntil { words(me) == listOf("晚安", "早上好") }
    }

    @Test
    fun editsAPhrase() {
        val me = signInNewUser().wtId
        seed(me, "早上好")
        openRoute<LanguageListActivity>("/chat/LanguageListActivity")
        node(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and
            SemanticsMatcher.expectValue(SemanticsProperties.ContentDescription, listOf(""))).performClick()
        open<AddLanguageActivity>(nextStarted())
        node(hasSetTextAction()).performTextReplacement("早安")
        tap("保存")
        waitUntil { words(me) == listOf("早安") }
    }

    @Test
    fun deletesAPhraseBySwipingIt() {
        val me = signInNewUser().wtId
        seed(me, "早上好", "晚安")
        openRoute<LanguageListActivity>("/chat/LanguageListActivity")
        // Swiping the row left is what brings up its delete button.
        node(hasText("晚安")).performTouchInput { swipeLeft() }
        // the row's delete button (the title's back button has a description)
        compose.mainClock.advanceTimeBy(500)
        node(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and
            SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription)).performClick()
        waitUntil { words(me) == listOf("早上好") }
    }
}
