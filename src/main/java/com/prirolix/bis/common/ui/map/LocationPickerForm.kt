/*
 * Builds a form for picking a place: name, address, latitude and longitude fields prefilled from
 * the launching intent's extras, plus a confirm button. Each field keeps its text in remembered
 * state. The button is enabled only while the name is not blank and both coordinates parse as
 * doubles. On click it sets RESULT_OK with a MapLocationInfo under KEY_LOCATION_INFO and finishes
 * the Activity.
 */
package com.prirolix.bis.common.ui.map

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.prirolix.api.common.CommonRoutePath
import com.prirolix.bis.common.datamodel.MapLocationInfo

/**
 * Plain stand-in for the map renderer's location picker: the place is typed in (name, address,
 * latitude, longitude, prefilled from the extras the caller passed) and confirmed; the caller gets
 * RESULT_OK with the MapLocationInfo under "locationInfo", as it reads it.
 */
@Composable
fun LocationPickerForm(activity: Activity, confirmText: String) {
    val intent = activity.intent
    var title by remember { mutableStateOf(intent.getStringExtra(CommonRoutePath.KEY_LOCATION_TITLE).orEmpty()) }
    var detail by remember { mutableStateOf(intent.getStringExtra(CommonRoutePath.KEY_LOCATION_DETAIL).orEmpty()) }
    // A missing coordinate extra becomes 0.0 and is shown as the text "0.0", which parses, so
    // without extras only the name decides whether the button is enabled.
    var lat by remember { mutableStateOf(intent.getDoubleExtra(CommonRoutePath.KEY_LOCATION_LAT, 0.0).toString()) }
    var lng by remember { mutableStateOf(intent.getDoubleExtra(CommonRoutePath.KEY_LOCATION_LNG, 0.0).toString()) }
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        OutlinedTextField(value = title, onValueChange = { title = it }, label = { Text("位置名称") })
        OutlinedTextField(value = detail, onValueChange = { detail = it }, label = { Text("详细地址") })
        OutlinedTextField(value = lat, onValueChange = { lat = it }, label = { Text("纬度") })
        OutlinedTextField(value = lng, onValueChange = { lng = it }, label = { Text("经度") })
        Button(
            enabled = title.isNotBlank() && lat.toDoubleOrNull() != null && lng.toDoubleOrNull() != null,
            onClick = {
                val info = MapLocationInfo(title, detail, lat.toDouble(), lng.toDouble())
                activity.setResult(Activity.RESULT_OK, Intent().putExtra(CommonRoutePath.KEY_LOCATION_INFO, info))
                activity.finish()
            }
        ) {
            Text(confirmText)
        }
    }
}
