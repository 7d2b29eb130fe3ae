/*
 * Tests the profile form that is opened by route right after a new user's first login. Skipping it
 * sets the user's info status on the server. Filling it in picks an avatar from the gallery, types
 * a nickname and chooses a birthday in a date picker dialog. The test reads the date the form then
 * shows and compares it with what the server stored. Both paths must end by starting HomeActivity.
 */
package com.prirolix.bis.account

import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.performTextInput
import com.prirolix.bis.home.ui.home.HomeActivity
import com.prirolix.api.config.AppConfig
import com.prirolix.lib.base.BaseApp
import com.prirolix.testing.AppTest
import java.time.Duration
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

/** Completing or skipping the profile after the first login. */
@Config(qualifiers = "w400dp-h900dp")
class FillAccountInfoTest : AppTest() {

    /**
     * Id of the freshly signed-in user, the key into server.state.users.
     */
    private lateinit var me: String

    @Before
    fun firstLogin() {
        startedWithConsent()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        me = signInNewUser().wtId
        // Opened in @Before, so every test starts on the form with nothing filled in.
        openRoute<android.app.Activity>("/account/fillAccountInfo")
    }

    @Test
    fun skipGoesHome() {
        compose.onNodeWithText("跳过").performClick()
        assertTrue(nextStarted().isFor(HomeActivity::class.java))
        // Skipping alone must move the server user's infoStatus to 1.
        assertEquals(1, server.state.users[me]!!.infoStatus)
    }

    /** The picked avatar is uploaded; nickname, avatar and the birthday the form shows reach the server. */
    @Test
    fun filledProfileIsStoredAndGoesHome() {
        // More than one node can carry the avatar description, so the first clickable one is
        // taken. pickPicture then answers the gallery request it opens.
        compose.onAllNodes(hasContentDescription("avatar") and hasClickAction()).onFirst().performClick()
        pickPicture()
        compose.onNode(hasSetTextAction()).performTextInput("小明")
        compose.onNodeWithText("生日").performClick()
        // Picks the cell for day 1 of the month the picker shows, whose text holds " 1, " as in a
        // month-day-year label.
        compose.onNode(hasText(" 1, ", substring = true) and hasClickAction()).performClick()
        // The dialog's confirm button shares the label 进入 with the form's button below it, so the
        // last match, the dialog's, is tapped.
        compose.onAllNodesWithText("进入").onLast().performClick()
        val date = Regex("""\d{4}-\d{2}-\d{2}""")
        // Keeps whichever yyyy-MM-dd text the form shows, so the check does not depend on the
        // month the picker opened on.
        val birthday = compose.onNode(SemanticsMatcher("a date") { n ->
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { date.matches(it.text) }
        }).fetchSemanticsNode().config[SemanticsProperties.Text].first().text
        compose.onNodeWithText("进入").performClick()
        assertTrue(nextStarted().isFor(HomeActivity::class.java))
        val user = server.state.users[me]!!
        assertEquals("小明", user.nickName)
        assertTrue(user.avatar.startsWith(server.baseUrl))
        // Compared with startsWith because the stored birthday may carry more after the date, such
        // as a time.
        assertTrue(user.birthday!!.startsWith(birthday))
    }

    /** A birthday before 1970, picked in the picker's year list, enables 进入 and reaches the server. */
    @Test
    fun birthdayBefore1970IsSubmitted() {
        compose.onAllNodes(hasContentDescription("avatar") and hasClickAction()).onFirst().performClick()
        pickPicture()
        compose.onNode(hasSetTextAction()).performTextInput("小明")
        compose.onNodeWithText("生日").performClick()
        compose.onNode(hasContentDescription("Switch to selecting a year", substring = true)).performClick()
        val year = hasText("1969", substring = true) and hasClickAction()
        // The year list composes only the years near the visible ones, so up to ten one-second
        // downward swipes bring earlier years in. Once a 1969 node exists, the remaining passes do
        // nothing.
        repeat(10) {
            if (compose.onAllNodes(year).fetchSemanticsNodes().isEmpty())
                compose.onNode(hasScrollToIndexAction() and hasAnyDescendant(hasText("year", substring = true)))
                    .performTouchInput { swipeDown(durationMillis = 1_000) }
        }
        compose.onNode(year).performScrollTo().performClick()
        // Same day-1 cell as in the test above, now limited to 1969.
        compose.onNode(hasText(" 1, 1969", substring = true) and hasClickAction()).performClick()
        compose.onAllNodesWithText("进入").onLast().performClick()
        // The expected date is today's month in 1969, on day 1. A run on 2024-05-20 expects
        // 1969-05-01. Calling withDayOfMonth(1) last also covers running on 29 February.
        val picked = LocalDate.now().withYear(1969).withDayOfMonth(1).toString()
        compose.onNodeWithText(picked).assertExists()
        compose.onNodeWithText("进入").performClick()
        assertTrue(nextStarted().isFor(HomeActivity::class.java))
        assertTrue(server.state.users[me]!!.birthday!!.startsWith(picked))
    }
}
