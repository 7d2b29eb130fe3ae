/*
 * Fills `AddLanguageActivity`'s `id` and `word` from its intent extras, following ARouter's
 * `ISyringe` contract.
 */
package com.prirolix.bis.chat.ui.lanuage.add

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `AddLanguageActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        // `target` must be an `AddLanguageActivity`; any other object throws `ClassCastException`
        // here.
        val substitute = target as AddLanguageActivity

        // When the extras or the key are missing, the field keeps its current value, which is null
        // by default.
        substitute.id = substitute.intent.extras?.getString("id", substitute.id) ?: substitute.id
        substitute.word = substitute.intent.extras?.getString("word", substitute.word) ?: substitute.word
    }
}
