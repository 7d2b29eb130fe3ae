/*
 * Wraps one mutable helperWtId string with no default, so construction must supply it.
 */
package com.prirolix.bis.me.repo.resp

data class HelpId(
    var helperWtId: String
)
