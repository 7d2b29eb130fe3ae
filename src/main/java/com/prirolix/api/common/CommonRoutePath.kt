/*
 * Defines ARouter paths for shared screens such as dialog, camera, map, web view and media detail,
 * plus their extra keys and one activity request code.
 */
package com.prirolix.api.common

object CommonRoutePath {

    private const val PREFIX: String = "/common"

    const val COMMON_SERVICE: String = "${PREFIX}/commonService"


    const val COMMON_DIALOG_URL: String = "${PREFIX}/CommonDialog"
    const val COMMON_CAMERA_URL: String = "${PREFIX}/camera"
    const val COMMON_MAP_URL: String = "${PREFIX}/map"
    const val COMMON_MAP_NAVIGATION_URL: String = "${PREFIX}/mapNavigation"
    const val COMMON_WEB_VIEW_URL: String = "${PREFIX}/viewView"
    const val COMMON_MAP_TEXT_LOCATION_URL: String = "${PREFIX}/mapTextLocation"
    const val COMMON_MEDIA_DETAIL: String = "${PREFIX}/mediaDetail"

    const val KEY_ROUTE = "route"
    const val KEY_INDEX = "index"
    const val KEY_MEDIA_LIST = "mediaList"

    /**
     * Location extras; latitude and longitude travel under separate keys.
     */
    const val KEY_LOCATION_DETAIL = "detail"
    const val KEY_LOCATION_LNG = "lng"
    const val KEY_LOCATION_LAT = "lat"
    const val KEY_LOCATION_TITLE = "title"
    const val KEY_LOCATION_INFO = "locationInfo"

    const val COMMON_COLLECTION_SELECT = "${PREFIX}/collectionSelect"
    const val INTENT_KEY_COLLECTION_LIST = "collectionList"
    /**
     * 0x00001000 is 4096, which fits the 16-bit limit FragmentActivity places on request codes.
     */
    const val INTENT_REQUEST_CODE_COLLECTION_SELECT: Int = 0x00001000

}
