// Stand-in: CameraX's Camera2CameraInfo under the obfuscated name CameraCapabilityUtils uses, with
// getCameraCharacteristic renamed b; each call goes to the real class.
package t

import android.hardware.camera2.CameraCharacteristics
import androidx.camera.camera2.interop.Camera2CameraInfo

class j_2(private val info: Camera2CameraInfo) {
    fun <T> b(key: CameraCharacteristics.Key<T>): T? = info.getCameraCharacteristic(key)
}
