// Stand-in: the capture SDK's EGL recorder parts (a native/device part). They hold no EGL state
// and draw nothing.
package com.lanlazo.misnap.camera.recording.egl

import android.opengl.EGLContext

object EglContextProvider {
    fun sharedContext(): EGLContext? = null
}

class EglCore(sharedContext: EGLContext?) {
    fun release() {}

    fun terminate() {}
}

// surface is a Surface or a SurfaceTexture.
class EglWindowSurface(eglCore: EglCore, surface: Any?) {
    fun makeCurrent() {}

    fun swapBuffers() {}

    fun setPresentationTime(nanos: Long) {}

    fun width() = 0

    fun height() = 0

    fun release() {}
}
