/*
 * Wraps a single mutable integer spacing value.
 */
package com.prirolix.bis.message.repo.model

data class SpaceLine(var space: Int)
