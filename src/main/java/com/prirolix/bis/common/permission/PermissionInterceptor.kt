package com.prirolix.bis.common.permission

import com.hjq.permissions.OnPermissionInterceptor

/**
 * 权限申请拦截器，应用启动时设置给 XXPermissions
 *
 * The library's default request and result handling is kept; nothing is overridden.
 */
class PermissionInterceptor : OnPermissionInterceptor
