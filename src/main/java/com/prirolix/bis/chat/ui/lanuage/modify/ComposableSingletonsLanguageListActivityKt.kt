package com.prirolix.bis.chat.ui.lanuage.modify

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Each key must stay distinct per lambda; tracked is false because none of the wrapped lambdas
 * captures state.
 */
object ComposableSingletonsLanguageListActivityKt {
    /**
     * 删除图标
     */
    internal var lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(1505736856, false,
        ComposableSingletonsLanguageListActivityKt1.content
    ) as Function2<Composer, Int, Unit>
    /**
     * 菜单图标
     */
    internal var lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(-1735669056, false,
        ComposableSingletonsLanguageListActivityKt2.content
    ) as Function2<Composer, Int, Unit>
    /**
     * 编辑图标
     */
    internal var lambda_3: Function2<Composer, Int, Unit> = composableLambdaInstance(1289275927, false,
        ComposableSingletonsLanguageListActivityKt3.content
    ) as Function2<Composer, Int, Unit>
}
