package com.prirolix.bis.common.repo.req

import com.google.gson.annotations.SerializedName
import com.prirolix.lib.http.kt.lib.request.NetReq

/**
 * 添加自定义表情
 *
 * @param emojiImage 已上传的表情图片地址
 */
data class AddCustomFaceReq(@SerializedName("emojiImage") val emojiImage: String) : NetReq()
