/*
 * Signs in a fresh user, stores one favorite through CollectRepo, opens the favorites picker by
 * its route, selects that favorite and sends it, then checks that the activity's result is
 * RESULT_OK with a "collectionList" extra holding only that title.
 */
package com.prirolix.bis.common

import android.app.Activity
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.prirolix.bis.common.datamodel.CollectionInfo
import com.prirolix.bis.common.repo.CollectRepo
import com.prirolix.bis.common.repo.req.AddCollectMessageReq
import com.prirolix.bis.common.ui.collection.CollectionSelectActivity
import com.prirolix.testing.AppTest
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

/** Picking favorites to send. */
class CollectionSelectTest : AppTest() {

    @Test
    fun pickedFavoriteIsReturnedToTheChat() {
        signInNewUser()
        // The favorite is stored before the screen opens, so the screen's first load already
        // includes it.
        runBlocking { CollectRepo.addCollectMessage(AddCollectMessageReq(contentType = 1, title = "晚上八点开会")) }
        val screen = openRoute<CollectionSelectActivity>("/common/collectionSelect")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))

        // The list loads asynchronously, so the test waits for the title to appear; onNodeWithText
        // would fail at once on zero matches.
        waitUntil { compose.onAllNodesWithText("晚上八点开会").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("晚上八点开会").performClick()
        compose.onNodeWithText("发送(1)").performClick()

        // The result code and result intent are read from the Robolectric shadow of the activity
        // that set them.
        val result = shadowOf(screen.get())
        assertEquals(Activity.RESULT_OK, result.resultCode)
        @Suppress("DEPRECATION")
        val picked = result.resultIntent.getParcelableArrayListExtra<CollectionInfo>("collectionList")!!
        assertEquals(listOf("晚上八点开会"), picked.map { it.collectTitle })
    }
}
