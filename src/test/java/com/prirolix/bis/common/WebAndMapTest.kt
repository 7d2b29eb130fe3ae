/*
 * Drives the web view and map screens and checks what they show, start or return. The web test
 * finds the WebView by walking the decor view tree and reads the last URL it loaded from its
 * Robolectric shadow. The two navigation tests share openPeoplesSquare, which puts coordinates and
 * a title in the route's bundle. The picker test reads its answer from the finished activity's
 * shadow.
 */
package com.prirolix.bis.common

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.prirolix.api.common.toWebView
import com.prirolix.bis.common.datamodel.MapLocationInfo
import com.prirolix.bis.common.ui.map.MapTextLocationActivity
import com.prirolix.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Web pages and locations. */
class WebAndMapTest : AppTest() {

    /** toWebView opens the web screen with the caller's title, loading the caller's page. */
    @Test
    fun webViewShowsTitleAndLoadsTheUrl() {
        // The URL is built from the test server's base URL and compared as the exact string that
        // was passed in.
        val url = server.baseUrl + "/h5/userAgreement"
        toWebView("用户协议", url)
        // toWebView starts the activity itself; nextStarted takes the intent it started, and open
        // launches it so Compose can be queried.
        val screen = open<Activity>(nextStarted())
        compose.onNodeWithText("用户协议").assertExists()
        val web = findWebView(screen.get().window.decorView)!!
        assertEquals(url, shadowOf(web).lastLoadedUrl)
    }

    /**
     * The fixed point 31.23, 121.47 and its title reappear in the assertions: in the on-screen
     * text in one test and in the navigation URI's query in the other.
     */
    private fun openPeoplesSquare() {
        openRoute<Activity>("/common/mapNavigation", Bundle().apply {
            putDouble("lat", 31.23)
            putDouble("lng", 121.47)
            putString("title", "人民广场")
        })
    }

    /** A location is shown with the title the caller passes; with no map app, the screen says so. */
    @Test
    fun mapNavigationShowsTheLocation() {
        signInNewUser()
        openPeoplesSquare()
        compose.onNodeWithText("人民广场").assertExists()
        compose.onNodeWithText("纬度 31.23，经度 121.47").assertExists()
        compose.onNodeWithText("您尚未安装地图应用").assertExists()
    }

    /** With a map app on the device, navigating starts its navigation to the place. */
    @Test
    fun navigatesInAnInstalledMapApp() {
        // The shadow package manager has to list the package before the screen opens, so the
        // screen offers that map app and not the no-app message.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.autonavi.minimap"
            applicationInfo = ApplicationInfo().apply { packageName = "com.autonavi.minimap" }
        })
        signInNewUser()
        openPeoplesSquare()
        compose.onNodeWithText("高德地图").performClick()
        val navigation = nextStarted()
        assertEquals("com.autonavi.minimap", navigation.`package`)
        // The destination's lat, lon and name in the started intent's data must match the values
        // from the bundle.
        assertTrue(navigation.dataString!!.contains("dlat=31.23&dlon=121.47&dname=人民广场"))
    }

    /** The picker returns the chosen place as "locationInfo", as the Moments post reads it. */
    @Test
    fun pickedLocationIsReturned() {
        signInNewUser()
        val screen = openRoute<MapTextLocationActivity>("/common/mapTextLocation", Bundle().apply {
            putDouble("lat", 31.23)
            putDouble("lng", 121.47)
        })
        // Matching on both the text action and the text picks the name field rather than any other
        // editable node.
        compose.onNode(hasSetTextAction() and hasText("位置名称")).performTextReplacement("人民广场")
        compose.onNodeWithText("确定").performClick()

        val result = shadowOf(screen.get())
        assertEquals(Activity.RESULT_OK, result.resultCode)
        @Suppress("DEPRECATION")
        assertEquals(MapLocationInfo("人民广场", "", 31.23, 121.47), result.resultIntent.getParcelableExtra<MapLocationInfo>("locationInfo"))
    }

    /**
     * Searches depth-first and returns the view itself if it is a WebView; otherwise it returns
     * the first non-null match among its children in index order, and null for any other leaf.
     */
    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }
}
