/*
 * Wraps a one-argument Boolean function for Java APIs that take a Predicate.
 */
package com.prirolix.bis.message.ui.list2

import java.util.function.Predicate

// Adapts a Kotlin function to java.util.function.Predicate.
internal class FunctionPredicate internal constructor(private val function: (Any?) -> Boolean) :
    Predicate<Any?> {
    override fun test(t: Any?): Boolean {
        // Exceptions from the function propagate to the caller.
        return function.invoke(t)
    }
}
