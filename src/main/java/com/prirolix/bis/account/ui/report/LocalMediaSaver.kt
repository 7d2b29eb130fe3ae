/*
 * Converts a picture-selector LocalMedia into a map keyed by property name and back, so Compose
 * saveable state can keep selected media across recreation. save writes every listed property
 * under its own key and restore reads each key back with a cast to that property's type, so both
 * sides must use the same keys and value types.
 */
package com.prirolix.bis.account.ui.report

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import com.luck.picture.lib.entity.LocalMedia

object LocalMediaSaver : Saver<LocalMedia, Any> {
    /**
     * Pairs are collected into a list and turned into a Map<String, Any?>; each key here is
     * unique, so toMap keeps every entry.
     */
    override fun SaverScope.save(value: LocalMedia): Any = listOf(
        "id" to value.id,
        "path" to value.path,
        "realPath" to value.realPath,
        "originalPath" to value.originalPath,
        "compressPath" to value.compressPath,
        "cutPath" to value.cutPath,
        "watermarkPath" to value.watermarkPath,
        "videoThumbnailPath" to value.videoThumbnailPath,
        "sandboxPath" to value.sandboxPath,
        "duration" to value.duration,
        "isChecked" to value.isChecked,
        "isCut" to value.isCut,
        "position" to value.position,
        "num" to value.num,
        "mimeType" to value.mimeType,
        "chooseModel" to value.chooseModel,
        "isCameraSource" to value.isCameraSource,
        "width" to value.width,
        "height" to value.height,
        "cropImageWidth" to value.cropImageWidth,
        "cropImageHeight" to value.cropImageHeight,
        "cropOffsetX" to value.cropOffsetX,
        "cropOffsetY" to value.cropOffsetY,
        "cropResultAspectRatio" to value.cropResultAspectRatio,
        "size" to value.size,
        "isOriginal" to value.isOriginal,
        "fileName" to value.fileName,
        "parentFolderName" to value.parentFolderName,
        "dateAddedTime" to value.dateAddedTime,
        "customData" to value.customData,
        "isMaxSelectEnabledMask" to value.isMaxSelectEnabledMask,
        "isGalleryEnabledMask" to value.isGalleryEnabledMask,
        "isEditorImage" to value.isEditorImage
    ).toMap()

    /**
     * Returns null when the saved value is not a Map, so a value of any other shape gives no
     * LocalMedia instead of an exception.
     */
    override fun restore(value: Any): LocalMedia? {
        // Generic types are erased at runtime, so this cast checks only that the value is a Map,
        // not its key or value types.
        @Suppress("UNCHECKED_CAST")
        return (value as? Map<String, Any?>)?.let {
            LocalMedia().apply {
                // Casts to non-null types like this one throw if the key is missing or holds null,
                // so every Long, Int, Float and Boolean key written by save must be present on
                // restore.
                id = it["id"] as Long
                // Casts to nullable String yield null for a missing key, so these fields come back
                // as null rather than failing.
                path = it["path"] as String?
                realPath = it["realPath"] as String?
                originalPath = it["originalPath"] as String?
                compressPath = it["compressPath"] as String?
                cutPath = it["cutPath"] as String?
                watermarkPath = it["watermarkPath"] as String?
                videoThumbnailPath = it["videoThumbnailPath"] as String?
                sandboxPath = it["sandboxPath"] as String?
                duration = it["duration"] as Long
                isChecked = it["isChecked"] as Boolean
                isCut = it["isCut"] as Boolean
                position = it["position"] as Int
                num = it["num"] as Int
                mimeType = it["mimeType"] as String?
                chooseModel = it["chooseModel"] as Int
                isCameraSource = it["isCameraSource"] as Boolean
                width = it["width"] as Int
                height = it["height"] as Int
                cropImageWidth = it["cropImageWidth"] as Int
                cropImageHeight = it["cropImageHeight"] as Int
                cropOffsetX = it["cropOffsetX"] as Int
                cropOffsetY = it["cropOffsetY"] as Int
                // The value must have been stored as a Float; a Double under the same key would
                // fail this cast.
                cropResultAspectRatio = it["cropResultAspectRatio"] as Float
                size = it["size"] as Long
                isOriginal = it["isOriginal"] as Boolean
                fileName = it["fileName"] as String?
                parentFolderName = it["parentFolderName"] as String?
                dateAddedTime = it["dateAddedTime"] as Long
                customData = it["customData"] as String?
                isMaxSelectEnabledMask = it["isMaxSelectEnabledMask"] as Boolean
                isGalleryEnabledMask = it["isGalleryEnabledMask"] as Boolean
                isEditorImage = it["isEditorImage"] as Boolean
            }
        }
    }
}
