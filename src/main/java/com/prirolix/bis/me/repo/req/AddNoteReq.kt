package com.prirolix.bis.me.repo.req

import com.prirolix.lib.http.kt.lib.request.NetReq

//新增笔记的字段
data class AddNoteReq(
    //视频ID
    var id: String? = null,
    //笔记标题
    val collectTitle: String = "",
    //笔记内容
    val noteContent:String = "",
    //视频封面
    val videoImage:String = "",
    //视频封面展示
    val videoImageAddress:String = "",
) : NetReq()
