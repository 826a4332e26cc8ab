// Stand-in: the capture SDK's camera capability types (outside code no registry serves).
package com.lanlazo.misnap.camera

import android.hardware.camera2.CameraMetadata

enum class CameraFocusMode { AUTO_FOCUS, CONTINUOUS_VIDEO_FOCUS, CONTINUOUS_PICTURE_FOCUS }

// CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL values; any other value is UNKNOWN.
enum class CameraHardwareLevel(val value: Int) {
    LEGACY(CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY),
    LIMITED(CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED),
    FULL(CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL),
    LEVEL_3(CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_3),
    UNKNOWN(-1);

    companion object {
        fun fromValue(value: Int) = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
