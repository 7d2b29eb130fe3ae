/*
 * Adapts a plain lambda to a LiveData Observer. Equality and hash code come from the wrapped
 * function, so two adapters wrapping the same lambda compare equal.
 */
package com.prirolix.bis.account.ui.info

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverAdapter(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(p1: Any?) {
        function(p1)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(o: Any?): Boolean =
        if (o is Observer<*> && o is FunctionAdapter)
            getFunctionDelegate() == o.getFunctionDelegate()
        else
            false

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
