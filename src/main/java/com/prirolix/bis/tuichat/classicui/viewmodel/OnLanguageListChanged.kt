/*
 * Reloads the language list on any event; the value argument is ignored.
 */
package com.prirolix.bis.tuichat.classicui.viewmodel

/**
 * 收到事件后，刷新语言列表
 */
suspend fun TuiChatViewModel.onLanguageListChanged(value: String) {
    languageList()
}
