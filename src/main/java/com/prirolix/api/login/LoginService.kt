/*
 * Login contract as an ARouter IProvider, so ARouter can resolve an implementation.
 */
package com.prirolix.api.login

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 登录服务
 */
interface LoginService : IProvider {

    /**
     * 是否登录IM系统
     */
    fun isImLogined(): Boolean
    suspend fun imLogin(userId: String, userSig: String): Boolean

    suspend fun logout()
}
