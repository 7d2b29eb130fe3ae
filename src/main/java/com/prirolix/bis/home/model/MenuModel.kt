package com.prirolix.bis.home.model

/**
 * 首页模块菜单
 */
data class MenuModel(var route: String = "", var isTalk: Boolean = false)
