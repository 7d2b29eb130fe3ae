/*
 * Each suspend function POSTs a request object to one Url endpoint through KtHttpClient. The reply
 * is then parsed into the class given to suspendT. Login calls parse a LoginResp, and the SMS code
 * call parses Empty.
 */
package com.prirolix.app.login.repo

import com.prirolix.app.login.repo.response.LoginResp
import com.prirolix.lib.http.kt.KtHttpClient

object LoginRepo {
    // 一键登录
    suspend fun loginPhone(queryToken: String) = KtHttpClient.post().url(Url.LOGIN_ONE_KEY)
        .params(LoginPhoneRequest(queryToken))
        .suspendT(LoginResp::class.java)

    //  账号登录
    suspend fun loginId(id: String, pwd: String) =
        KtHttpClient.post().url(Url.LOGIN_ID_URL).params(IdRequest(id, pwd))
            .suspendT(LoginResp::class.java)

    // 手机号密码登录
    suspend fun loginPhonePassword(phone: String, pwd: String) =
        KtHttpClient.post().url(Url.LOGIN_PHONE_PASSWORD).params(LoginPhonePwdRequest(phone, pwd))
            .suspendT(LoginResp::class.java)

    // 获取验证码
    suspend fun getCheckCode(sms: SmsRequest) =
        KtHttpClient.post().url(Url.LOGIN_GET_SMS).params(sms).suspendT(Empty::class.java)

    //验证码 登录
    suspend fun loginSMS(sms: LoginSmsRequest) =
        KtHttpClient.post().url(Url.LOGIN_SMS).params(sms).suspendT(LoginResp::class.java)

    //  修改密码
    suspend fun modifyPassword(phonePwd: ModifyPwdRequest): Any =
        KtHttpClient.post()
            .url(Url.LOGIN_MODIFY_PASSWORD)
            .params(phonePwd)
            .suspendT(Any::class.java)

    // 确认网页扫码登录
    suspend fun loginWebConfirm(loginQR: String): Boolean =
        KtHttpClient.post().url(Url.LOGIN_WEB_CONFIRM)
            .params(LoginWebQrCode(loginQR))
            .suspendT(Any::class.java).let {
                // The parsed body is discarded, and true is returned whenever suspendT returns.
                true
            }
}
