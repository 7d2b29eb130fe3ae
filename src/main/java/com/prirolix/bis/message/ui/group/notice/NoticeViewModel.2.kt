package com.prirolix.bis.message.ui.group.notice

/**
 * const val is inlined at compile time, so readers need recompiling after changes.
 */
const val PAGE_SIZE = 30
