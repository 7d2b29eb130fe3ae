package com.prirolix.bis.timcommon.component.face

// 匹配形如 [::123] 的表情占位符
var regex = "\\[::(\\d{1,3})\\]".toRegex()
/**
 * Same pattern as regex, kept as a raw string, so keep both identical.
 */
var regexText = "\\[::(\\d{1,3})\\]"
