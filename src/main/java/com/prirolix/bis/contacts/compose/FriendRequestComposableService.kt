/*
 * Supplies FriendRequestCompose as the composable that draws each UserApplyFriendsVo item.
 */
package com.prirolix.bis.contacts.compose

import androidx.compose.runtime.Composable
import com.prirolix.api.home.IComposableService
import com.prirolix.bis.contacts.repo.resp.UserApplyFriendsVo

/**
 * 好友申请列表的条目组件：ComposeServiceManager 按 UserApplyFriendsVo 的类名找到它
 */
class FriendRequestComposableService : IComposableService<UserApplyFriendsVo> {
    /**
     * The key is the fully qualified Java class name, so moving or renaming UserApplyFriendsVo
     * changes the key.
     */
    override val type: String = UserApplyFriendsVo::class.java.name

    override val content: @Composable (UserApplyFriendsVo) -> Unit = { FriendRequestCompose(it) }
}
