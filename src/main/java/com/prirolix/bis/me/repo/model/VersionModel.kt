package com.prirolix.bis.me.repo.model

//版本信息实体类
data class VersionModel(
    val auditStatus: Int = 0, //当前提审状态：1.审核中；2.审核通过；3.审核失败
    val enforceSwitch: Int = 0, //是否需要强制更新：1.是；0.否
    val newVersion: String = "",//服务器当前版本号
    var versionCode:Int, //该字段用于渠道订阅时的版本更新
    var updateContent :String="",
    var downloadUrl:String=""
)
