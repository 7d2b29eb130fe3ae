package com.prirolix.stubs.server

import com.google.gson.JsonElement
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Moments ("friends circle", Dynamic in the app): posts with their visibility, likes, comments,
 * album groups, notices and cover backgrounds.
 *
 * Who sees a post: its author always; otherwise only the author's friends, and among them
 * releaseType 1 all of them, 2 nobody, 3 only the chosen friends or members of the chosen tags,
 * 4 everyone but the excluded friends and tag members. Likes and comments are shown to a viewer
 * only from the viewer and the viewer's friends, and they notify the people concerned.
 */
object DynamicRoutes {

    class Post(
        val id: String, val authorId: String, val content: String, val images: String,
        val video: String, val coverImage: String, val address: String, val lat: String, val lng: String,
        val releaseType: Int, val canSeeTags: List<String>, val canSeeWtIds: List<String>,
        val notCanSeeTags: List<String>, val notCanSeeWtIds: List<String>, val remindWtIds: List<String>,
        val releaseTime: Long
    ) {
        val likes = LinkedHashSet<String>()
        val groupIds = LinkedHashSet<String>()
    }

    class Comment(
        val id: String, val postId: String, val authorId: String, val contents: String,
        val replyUserId: String?, val createTime: Long
    )

    class AlbumGroup(val id: String, val ownerId: String, val name: String)

    /** A notice for [ownerId]: type 0 comment, 1 reply, 2 like, 3 mention. */
    class Notice(
        val id: String, val ownerId: String, val fromUserId: String, val postId: String, val type: Int,
        val commentContent: String, val replyUserId: String?, val createTime: Long
    )

    /** A cover; [ownerId] null for the preset ones everybody may pick. */
    class Background(val id: String, val ownerId: String?, val name: String, val url: String)

    class State(ids: () -> String) {
        val posts = LinkedHashMap<String, Post>()
        val comments = LinkedHashMap<String, Comment>()
        val groups = LinkedHashMap<String, AlbumGroup>()
        val notices = LinkedHashMap<String, Notice>()
        val backgrounds = LinkedHashMap<String, Background>()
        /** user -> chosen background id */
        val chosenBackground = HashMap<String, String>()

        init {
            listOf("星空", "海边", "森林", "城市").forEachIndexed { i, name ->
                val id = ids()
                backgrounds[id] = Background(id, null, name, "/oss/preset/dynamic_background_${i + 1}.jpg")
            }
        }
    }

    /** Most album groups one user may have (the app's group dialog stops at 8). */
    private const val MAX_GROUPS = 8

    private fun state(call: Call): State = call.state.module(State::class.java) { State { call.state.nextId() } }

    private fun time(millis: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date(millis))

    fun register(server: ReplacementServer) {
        // ---- album groups ----
        server.route("/friendsCircleGroup/list") { call ->
            val owner = call.str("wtId")?.takeIf { it.isNotBlank() } ?: call.user.wtId
            state(call).groups.values.filter { it.ownerId == owner }.map { groupJson(it) }
        }
        server.route("/friendsCircleGroup/add") { call ->
            val name = call.required("groupName").trim()
            val st = state(call)
            val mine = st.groups.values.filter { it.ownerId == call.user.wtId }
            if (mine.size >= MAX_GROUPS) throw ApiError(500, "最多只能创建 $MAX_GROUPS 个分组")
            if (mine.any { it.name == name }) throw ApiError(500, "分组名称已存在")
            val group = AlbumGroup(call.state.nextId(), call.user.wtId, name)
            st.groups[group.id] = group
            null
        }
        server.route("/friendsCircleGroup/remove") { call ->
            val st = state(call)
            strings(call.body.get("ids")).forEach { id ->
                val group = st.groups[id] ?: return@forEach
                if (group.ownerId != call.user.wtId) throw ApiError(500, "无权删除该分组")
                st.groups.remove(id)
                st.posts.values.forEach { it.groupIds.remove(id) }
            }
            null
        }
        server.route("/friendsCircleGroup/circleRelationGroup") { call ->
            val st = state(call)
            val post = ownPost(call, call.required("circleId"))
            val ids = strings(call.body.get("groupIds"))
            if (ids.any { st.groups[it]?.ownerId != call.user.wtId }) throw ApiError(500, "分组不存在")
            post.groupIds.clear()
            post.groupIds.addAll(ids)
            null
        }

        // ---- posts ----
        server.route("/user/friendsCircle/add") { call ->
            val st = state(call)
            val me = call.user.wtId
            val releaseType = call.int("releaseType") ?: 1
            if (releaseType !in 1..4) throw ApiError(400, "发布类型不正确")
            val content = call.str("content").orEmpty()
            val images = call.str("images").orEmpty()
            val video = call.str("video").orEmpty()
            if (content.isBlank() && images.isBlank() && video.isBlank()) throw ApiError(500, "动态内容不能为空")
            val groupIds = strings(call.body.get("groupIds"))
            if (groupIds.any { st.groups[it]?.ownerId != me }) throw ApiError(500, "分组不存在")
            val post = Post(
                call.state.nextId(), me, content, images, video, call.str("coverImage").orEmpty(),
                call.str("address").orEmpty(), call.str("lat").orEmpty(), call.str("lng").orEmpty(),
                releaseType,
                strings(call.body.get("canSeeTags")), strings(call.body.get("canSeeWtIds")),
                strings(call.body.get("notCanSeeTags")), strings(call.body.get("notCanSeeWtIds")),
                strings(call.body.get("remindWtIds")).filter { it != me && call.state.areFriends(me, it) },
                System.currentTimeMillis()
            )
            post.groupIds.addAll(groupIds)
            st.posts[post.id] = post
            // The friends reminded are told, if they may see the post.
            post.remindWtIds.filter { canSee(call, post, it) }.forEach {
                notify(call, it, me, post.id, 3, "", null)
            }
            rowJson(call, post)
        }
        server.route("/user/friendsCircle/list") { call ->
            val me = call.user.wtId
            val posts = state(call).posts.values
                .filter { (it.authorId == me || call.state.areFriends(me, it.authorId)) && canSee(call, it, me) }
            page(call, posts.sortedByDescending { it.releaseTime }) { rowJson(call, it) }
        }
        server.route("/user/friendsCircle/selfList") { call ->
            val me = call.user.wtId
            val groupId = call.str("groupId")?.takeIf { it.isNotBlank() }
            val posts = state(call).posts.values
                .filter { it.authorId == me && (groupId == null || groupId in it.groupIds) }
            page(call, posts.sortedByDescending { it.releaseTime }) { rowJson(call, it) }
        }
        server.route("/user/friendsCircle/oneList") { call ->
            val me = call.user.wtId
            val owner = call.str("wtId")?.takeIf { it.isNotBlank() } ?: me
            val groupId = call.str("groupId")?.takeIf { it.isNotBlank() }
            val posts = state(call).posts.values.filter {
                it.authorId == owner && canSee(call, it, me) && (groupId == null || groupId in it.groupIds)
            }
            page(call, posts.sortedByDescending { it.releaseTime }) { rowJson(call, it) }
        }
        server.route("/user/friendsCircle/getInfoById") { call ->
            rowJson(call, visiblePost(call, call.required("id")))
        }
        server.route("/user/friendsCircle/remove") { call ->
            val st = state(call)
            val post = ownPost(call, call.required("id"))
            st.posts.remove(post.id)
            st.comments.values.removeIf { it.postId == post.id }
            st.notices.values.removeIf { it.postId == post.id }
            null
        }

        // ---- likes and comments ----
        server.route("/friendsCircleComments/commentsAndPraiseList") { call ->
            extraJson(call, visiblePost(call, call.required("id")))
        }
        server.route("/friendsCircleComments/commentsAndPraiseListByBatch") { call ->
            val st = state(call)
            strings(call.body.get("ids")).mapNotNull { st.posts[it] }
                .filter { canSee(call, it, call.user.wtId) }
                .map { extraJson(call, it) }
        }
        server.route("/friendsCirclePraise/praiseAction") { call ->
            val me = call.user.wtId
            val post = visiblePost(call, call.required("friendsCircleId"))
            // type 0 likes, 1 takes the like back.
            when (call.int("type")) {
                0 -> if (post.likes.add(me)) notify(call, post.authorId, me, post.id, 2, "", null)
                1 -> {
                    post.likes.remove(me)
                    state(call).notices.values.removeIf { it.postId == post.id && it.fromUserId == me && it.type == 2 }
                }
                else -> throw ApiError(400, "点赞类型不正确")
            }
            extraJson(call, post)
        }
        server.route("/friendsCircleComments/add") { call ->
            val st = state(call)
            val me = call.user.wtId
            val post = visiblePost(call, call.required("friendsCircleId"))
            val contents = call.required("contents")
            val replied = call.str("replyCommentId")?.takeIf { it.isNotBlank() }?.let {
                st.comments[it]?.takeIf { c -> c.postId == post.id } ?: throw ApiError(500, "评论不存在")
            }
            val comment = Comment(call.state.nextId(), post.id, me, contents, replied?.authorId, System.currentTimeMillis())
            st.comments[comment.id] = comment
            // The person replied to gets a reply notice; the author a comment notice, unless the
            // author is the one replied to or the commenter.
            if (replied != null) notify(call, replied.authorId, me, post.id, 1, contents, replied.authorId)
            if (post.authorId != replied?.authorId) notify(call, post.authorId, me, post.id, 0, contents, null)
            extraJson(call, post)
        }
        server.route("/friendsCircleComments/remove") { call ->
            val st = state(call)
            val me = call.user.wtId
            val comment = st.comments[call.required("id")] ?: throw ApiError(500, "评论不存在")
            val post = st.posts[comment.postId] ?: throw ApiError(500, "动态不存在")
            // The comment's author or the post's author may delete it.
            if (comment.authorId != me && post.authorId != me) throw ApiError(500, "无权删除该评论")
            st.comments.remove(comment.id)
            extraJson(call, post)
        }

        // ---- notices ----
        server.route("/friendsCircleNotice/listByPage") { call ->
            val me = call.user.wtId
            val notices = state(call).notices.values.filter { it.ownerId == me }.sortedByDescending { it.createTime }
            page(call, notices) { noticeJson(call, it) }
        }
        server.route("/friendsCircleNotice/delete") { call ->
            val st = state(call)
            val notice = st.notices[call.required("id")]
            if (notice == null || notice.ownerId != call.user.wtId) throw ApiError(500, "消息不存在")
            st.notices.remove(notice.id)
            null
        }
        server.route("/friendsCircleNotice/clear") { call ->
            state(call).notices.values.removeIf { it.ownerId == call.user.wtId }
            null
        }

        // ---- cover backgrounds ----
        server.route("/userBackGround/getList") { call ->
            val me = call.user.wtId
            val chosen = chosenBackground(call, me)
            state(call).backgrounds.values.filter { it.ownerId == null || it.ownerId == me }
                .map { backgroundJson(it, it.id == chosen?.id) }
        }
        server.route("/userBackGround/setDefault") { call ->
            val st = state(call)
            val me = call.user.wtId
            val background = st.backgrounds[call.required("id")]
            if (background == null || (background.ownerId != null && background.ownerId != me)) throw ApiError(500, "背景不存在")
            st.chosenBackground[me] = background.id
            null
        }
        server.route("/userBackGround/add") { call ->
            val st = state(call)
            val me = call.user.wtId
            val url = call.required("imageUrl")
            // One own cover per user: a new one replaces the old.
            val old = st.backgrounds.values.firstOrNull { it.ownerId == me }
            val background = Background(old?.id ?: call.state.nextId(), me, "自定义背景", url)
            st.backgrounds[background.id] = background
            backgroundJson(background, st.chosenBackground[me] == background.id)
        }
        server.route("/userBackGround/getBackGroundByWtId") { call ->
            val owner = call.str("wtId")?.takeIf { it.isNotBlank() } ?: call.user.wtId
            val background = chosenBackground(call, owner) ?: throw ApiError(500, "暂无背景")
            backgroundJson(background, true)
        }
    }

    /** True when [viewer] may see [post] (see the class comment). */
    private fun canSee(call: Call, post: Post, viewer: String): Boolean {
        if (post.authorId == viewer) return true
        if (!call.state.areFriends(post.authorId, viewer)) return false
        val tags = call.state.tagsOf(post.authorId)
        fun inTags(ids: List<String>) = ids.any { tags[it]?.members?.contains(viewer) == true }
        return when (post.releaseType) {
            1 -> true
            3 -> viewer in post.canSeeWtIds || inTags(post.canSeeTags)
            4 -> viewer !in post.notCanSeeWtIds && !inTags(post.notCanSeeTags)
            else -> false
        }
    }

    /** Whether [viewer] is shown what [other] did on a post: own acts and friends' acts only. */
    private fun shownTo(call: Call, viewer: String, other: String): Boolean =
        other == viewer || call.state.areFriends(viewer, other)

    private fun visiblePost(call: Call, id: String): Post {
        val post = state(call).posts[id]
        if (post == null || !canSee(call, post, call.user.wtId)) throw ApiError(500, "动态不存在或已删除")
        return post
    }

    private fun ownPost(call: Call, id: String): Post {
        val post = state(call).posts[id] ?: throw ApiError(500, "动态不存在或已删除")
        if (post.authorId != call.user.wtId) throw ApiError(500, "无权操作该动态")
        return post
    }

    /** Adds a notice for [owner], unless [owner] did it themself. */
    private fun notify(call: Call, owner: String, from: String, postId: String, type: Int, content: String, replyUserId: String?) {
        if (owner == from) return
        val notice = Notice(call.state.nextId(), owner, from, postId, type, content, replyUserId, System.currentTimeMillis())
        state(call).notices[notice.id] = notice
    }

    /** The background [owner] chose, or the first preset one. */
    private fun chosenBackground(call: Call, owner: String): Background? {
        val st = state(call)
        return st.chosenBackground[owner]?.let { st.backgrounds[it] } ?: st.backgrounds.values.firstOrNull { it.ownerId == null }
    }

    private fun strings(element: JsonElement?): List<String> =
        if (element == null || !element.isJsonArray) emptyList()
        else element.asJsonArray.filter { !it.isJsonNull }.map { it.asString }

    /** One page (pageNum from 1, pageSize default 15) as {rows, total}. */
    private fun <T> page(call: Call, all: List<T>, row: (T) -> Any?): Map<String, Any?> {
        val pageNum = (call.int("pageNum") ?: 1).coerceAtLeast(1)
        val pageSize = (call.int("pageSize") ?: 15).coerceAtLeast(1)
        val rows = all.drop((pageNum - 1) * pageSize).take(pageSize).map(row)
        return mapOf("rows" to rows, "total" to all.size)
    }

    private fun userJson(call: Call, id: String): Map<String, Any?> {
        val user = call.state.users[id]
        return mapOf("avatar" to user?.avatar, "id" to id, "nickName" to user?.nickName, "wtId" to id)
    }

    private fun tagJson(tag: Tag): Map<String, Any?> =
        mapOf("id" to tag.id, "memberCount" to tag.members.size, "tagName" to tag.name)

    private fun groupJson(group: AlbumGroup): Map<String, Any?> =
        mapOf("groupName" to group.name, "id" to group.id, "selectStatus" to 0)

    /** A post as DynamicListResp.Row; who may see or was reminded is told to the author only. */
    private fun rowJson(call: Call, post: Post): Map<String, Any?> {
        val me = call.user.wtId
        val own = post.authorId == me
        val author = call.state.users[post.authorId]
        val tags = call.state.tagsOf(post.authorId)
        return mapOf(
            "address" to post.address, "avatar" to author?.avatar,
            "beingRemind" to if (!own && me in post.remindWtIds) 1 else 0,
            "content" to post.content, "coverImage" to post.coverImage, "forwardNumber" to 0,
            "id" to post.id, "images" to post.images.ifBlank { null }, "lat" to post.lat, "lng" to post.lng,
            "nickname" to author?.nickName, "releaseTime" to time(post.releaseTime),
            "releaseType" to post.releaseType,
            "remindUser" to if (own) post.remindWtIds.map { userJson(call, it) } else emptyList(),
            "userId" to post.authorId, "video" to post.video, "wtId" to post.authorId,
            "canSeeTagInfo" to if (own) post.canSeeTags.mapNotNull { tags[it] }.map { tagJson(it) } else emptyList(),
            "canSeeUserInfo" to if (own) post.canSeeWtIds.map { userJson(call, it) } else emptyList(),
            "notCanSeeTagInfo" to if (own) post.notCanSeeTags.mapNotNull { tags[it] }.map { tagJson(it) } else emptyList(),
            "notCanSeeUserInfo" to if (own) post.notCanSeeWtIds.map { userJson(call, it) } else emptyList()
        )
    }

    /** A post's likes, comments and album groups as DynamicExtraResp, as the caller is shown them. */
    private fun extraJson(call: Call, post: Post): Map<String, Any?> {
        val st = state(call)
        val me = call.user.wtId
        return mapOf(
            "id" to post.id,
            "minePraiseStatus" to if (me in post.likes) 1 else 0,
            "groupList" to post.groupIds.mapNotNull { st.groups[it] }.map { groupJson(it) },
            "praiseList" to post.likes.filter { shownTo(call, me, it) }.map { userJson(call, it) },
            "commentsList" to st.comments.values
                .filter { it.postId == post.id && shownTo(call, me, it.authorId) }
                .map { comment ->
                    val user = call.state.users[comment.authorId]
                    mapOf(
                        "contents" to comment.contents, "id" to comment.id,
                        "nickName" to user?.nickName, "avatar" to user?.avatar,
                        "replyNickName" to comment.replyUserId?.let { call.state.users[it]?.nickName },
                        "createTime" to time(comment.createTime), "wtId" to comment.authorId
                    )
                }
        )
    }

    private fun noticeJson(call: Call, notice: Notice): Map<String, Any?> {
        val post = state(call).posts[notice.postId]
        val cover = post?.let { p -> p.coverImage.ifBlank { p.images.split(",").firstOrNull { it.isNotBlank() } ?: "" } }
        return mapOf(
            "commentContent" to notice.commentContent, "coverImage" to cover,
            "createTime" to time(notice.createTime), "friendsCircleId" to notice.postId,
            "id" to notice.id, "noticeType" to notice.type,
            "userInfoVo" to userJson(call, notice.fromUserId),
            "replyUserInfoVo" to notice.replyUserId?.let { userJson(call, it) }
        )
    }

    private fun backgroundJson(background: Background, chosen: Boolean): Map<String, Any?> = mapOf(
        "defaultStatus" to if (chosen) 0 else 1,
        "systemStatus" to if (background.ownerId == null) 0 else 1,
        "id" to background.id, "imageName" to background.name, "imageUrl" to background.url
    )
}
