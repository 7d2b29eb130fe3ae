/*
 * Declares two top-level string constants whose values are the letters A and B.
 */
package com.prirolix.bis.chat.ui.setting.group.manager.home

const val BTN_A = "A"
const val BTN_B = "B"
