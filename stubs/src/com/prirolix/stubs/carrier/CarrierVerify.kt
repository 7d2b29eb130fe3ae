// Stand-in for the carrier's number-verification service (one-key login with the phone's own
// number), with only the calls the login screen makes. The SIM's number is the host's setting
// app.devicePhone (none: no number the carrier knows, so one-key login is not available). The
// carrier's side is played by the replacement server at the app's base URL: it hands out a one-time
// token for the number (POST /carrier/token) and /user/login/app turns that token back into it.
package com.prirolix.stubs.carrier

import com.prirolix.api.config.AppConfig
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

object CarrierVerify {
    private val devicePhone: String? get() = System.getProperty("app.devicePhone")?.takeIf { it.isNotBlank() }

    /** Whether this device has a number the carrier can vouch for. */
    fun isEnable(): Boolean = devicePhone != null

    /** The device's number as the carrier shows it before login, e.g. 139****0001. */
    fun maskedNumber(): String = devicePhone!!.let { it.take(3) + "****" + it.takeLast(4) }

    /** Blocking: a one-time login token for the device's number from the carrier. */
    fun getToken(): String {
        val connection = URL(AppConfig.BASE_URL.trimEnd('/') + "/carrier/token").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
        connection.outputStream.use { it.write(JSONObject().put("phone", devicePhone).toString().toByteArray()) }
        val answer = JSONObject(connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) })
        if (answer.optInt("code") != 200) throw IllegalStateException(answer.optString("msg"))
        return answer.getString("data")
    }
}
