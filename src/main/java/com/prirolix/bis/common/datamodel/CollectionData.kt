/*
 * Serializable collection payload whose type defaults to the collect business constant.
 */
package com.prirolix.bis.common.datamodel

import java.io.Serializable

data class CollectionData(var detail: String? = null,
                          val type: String = CUSTOM_BUSINESS_TYPE_COLLECTION) : Serializable
