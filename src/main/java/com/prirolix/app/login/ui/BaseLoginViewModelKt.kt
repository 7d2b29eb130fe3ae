@file:JvmName("BaseLoginViewModelKt")

package com.prirolix.app.login.ui

const val ID_PRIVACY = 1;

/**
 * ID equals PHONE, which is 4, so both set the same bit in a mask.
 */
const val ID = 4

//按1 2 4 8 依次加上 验证码
const val CHECK_NUM = 2;

//最终倒计时
const val TIME = 59

// 忘记密码 密码
const val FORGET_PASSWORD = 1
//忘记密码 再次输入密码
const val ID_PASSWORD = 2

const val PRIVACY = ID_PRIVACY
//密码 账号 用户协议
const val PWD_PRIVACY = PRIVACY


// 结果 最终只知道 输入手机 等于是我再输入验证码才完结
const val PHONE = 4

//手机+ 验证码 正好是6
const val OK = PHONE or CHECK_NUM


//密码 登录 密码
const val PWD_PWD = 2
