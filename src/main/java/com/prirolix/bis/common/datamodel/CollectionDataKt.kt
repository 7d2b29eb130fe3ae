@file:JvmName("CollectionDataKt")

package com.prirolix.bis.common.datamodel

/**
 * 收藏的自定义业务类型
 */
const val CUSTOM_BUSINESS_TYPE_COLLECTION = "collect"
