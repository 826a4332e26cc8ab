/*
 * A Frame built from given values whose close() only runs the supplied callback, so callers can
 * see when a frame is released.
 */
package com.lanlazo.misnap.camera.frameproducers

import android.util.Size

import com.lanlazo.misnap.core.Frame

private data class TestFrame(
    override val imageSize: Size,
    override val imageFormat: Int,
    override val rotationDegrees: Int,
    override val imageBytes: ByteArray,
    private val closeCallBack: () -> Unit,
) : Frame {

    override fun close() {
        closeCallBack()
    }
}
