/*
 * Maps each mass-message choice to a router navigation. Only the individual choice passes an extra
 * argument: FRIENDS set to true, sent to the friend selection page.
 */
package com.prirolix.bis.contacts.ui.mass.select

import android.app.Application
import com.prirolix.api.contacts.ContactsRouterPath
import com.prirolix.bis.common.vm.BaseBisViewModel
import com.prirolix.lib.base.extension.router

class MassMessageViewModel(app: Application) : BaseBisViewModel(app) {



    /**
     * 个人群发 去用户选择页
     */
    fun toUserPage() {
        router().build("/contacts/FriendSelectActivity").withBoolean("FRIENDS",true).navigation()
    }

    /**
     * 标签群发 去标签选择页
     */
    fun toSelectTagPage() {
        router().build("/contacts/SelectTagListActivity").navigation()
    }

    /**
     * 群组群发 去群组选择页
     */
    fun toSelectGroupPage() {
        router().build(ContactsRouterPath.MASS_GROUP_SELECT).navigation()
    }


}
