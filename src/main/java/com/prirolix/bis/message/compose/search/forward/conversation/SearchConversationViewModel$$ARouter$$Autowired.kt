/*
 * Hooks ARouter injection into a SearchConversationViewModel: inject looks up a
 * SerializationService, keeps it in a field, then sets the target's accountService to the
 * AccountService that ARouter's navigation returns.
 */
package com.prirolix.bis.message.compose.search.forward.conversation

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.prirolix.api.account.AccountService

public class `SearchConversationViewModel$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    public override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The unchecked cast throws ClassCastException if target is any other type.
        val instance = target as com.prirolix.bis.message.compose.search.forward.conversation.SearchConversationViewModel
        instance.accountService = ARouter.getInstance().navigation(AccountService::class.java)

    }

}
