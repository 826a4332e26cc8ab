// Stand-in: the capture SDK's GL frame renderer (a native/device part); it has no texture and
// draws nothing.
package com.lanlazo.misnap.camera.recording.render

class FrameRenderer {
    fun textureId() = 0

    fun draw(transform: FloatArray, width: Int, height: Int, rotationDegrees: Float) {}
}
