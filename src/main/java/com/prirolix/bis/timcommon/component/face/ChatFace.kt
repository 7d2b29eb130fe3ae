package com.prirolix.bis.timcommon.component.face

import android.os.Parcelable

/**
 * @desc 表情实体基类
 */
sealed class ChatFace(open val faceKey: String) : Parcelable
