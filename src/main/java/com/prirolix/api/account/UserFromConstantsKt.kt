@file:JvmName("UserFromConstantsKt")

package com.prirolix.api.account

/**
 * 性别相关常量
 */
const val UNKNOWN = 0  // 性别未知
const val MALE = 0     // 性别男性
const val FEMALE = 1   // 性别女性

/**
 * 接收相关常量
 */
const val RECEIVE_DISABLED = 1 // 接收关闭
/**
 * Here 0 means on and 1 means off.
 */
const val RECEIVE_ENABLED = 0  // 接收开启

/**
 * 状态相关常量
 */
const val DISABLED = 1 // 状态禁用
/**
 * Same encoding: 0 is enabled, 1 is disabled.
 */
const val ENABLED = 0  // 状态启用
