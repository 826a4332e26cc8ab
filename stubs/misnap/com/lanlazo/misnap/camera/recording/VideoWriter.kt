// Stand-in: the capture SDK's video encoder (a native/device part). It has no encoder, so it
// offers no input surface and writes nothing; ending the stream is all it records.
package com.lanlazo.misnap.camera.recording

import android.view.Surface
import com.lanlazo.misnap.core.MiSnapSettings

class VideoWriter(videoSettings: MiSnapSettings.Camera.VideoRecord, outputPath: String) {
    val inputSurface: Surface? = null
    private var finished = false

    fun hasStreamFinished() = finished

    fun writeVideo(endOfStream: Boolean) {
        if (endOfStream) finished = true
    }
}
