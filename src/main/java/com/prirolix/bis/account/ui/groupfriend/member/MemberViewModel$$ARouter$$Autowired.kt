/*
 * Fills a MemberViewModel's autowired accountService with an AccountService implementation that
 * ARouter looks up by interface when inject is called with that view model.
 */
package com.prirolix.bis.account.ui.groupfriend.member

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.account.AccountService

class `MemberViewModel$$ARouter$$Autowired` : ISyringe {
private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
       
        
        (target as MemberViewModel).accountService=  ARouter.getInstance().navigation(AccountService::class.java)
 
    } 
}
