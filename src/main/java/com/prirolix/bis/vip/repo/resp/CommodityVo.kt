package com.prirolix.bis.vip.repo.resp

import com.google.gson.annotations.SerializedName

/**
 * @property commodityType Int 商品类型
 * @property flashSale Boolean 是否是闪购（限时折扣）
 * @property id Int 商品id
 * @property name String 商品名称
 * @property flashSalesGold String 闪购（折扣）金币数
 * @property gold String 支付金币数（原价）
 * @property image String 商品图片
 * @property description String 商品详情
 */
data class CommodityVo(
    val commodityType: Int = 0,
    val flashSale: Boolean = false,
    val id: Int = 0,
    val name: String = "",
    val flashSalesGold: String = "",
    val gold: String = "",
    val image: String = "",
    @SerializedName("remark")
    val description: String = ""
) {
}
