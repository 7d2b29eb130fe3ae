/*
 * Loads the language list once by delegating to the view model.
 */
package com.prirolix.bis.tuichat.classicui.viewmodel

internal class LanguageListLoader(
    private val model: TuiChatViewModel
) {

    suspend operator fun invoke() {
        model.languageList()
    }
}
