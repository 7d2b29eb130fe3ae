package com.prirolix.bis.tuichat.classicui.viewmodel

/**
 * One shared definition of the key, so every use spells it identically.
 */
const val CHAT_INFO = "chatInfo"
