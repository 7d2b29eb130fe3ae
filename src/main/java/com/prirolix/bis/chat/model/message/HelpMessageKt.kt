/*
 * Defines the detailType values that HelpMessage.onProcessMessage matches to choose which content
 * type to parse the message JSON into.
 */
@file:JvmName("HelpMessageKt")

package com.prirolix.bis.chat.model.message

const val QUESTION = "WisperHelperMsg_Type_wisperHelperQuestionMsg"
const val TXT_MSG = "WisperHelperMsg_Type_wisperHelperTxtMsg"
const val JUMP_MESSAGE = "WisperHelperMsg_Type_wisperHelperImgTxtAndJumpMsg"
const val IMG_AND_TXT_MSG = "WisperHelperMsg_Type_wisperHelperImgAndTxtMsg"
const val IMG_MSG = "WisperHelperMsg_Type_wisperHelperImgMsg"
