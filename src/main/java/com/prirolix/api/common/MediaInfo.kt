/*
 * Represents a parcelable media item, either an image path or a video's snapshot and file paths.
 */
package com.prirolix.api.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class MediaInfo : Parcelable {
    @Parcelize
    data class Image(val path: String) : MediaInfo()

    @Parcelize
    data class Video(val snapshotPath: String, val videoPath: String) : MediaInfo()
}
