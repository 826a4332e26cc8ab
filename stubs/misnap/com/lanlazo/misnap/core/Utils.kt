// Stand-in: the capture SDK's small helpers (outside code no registry serves).
package com.lanlazo.misnap.core

import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Looper
import android.view.Display
import androidx.lifecycle.MutableLiveData

object LiveDataUtil {
    // Set at once on the main thread, posted to it from any other.
    fun <T> updateValue(liveData: MutableLiveData<T>, value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) liveData.value = value else liveData.postValue(value)
    }
}

object OrientationUtil {
    // The default display's rotation from its natural orientation: 0, 90, 180 or 270 degrees.
    fun getDegreeRotationFromNaturalOrientation(context: Context): Float =
        (context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager).getDisplay(Display.DEFAULT_DISPLAY).rotation * 90f

    // Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE.
    fun getDeviceCurrentBasicOrientation(context: Context): Int = context.resources.configuration.orientation

    // A document held the way the device is held lies along the image unless the image is turned
    // a quarter; one held the other way, only if it is.
    fun isDocumentAlignedWithImage(deviceOrientation: Int, documentOrientation: Int, imageRotationDegrees: Int): Boolean =
        (deviceOrientation == documentOrientation) == (imageRotationDegrees % 180 == 0)
}

object ValidationUtil {
    fun isNumeric(value: String): Boolean = value.isNotEmpty() && value.all { it in '0'..'9' }
}
