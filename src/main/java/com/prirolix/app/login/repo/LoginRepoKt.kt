/*
 * Integer SMS type codes, suitable for the SmsRequest type field.
 */
@file:JvmName("LoginRepoKt")

package com.prirolix.app.login.repo

const val TYPE_LOGIN_SMS = 0
const val TYPE_MODIFY_PWD_SMS = 1
