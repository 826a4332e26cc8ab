/*
 * Reads Camera2 characteristics through CameraX interop (lens facing, hardware level, autofocus
 * modes, request capabilities, stream sizes, flash) and falls back to an empty list, false or
 * Int.MAX_VALUE when a key is absent. It also chooses capture sizes: findBestSize sorts sizes
 * largest first, keeps those within a maximum area and returns the first one of at least 640x480
 * whose aspect ratio matches exactly or within a 16-pixel tolerance through matchesAspectRatio and
 * fitsAspectRatio. The object holds no state, so calls may come in any order.
 */
package com.lanlazo.misnap.camera.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraMetadata
import android.util.Rational
import android.util.Size
import androidx.camera.camera2.interop.Camera2CameraInfo
import com.lanlazo.misnap.camera.CameraFocusMode
import com.lanlazo.misnap.camera.CameraHardwareLevel
import kotlin.math.max

@SuppressLint("UnsafeOptInUsageError")
internal object CameraCapabilityUtils {

    // Orders sizes by area, largest first
    class SizeAreaComparator : Comparator<Size> {
        override fun compare(first: Size, second: Size): Int {
            // Arguments are swapped so larger areas sort first, for example 1920x1080 (2073600)
            // before 1280x720 (921600).
            return compareValues(second.area(), first.area())
        }
    }

    /**
     * Maps each CameraFocusMode to its CONTROL_AF_MODE constant and answers true only if that
     * constant is in the given list.
     */
    class FocusModeSupport(private val focusModes: List<Int>) {
        fun supportsFocusMode(focusMode: CameraFocusMode): Boolean =
            when (focusMode) {
                CameraFocusMode.AUTO_FOCUS -> focusModes.contains(
                    CameraMetadata.CONTROL_AF_MODE_AUTO
                )

                CameraFocusMode.CONTINUOUS_VIDEO_FOCUS -> focusModes.contains(
                    CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO
                )

                CameraFocusMode.CONTINUOUS_PICTURE_FOCUS -> focusModes.contains(
                    CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE
                )
            }
    }

    /**
     * Android Rational reduces to lowest terms, so 1920x1080 equals 16/9 here; 640x480 passes with
     * area exactly 307200 and ratio 4/3.
     */
    private fun isUsableSize(targetSize: Size, targetAspectRatio: Rational): Boolean {
        val minimumSize = Size(640, 480)
        return targetSize.area() >= minimumSize.area() &&
                (targetAspectRatio == Rational(targetSize.width, targetSize.height) ||
                        matchesAspectRatio(targetSize, targetAspectRatio))
    }

    fun Size.area() = width * height

    /**
     * Int.MAX_VALUE matches no LENS_FACING constant, so lensFacingName turns it into "UNKNOWN".
     */
    fun getLensFacing(cameraInfo: Camera2CameraInfo) =
        cameraInfo.getCameraCharacteristic(CameraCharacteristics.LENS_FACING) ?: Int.MAX_VALUE

    fun getHardwareLevel(cameraInfo: Camera2CameraInfo) =
        CameraHardwareLevel.fromValue(
            cameraInfo.getCameraCharacteristic(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
                ?: Int.MAX_VALUE
        )

    fun getAfModes(cameraInfo: Camera2CameraInfo) =
        cameraInfo.getCameraCharacteristic(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES)?.toList() ?: emptyList()

    fun getRequestCapabilities(cameraInfo: Camera2CameraInfo) =
        cameraInfo.getCameraCharacteristic(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES)
            ?.toList() ?: emptyList()

    fun getOutputSizes(cameraInfo: Camera2CameraInfo, imageFormat: Int): List<Size> {
        val configMap = cameraInfo.getCameraCharacteristic(
            CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP
        ) ?: return emptyList()
        // Checks outputFormats before calling getOutputSizes, so a format the camera cannot output
        // gives an empty list.
        return if (configMap.outputFormats.contains(imageFormat)) {
            configMap.getOutputSizes(imageFormat).toList()
        } else {
            emptyList()
        }
    }

    fun getPreviewSizes(cameraInfo: Camera2CameraInfo) =
        cameraInfo.getCameraCharacteristic(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            ?.getOutputSizes(SurfaceTexture::class.java)
            ?.toList()
            ?: emptyList()

    fun isSupportedHardwareLevel(hardwareLevel: CameraHardwareLevel): Boolean =
        listOf(
            CameraHardwareLevel.LEGACY,
            CameraHardwareLevel.LIMITED,
            CameraHardwareLevel.FULL,
            CameraHardwareLevel.LEVEL_3
        ).contains(hardwareLevel)

    /**
     * LEGACY never qualifies; LIMITED qualifies only if BURST_CAPTURE is listed.
     */
    fun isManualControlSupported(
        hardwareLevel: CameraHardwareLevel,
        cameraCapabilitiesList: List<Int>
    ): Boolean =
        listOf(
            CameraHardwareLevel.FULL,
            CameraHardwareLevel.LEVEL_3
        ).contains(hardwareLevel) || (hardwareLevel == CameraHardwareLevel.LIMITED &&
                cameraCapabilitiesList.contains(
                    CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BURST_CAPTURE
                ))

    /**
     * Tolerates dimensions padded to a multiple of 16. For 1920x1088 at 16/9, both sides divide by
     * 16, so 1072 (1088 minus 16) projects to 1905.78, inside 1904..1936, and the size matches.
     */
    private fun matchesAspectRatio(targetSize: Size, targetAspectRatio: Rational): Boolean {
        val width = targetSize.width
        val height = targetSize.height
        val invertedRatio = Rational(targetAspectRatio.denominator, targetAspectRatio.numerator)

        // When both sides are multiples of 16, either one may be the padded side, so each is tried
        // after shrinking it by 16. The second test uses the inverted ratio because it projects
        // from the width.
        return if (width % 16 == 0 && height % 16 == 0) {
            max(0, height - 16).fitsAspectRatio(width, targetAspectRatio) ||
                    max(0, width - 16).fitsAspectRatio(height, invertedRatio)
        } else if (width % 16 == 0) {
            height.fitsAspectRatio(width, targetAspectRatio)
        } else if (height % 16 == 0) {
            width.fitsAspectRatio(height, invertedRatio)
        } else {
            false
        }
    }

    /**
     * Projects the receiver through the ratio and accepts when the result lies strictly between
     * targetSize minus 16 (floored at 0) and targetSize plus 16. The other side must itself be a
     * multiple of 16.
     */
    private fun Int.fitsAspectRatio(targetSize: Int, targetAspectRatio: Rational): Boolean {
        if (targetSize % 16 != 0) {
            return false
        }
        val calculateTargetSize: Double =
            (this * targetAspectRatio.numerator) / targetAspectRatio.denominator.toDouble()
        return calculateTargetSize > max(0, targetSize - 16) &&
                calculateTargetSize < targetSize + 16
    }

    fun lensFacingName(lensFacing: Int) =
        when (lensFacing) {
            CameraMetadata.LENS_FACING_FRONT -> "FRONT"
            CameraMetadata.LENS_FACING_BACK -> "BACK"
            CameraMetadata.LENS_FACING_EXTERNAL -> "EXTERNAL"
            else -> "UNKNOWN"
        }

    /**
     * The limit compares areas, not sides, so 4000x500 (2000000) is kept under a 1920x1080
     * maximum. Returns null when nothing qualifies.
     */
    fun findBestSize(
        supportedSizes: List<Size>,
        maxSize: Size,
        targetAspectRatio: Rational
    ): Size? {
        return supportedSizes
            .sortedWith(SizeAreaComparator())
            .filter { targetSize -> targetSize.area() <= maxSize.area() }
            .firstOrNull { targetSize -> isUsableSize(targetSize, targetAspectRatio) }
    }

    fun containsSize(supportedSizes: List<Size>, targetSize: Size): Boolean {
        return supportedSizes.contains(targetSize)
    }

    fun firstSupportedSize(
        supportedSizes: List<Size>,
        prioritizedTargetSizes: List<Size>
    ): Size? {
        // The order of prioritizedTargetSizes decides the result. Size equality compares width and
        // height.
        return prioritizedTargetSizes.firstOrNull { preferredSize ->
            supportedSizes.contains(preferredSize)
        }
    }

    fun createFocusModeSupport(supportedFocusModes: List<Int>): FocusModeSupport {
        return FocusModeSupport(supportedFocusModes)
    }

    /**
     * Reads the characteristics again on each call instead of reusing a FocusModeSupport.
     */
    fun supportsAfMode(mode: Int, cameraInfo: Camera2CameraInfo): Boolean = getAfModes(cameraInfo)
        .contains(mode)

    fun hasCamera(context: Context) =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)

    fun isFlashAvailable(cameraInfo: Camera2CameraInfo): Boolean {
        // A camera that does not report FLASH_INFO_AVAILABLE counts as having no flash.
        return cameraInfo.getCameraCharacteristic(CameraCharacteristics.FLASH_INFO_AVAILABLE) ?: false
    }
}
