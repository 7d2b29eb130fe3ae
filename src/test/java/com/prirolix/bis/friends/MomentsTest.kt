package com.prirolix.bis.friends

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.unit.dp
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeUp
import androidx.core.os.bundleOf
import com.prirolix.stubs.server.DynamicRoutes
import com.prirolix.stubs.server.Tag
import com.prirolix.stubs.server.User
import com.prirolix.api.config.AppConfig
import com.prirolix.lib.base.BaseApp
import com.prirolix.testing.AppTest
import com.tencent.imsdk.v2.V2TIMStandInState
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

/** The feed, likes, comments, publishing, a post's detail, my posts, album groups, a friend's posts, the cover, notices and tag members. */
@Config(qualifiers = "w400dp-h900dp")
class MomentsTest : AppTest() {

    private lateinit var me: String
    private lateinit var friend: User

    private val moments
        get() = server.state.module(DynamicRoutes.State::class.java) { DynamicRoutes.State { server.state.nextId() } }

    @Before
    fun signInWithAFriend() {
        startedWithConsent()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        me = signInNewUser().wtId
        friend = server.state.newUser(newPhone()).apply { nickName = "小红" }
        // the IM friend list (the @ picker) shows her name too
        V2TIMStandInState.getInstance().registerUser(friend.wtId, friend.nickName, friend.avatar, friend.imToken)
        server.state.makeFriends(me, friend.wtId)
    }

    private fun shown(text: String) =
        compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    private fun post(
        author: String, content: String, releaseType: Int = 1, time: Long = System.currentTimeMillis(),
        canSeeTags: List<String> = listOf()
    ) = DynamicRoutes.Post(
        server.state.nextId(), author, content, "", "", "", "", "", "", releaseType,
        canSeeTags, listOf(), listOf(), listOf(), listOf(), time
    ).also { moments.posts[it.id] = it }

    /** Opens the picker [create] asked for, lets [choose] work in it and hands its result back. */
    private fun pickIn(create: org.robolectric.android.controller.ActivityController<android.app.Activity>, choose: () -> Unit) {
        val request = nextStarted()
        val picker = open<android.app.Activity>(request)
        choose()
        shadowOf(create.get()).receiveResult(request, android.app.Activity.RESULT_OK, shadowOf(picker.get()).resultIntent)
    }

    /** Home, then the Moments tab. */
    private fun openMomentsTab() {
        openRoute<android.app.Activity>("/home/HomeActivity")
        compose.onAllNodesWithText("朋友圈").onFirst().performClick()
    }

    @Test
    fun changeCoverToAPreset() {
        val sea = moments.backgrounds.values.first { it.name == "海边" }
        openRoute<android.app.Activity>("/dynamic/dynamicBackgroundManage")
        waitUntil { shown("海边") }
        compose.onAllNodesWithContentDescription("background")[1].performClick()
        waitUntil { moments.chosenBackground[me] == sea.id }
    }


    /** A friend's post, and a text-only post of mine from the create screen, whose like row sits right under its text. */
    @Test
    fun feedShowsFriendsPosts() {
        post(friend.wtId, "今天去爬山了", time = System.currentTimeMillis() - 60_000)
        openRoute<android.app.Activity>("/dynamic/dynamicCreate")
        compose.onNode(hasSetTextAction()).performTextInput("只有文字")
        compose.onNodeWithText("发表").performClick()
        waitUntil { moments.posts.values.any { it.authorId == me && it.content == "只有文字" } }
        openMomentsTab()
        waitUntil { shown("今天去爬山了") && shown("只有文字") }
        compose.onNodeWithText("小红").assertIsDisplayed()
        // no picture frame (213dp) between the text and the like row
        val text = compose.onNode(hasText("只有文字") and !hasSetTextAction(), useUnmergedTree = true).getBoundsInRoot()
        val like = compose.onAllNodesWithContentDescription("like", useUnmergedTree = true).onFirst().getBoundsInRoot()
        assertTrue(like.top - text.bottom < 60.dp)
    }

    /** Like, then take the like back. */
    @Test
    fun likeAndUnlike() {
        val p = post(friend.wtId, "新歌")
        openMomentsTab()
        waitUntil { shown("新歌") }
        compose.onAllNodesWithContentDescription("like").onFirst().performClick()
        // the post shows its likes (a second heart) once the server's answer is in
        waitUntil { me in p.likes && compose.onAllNodesWithContentDescription("like").fetchSemanticsNodes().size == 2 }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        compose.onAllNodesWithContentDescription("like").onFirst().performClick()
        waitUntil { me !in p.likes }
    }

    /** A comment is sent to the server and shows under the post. */
    @Test
    fun commentShowsUnderThePost() {
        val p = post(friend.wtId, "周末愉快")
        openMomentsTab()
        waitUntil { shown("周末愉快") }
        compose.onAllNodesWithContentDescription("comment").onFirst().performClick()
        compose.onNode(hasSetTextAction()).performTextInput("同乐")
        compose.onNodeWithText("发送").performClick()
        waitUntil { moments.comments.values.any { it.postId == p.id && it.contents == "同乐" } }
        waitUntil { shown("同乐") }
    }

    /** A like notice is listed, and clearing empties the list on the server. */
    @Test
    fun noticesListAndClear() {
        val p = post(me, "我的动态")
        p.likes.add(friend.wtId)
        moments.notices["n1"] = DynamicRoutes.Notice("n1", me, friend.wtId, p.id, 2, "", null, System.currentTimeMillis())
        openRoute<android.app.Activity>("/dynamic/dynamicNotification")
        waitUntil { shown("小红") }
        compose.onNodeWithText("清空").performClick()
        compose.onNodeWithText("确定清空所有消息吗？").assertExists()
        compose.onAllNodesWithText("清空").onLast().performClick()
        waitUntil { moments.notices.isEmpty() }
    }

    /** Text with the private visibility chosen in the picker is published as private. */
    @Test
    fun publishPrivatePost() {
        val create = openRoute<android.app.Activity>("/dynamic/dynamicCreate")
        compose.onNode(hasSetTextAction()).performTextInput("只给自己看")
        compose.onNodeWithText("谁可以看").performClick()
        val request = nextStarted()
        val picker = open<android.app.Activity>(request)
        compose.onNodeWithText("私密").performClick()
        compose.onNodeWithText("完成").performClick()
        shadowOf(create.get()).receiveResult(request, android.app.Activity.RESULT_OK, shadowOf(picker.get()).resultIntent)
        waitUntil { shown("私密") }
        compose.onNodeWithText("发表").performClick()
        waitUntil { moments.posts.values.any { it.authorId == me && it.content == "只给自己看" && it.releaseType == 2 } }
    }

    /** My post's detail, then 更多 → 删除动态 → confirm removes it on the server. */
    @Test
    fun deleteMyPostFromDetail() {
        val p = post(me, "要删的动态")
        openRoute<android.app.Activity>("/dynamic/dynamicDetail", bundleOf("dynamicId" to p.id))
        waitUntil { shown("要删的动态") && shown("更多") }
        compose.onNodeWithText("更多").performClick()
        compose.onNodeWithText("删除动态").performClick()
        waitUntil { shown("确定删除这条动态吗？") }
        compose.onNodeWithText("删除").performClick()
        waitUntil { p.id !in moments.posts }
    }

    /** 更多 → 关联分组, pick a group and finish: the post is filed into it. */
    @Test
    fun fileMyPostIntoAGroup() {
        val p = post(me, "海边照片")
        val group = DynamicRoutes.AlbumGroup(server.state.nextId(), me, "旅行").also { moments.groups[it.id] = it }
        openRoute<android.app.Activity>("/dynamic/dynamicDetail", bundleOf("dynamicId" to p.id))
        waitUntil { shown("更多") }
        compose.onNodeWithText("更多").performClick()
        compose.onNodeWithText("关联分组").performClick()
        waitUntil { shown("旅行") && shown("完成") }
        compose.onNodeWithText("旅行").performClick()
        compose.onNodeWithText("完成").performClick()
        waitUntil { group.id in p.groupIds }
    }

    /** My posts, all of them, then only those of the group tab chosen. */
    @Test
    fun myPostsByGroup() {
        val group = DynamicRoutes.AlbumGroup(server.state.nextId(), me, "美食").also { moments.groups[it.id] = it }
        post(me, "火锅").groupIds.add(group.id)
        post(me, "加班")
        openRoute<android.app.Activity>("/dynamic/dynamicSelfHome")
        waitUntil { shown("火锅") && shown("加班") }
        compose.onAllNodesWithText("美食").onFirst().performClick()
        waitUntil { shown("火锅") && !shown("加班") }
    }

    /** Create an album group, then delete one, from the group manager of my posts page. */
    @Test
    fun createAGroup() {
        DynamicRoutes.AlbumGroup(server.state.nextId(), me, "家人").also { moments.groups[it.id] = it }
        openRoute<android.app.Activity>("/dynamic/dynamicSelfHome")
        waitUntil { shown("家人") }
        compose.onNodeWithContentDescription("manage").performClick()
        waitUntil { shown("新建分组") }
        compose.onNodeWithText("新建分组").performClick()
        waitForTextDialog("分组名称，最多 12 个字")
        compose.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextInput("旅行")
        compose.onNodeWithText("完成").performClick()
        waitUntil { moments.groups.values.any { it.ownerId == me && it.name == "旅行" } }
    }

    @Test
    fun deleteAGroup() {
        DynamicRoutes.AlbumGroup(server.state.nextId(), me, "家人").also { moments.groups[it.id] = it }
        openRoute<android.app.Activity>("/dynamic/dynamicSelfHome")
        waitUntil { shown("家人") }
        compose.onNodeWithContentDescription("manage").performClick()
        waitUntil { shown("分组管理") }
        compose.onAllNodesWithContentDescription("add group").onLast().performClick()
        waitUntil { shown("确定删除该分组吗？") }
        compose.onNodeWithText("删除").performClick()
        waitUntil { moments.groups.values.none { it.ownerId == me } }
    }

    /** A friend's page lists that friend's posts only. */
    @Test
    fun friendsPostsOnly() {
        post(friend.wtId, "小红的日常")
        post(me, "我自己的")
        openRoute<android.app.Activity>("/dynamic/dynamicFriendHome", bundleOf("userId" to friend.wtId, "userName" to "小红"))
        waitUntil { shown("小红的日常") }
        assertEquals(false, shown("我自己的"))
    }

    /** The visibility label of my post opens its tags, and a tag lists the friends it holds. */
    @Test
    fun tagMembersOfAVisibleTag() {
        val tag = Tag(server.state.nextId(), "同事").apply { members.add(friend.wtId) }
        server.state.tagsOf(me)[tag.id] = tag
        post(me, "给同事看", releaseType = 3, canSeeTags = listOf(tag.id))
        openMomentsTab()
        waitUntil { shown("给同事看") }
        compose.onNodeWithText("部分可见").performClick()
        waitUntil { compose.onAllNodesWithText("同事").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(false, shown("小红"))
        compose.onNodeWithText("同事").performClick()
        waitUntil { shown("小红") }
    }

    /** Tapping 小红's comment replies to her; a long press on my reply deletes it. */
    @Test
    fun replyToACommentThenDeleteIt() {
        val p = post(friend.wtId, "周末愉快")
        moments.comments["c1"] = DynamicRoutes.Comment("c1", p.id, friend.wtId, "一起去", null, System.currentTimeMillis())
        openMomentsTab()
        waitUntil { shown("一起去") }
        compose.onNode(hasText("一起去", substring = true)).performClick()
        waitForTextDialog("回复 小红")
        compose.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextInput("好呀")
        compose.onNodeWithText("发送").performClick()
        waitUntil { moments.comments.values.any { it.contents == "好呀" && it.replyUserId == friend.wtId } }
        compose.mainClock.autoAdvance = true
        waitUntil { shown("好呀") }
        compose.onNode(hasText("好呀", substring = true)).performTouchInput { longClick() }
        compose.onNodeWithText("删除评论").performClick()
        // the sheet hides on the Compose clock before it deletes: shown() lets that clock run
        waitUntil { !shown("好呀") && moments.comments.values.none { it.contents == "好呀" } }
    }

    /** A photo, a place and an @friend go into the post: uploaded image URL, address, reminded friend. */
    @Test
    fun publishWithPhotoPlaceAndMention() {
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val create = openRoute<android.app.Activity>("/dynamic/dynamicCreate")
        compose.onNodeWithContentDescription("pickImage").performClick()
        pickPicture()
        compose.onNodeWithText("所在位置").performClick()
        pickIn(create) {
            compose.onNode(hasSetTextAction() and hasText("位置名称")).performTextInput("西湖")
            compose.onNodeWithText("确定").performClick()
        }
        waitUntil { shown("西湖") }
        compose.onNodeWithText("提醒谁看").performClick()
        pickIn(create) {
            waitUntil { shown("小红") }
            compose.onNodeWithText("小红").performClick()
            compose.onNodeWithText("完成(1/10)").performClick()
        }
        compose.onNodeWithText("发表").performClick()
        waitUntil {
            moments.posts.values.any {
                it.authorId == me && it.images.startsWith(server.baseUrl) && it.address == "西湖" && it.remindWtIds == listOf(friend.wtId)
            }
        }
    }

    /** Pulling down brings a new post in; scrolling to the end brings the older page. */
    @Test
    fun pullToRefreshAndLoadMore() {
        val now = System.currentTimeMillis()
        post(friend.wtId, "最早的一条", time = now - 3_600_000)
        repeat(15) { post(friend.wtId, "第${it}条", time = now - it * 1000L) }
        openMomentsTab()
        waitUntil { shown("第0条") }
        post(friend.wtId, "刚刚发的")
        compose.onAllNodes(hasScrollAction()).onLast().performTouchInput { swipeDown() }
        waitUntil { shown("刚刚发的") }
        repeat(20) {
            if (!shown("最早的一条")) compose.onAllNodes(hasScrollAction()).onLast().performTouchInput { swipeUp() }
        }
        waitUntil { shown("最早的一条") }
    }

    /** A long press deletes that one notice on the server and leaves the other. */
    @Test
    fun deleteOneNotice() {
        val p = post(me, "我的动态")
        moments.notices["n1"] = DynamicRoutes.Notice("n1", me, friend.wtId, p.id, 2, "", null, System.currentTimeMillis())
        moments.notices["n2"] = DynamicRoutes.Notice("n2", me, friend.wtId, p.id, 0, "拍得真好", null, System.currentTimeMillis())
        openRoute<android.app.Activity>("/dynamic/dynamicNotification")
        waitUntil { shown("拍得真好") }
        compose.onNode(hasText("拍得真好", substring = true)).performTouchInput { longClick() }
        compose.onNodeWithText("删除").performClick()
        waitUntil { shown("确定删除这条消息吗？") }
        compose.onAllNodesWithText("删除").onLast().performClick()
        waitUntil { moments.notices.keys == setOf("n1") && !shown("拍得真好") }
    }

    /** A picture from the gallery is uploaded and becomes my cover. */
    @Test
    fun changeCoverToMyOwnPhoto() {
        openRoute<android.app.Activity>("/dynamic/dynamicBackgroundManage")
        waitUntil { shown("自定义背景") }
        compose.onNodeWithContentDescription("add").performClick()
        compose.onNodeWithText("从手机相册选择").performClick()
        pickPicture()
        waitUntil {
            moments.backgrounds[moments.chosenBackground[me]]?.let { it.ownerId == me && it.url.startsWith(server.baseUrl) } == true
        }
    }
}
