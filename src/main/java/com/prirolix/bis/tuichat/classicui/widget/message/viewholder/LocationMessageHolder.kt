/*
 * Shows a shared location as a static map image with title and detail text, and opens map
 * navigation when tapped. layoutVariableViews binds the text and uses Glide to load the map image
 * from the URL built by getMapUrl. It wires clicks differently depending on isMultiSelectMode.
 * Outside multi-select, a tap goes through startNaviActivity, which requests location permission
 * before routing to the navigation page with the coordinates and texts.
 */
package com.prirolix.bis.tuichat.classicui.widget.message.viewholder

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.prirolix.bis.chat.R
import com.prirolix.bis.timcommon.classicui.widget.message.MessageContentHolder
import com.prirolix.bis.timcommon.util.CustomCornersRoundedTransformation
import com.prirolix.bis.tuichat.bean.message.LocationMessageBean
import com.prirolix.lib.base.BaseApp
import com.prirolix.lib.base.extension.getPxf
import com.prirolix.lib.base.extension.router

class LocationMessageHolder(itemView: View) : MessageContentHolder<LocationMessageBean>(itemView) {
    private val clContainer: ConstraintLayout = itemView.findViewById(R.id.cl_map_container)
    private val ivMap: ImageView = itemView.findViewById(R.id.iv_map)
    private val title: TextView = itemView.findViewById(R.id.tv_title)
    private val desc: TextView = itemView.findViewById(R.id.tv_desc)

    override fun getVariableLayout(): Int = R.layout.message_adapter_content_location

    override fun layoutVariableViews(msg: LocationMessageBean, position: Int) {
        // Clearing the bubble background and padding lets the map container fill the message area.
        setMessageBubbleBackground(null)
        setMessageBubbleZeroPadding()

        title.text = msg.title
        desc.text = msg.detail
        // 12.dp is converted to pixels with getPxf for the corner radius. The four flags choose
        // which corners are rounded.
        val transform = CustomCornersRoundedTransformation(12.dp.value.getPxf(), true, true, false, false)
        val option = RequestOptions().transform(transform)
        // Glide is bound to the application context, so the request follows the application's
        // lifecycle rather than this view's.
        Glide.with(BaseApp.application).load(msg.getMapUrl()).apply(option).into(ivMap)

        // In multi-select mode, both the row and the map container report plain message clicks for
        // selection, and the container's long-press listener is cleared.
        if (isMultiSelectMode) {
            itemView.setOnClickListener { v ->
                onItemClickListener?.onMessageClick(v, position, msg)
            }

            clContainer.setOnClickListener { v ->
                onItemClickListener?.onMessageClick(v, position, msg)
            }
            clContainer.setOnLongClickListener(null)
        } else {
            clContainer.setOnClickListener { v ->
                msg.apply {
                    startNaviActivity(v.context, msg.lat, msg.lng, msg.title, msg.detail)
                }
            }
            // Returning true consumes the long press, so no click follows it.
            clContainer.setOnLongClickListener { v ->
                onItemClickListener?.onMessageLongClick(v, position, msg)
                true
            }
        }
    }

    // The API key is left out of the logged URL
    private fun LocationMessageBean.getMapUrl() = ("https://restapi.amap.com/v3/staticmap?location=${this.lng},${this.lat}" +
            "&zoom=16&size=270*120&scale=2&markers=mid,0x0000FF,A:${this.lng},${this.lat}&key=YOUR_AMAP_KEY").also {
        // The location and marker parameters list longitude before latitude. Everything before
        // "&key=" is logged, which covers location, zoom, size and marker.
        Log.d("LocationMessageHolder", "getMapUrl: ${it.substringBefore("&key=")}")
    }

    private fun startNaviActivity(context: Context, lat: Double, lng: Double, title: String, desc: String) {
        // Both coarse and fine location are requested. Routing happens only when all are granted;
        // a refusal returns without navigating.
        XXPermissions.with(context)
            .permission(Permission.ACCESS_COARSE_LOCATION)
            .permission(Permission.ACCESS_FINE_LOCATION)
            .request { _, allGranted ->
                if (allGranted) {
                    // The navigation page receives lat, lng, title and detail as extras under
                    // these keys.
                    router().build("/common/mapNavigation")
                        .withDouble("lat", lat)
                        .withDouble("lng", lng)
                        .withString("title", title)
                        .withString("detail", desc)
                        .navigation()
                }
            }
    }
}
