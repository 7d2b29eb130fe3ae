/*
 * Starts route planning in an installed map app by building that app's URI scheme and sending an
 * ACTION_VIEW intent restricted to its package. Each open method first asks isInstallPackage,
 * which queries the application's PackageManager, and shows a toast and returns when the app is
 * missing. openAMapNavi sends only the destination, while the Tencent and Baidu methods add a
 * start point only when slat is not 0.0. Only the Baidu path converts coordinates, through
 * gaoDeToBaidu, and bdToGaoDe is the public reverse shift.
 */
package com.prirolix.bis.common.utils

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import com.hjq.toast.Toaster
import com.prirolix.lib.base.BaseApp

object MapNavigationUtils {
    /**
     * 高德地图
     */
    const val PN_A_MAP = "com.autonavi.minimap"

    /**
     * 百度地图
     */
    const val PN_BAIDU_MAP = "com.baidu.BaiduMap"

    /**
     * 腾讯地图
     */
    const val PN_TENCENT_MAP = "com.tencent.map"


    /**
     * 判断当前手机是否安装了高德地图
     *
     * @return 安装了则返回true，反之false
     */
    val isGdMapInstalled: Boolean
        get() = isInstallPackage(PN_A_MAP)

    /**
     * 判断当前手机是否安装了百度地图
     *
     * @return 安装了则返回true，反之false
     */
    val isBaiduMapInstalled: Boolean
        get() = isInstallPackage(PN_BAIDU_MAP)

    /**
     * 判断当前手机是否安装了腾讯地图
     *
     * @return 安装了则返回true，反之false
     */
    val isTencentMapInstalled: Boolean
        get() = isInstallPackage(PN_TENCENT_MAP)

    /**
     * 根据包名检测当前手机是否安装了对应的应用
     *
     * @param packageName 包名
     * @return 安装了则返回true，反之false
     */
    private fun isInstallPackage(packageName: String): Boolean {
        val packageManager: PackageManager = BaseApp.application.packageManager
        return try {
            // Flags 0 ask for basic info only, and the value is unused: returning normally is what
            // signals that the package exists.
            val info: ApplicationInfo = packageManager.getApplicationInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            // The lookup reports an unknown package with NameNotFoundException, which maps to
            // false; any other exception propagates to the caller.
            false
        }
    }

    /**
     * Approximately reverses gaoDeToBaidu. It removes the 0.0065/0.006 offset, then subtracts the
     * radius and angle nudges in polar form. It takes latitude first but returns [lng, lat]. For
     * example, input (0.006, 0.0065) gives x = y = 0 and z = 0, so the result is (0.0, 0.0).
     */
    fun bdToGaoDe(bd_lat: Double, bd_lon: Double): DoubleArray {
        val x = bd_lon - 0.0065
        val y = bd_lat - 0.006
        val z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * 52.35987755982988)
        val theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * 52.35987755982988)
        val gg_lng = z * Math.cos(theta)
        val gg_lat = z * Math.sin(theta)
        return doubleArrayOf(gg_lng, gg_lat)
    }



    /**
     * Treats (lon, lat) as a polar point and raises the radius by 0.00002·sin and the angle by
     * 0.000003·cos of the scaled coordinates. It then shifts by +0.0065 lon and +0.006 lat and
     * returns [lon, lat]. For example, (0, 0) keeps z = 0, giving exactly (0.0065, 0.006).
     */
    private fun gaoDeToBaidu(gd_lon: Double, gd_lat: Double): DoubleArray {
        val z = Math.sqrt(gd_lon * gd_lon + gd_lat * gd_lat) + 0.00002 * Math.sin(gd_lat * 52.35987755982988)
        val theta = Math.atan2(gd_lat, gd_lon) + 0.000003 * Math.cos(gd_lon * 52.35987755982988)
        val bd_lon = z * Math.cos(theta) + 0.0065
        val bd_lat = z * Math.sin(theta) + 0.006
        return doubleArrayOf(bd_lon, bd_lat)
    }

    /**
     * 开启高德地图导航
     *
     * @param context 上下文对象
     * @param slat    起始位置的纬度
     * @param slon    起始位置的经度
     * @param sname   起始位置的地点名称
     * @param dlat    目的地的纬度
     * @param dlon    目的地的经度
     * @param dname   目的地的地点名称
     */
    fun openAMapNavi(
        context: Context,
        slat: Double = 0.0,
        slon: Double = 0.0,
        sname: String? = null,
        dlat: Double,
        dlon: Double,
        dname: String? = null
    ) {
        if (!isGdMapInstalled) {
            Toaster.show("您尚未安装高德地图")
            return
        }
        var url = "androidamap://route?sourceApplication=txzy"
        // Only the destination goes into this URI; slat, slon and sname are accepted but not used
        // here.
        url += "&dlat=" + dlat + "&dlon=" + dlon + "&dname=" + dname + "&dev=0"

        val intent = Intent("android.intent.action.VIEW")
        // Setting the package sends the intent straight to that app instead of letting the system
        // choose a handler.
        intent.setPackage("com.autonavi.minimap")
        intent.setData(Uri.parse(url))
        context.startActivity(intent)
    }

    /**
     * 开启腾讯地图导航
     *
     * @param context 上下文对象
     * @param slat    起始位置的纬度
     * @param slon    起始位置的经度
     * @param sname   起始位置的地点名称
     * @param dlat    目的地的纬度
     * @param dlon    目的地的经度
     * @param dname   目的地的地点名称
     */
    fun openTencentMap(
        context: Context,
        slat: Double = 0.0,
        slon: Double = 0.0,
        sname: String? = null,
        dlat: Double,
        dlon: Double,
        dname: String? = null
    ) {
        if (!isTencentMapInstalled) {
            Toaster.show("您尚未安装腾讯地图")
            return
        }
        val word = "routeplan" //导航

        //协议：qqmap://map/routeplan?type=drive&policy=1&from=我的位置
        //&fromcoord=39.98871,116.43234&to=北京站&tocoord=39.97606,116.47519&referer=YOUR_REFERER
        val sb = StringBuilder("qqmap://map/$word?type=drive&policy=0&referer=zhongshuo")

        //起终点经纬度
        if (slat != 0.0) sb.append("&from=" + sname + "&fromcoord=" + slat + "," + slon)
        // The from part is skipped when slat is exactly 0.0, so the default start means none. For
        // example, slat = 0.0 leaves ...referer=zhongshuo&to=name&tocoord=lat,lon, with latitude
        // first.
        sb.append("&to=" + dname + "&tocoord=" + dlat + "," + dlon)

        val intent = Intent("android.intent.action.VIEW")
        intent.setPackage("com.tencent.map")
        intent.setData(Uri.parse(sb.toString()))
        context.startActivity(intent)
    }

    /**
     * 开启百度地图导航
     *
     * @param context 上下文对象
     * @param slat    起始位置的纬度
     * @param slon    起始位置的经度
     * @param sname   起始位置的地点名称
     * @param dlat    目的地的纬度
     * @param dlon    目的地的经度
     * @param dname   目的地的地点名称
     */
    fun openBaiDuNavi(
        context: Context,
        slat: Double = 0.0,
        slon: Double = 0.0,
        sname: String? = null,
        dlat: Double,
        dlon: Double,
        dname: String? = null
    ) {
        if (!isBaiduMapInstalled) {
            Toaster.show("您尚未安装百度地图")
            return
        }


        //高德转百度
        val ds = gaoDeToBaidu(dlon, dlat)
        // gaoDeToBaidu takes longitude first and returns [lon, lat], so index 1 is the latitude
        // and index 0 the longitude.
        val dlat_bd = ds[1]
        val dlon_db = ds[0]

        val sb = StringBuilder("baidumap://map/direction?mode=driving&")
        //起终点
        if (slat != 0.0) {
            // The start point gets the same conversion, and only when slat is not 0.0.
            val s = gaoDeToBaidu(slon, slat)
            val slat_bd = s[1]
            val slon_db = s[0]
            sb.append("origin=latlng:" + slat_bd + "," + slon_db + "|name:" + sname)
        }
        // Baidu's latlng value is latitude then longitude, followed by a name after the pipe.
        sb.append("&destination=latlng:$dlat_bd,$dlon_db|name:$dname")

        val intent = Intent("android.intent.action.VIEW")
        intent.setPackage("com.baidu.BaiduMap")
        intent.setData(Uri.parse(sb.toString()))
        context.startActivity(intent)
    }
}
