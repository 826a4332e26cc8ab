/*
 * Adapts a CameraX ImageProxy and its planes to the core FrameImage interfaces so that code such
 * as FrameUtil can read camera images. toFrameImage maps each plane through toPlane.
 */
package com.lanlazo.misnap.camera.frameproducers

import androidx.camera.core.ImageProxy

import com.lanlazo.misnap.core.FrameImage

import java.nio.ByteBuffer

fun toPlane(planeProxy: ImageProxy.PlaneProxy): FrameImage.Plane = createPlane(planeProxy)

private fun createPlane(planeProxy: ImageProxy.PlaneProxy) = object : FrameImage.Plane {
    // Holds the proxy's buffer reference, so reads depend on the proxy still being open.
    override val byteBuffer: ByteBuffer = planeProxy.buffer
    override val rowStride: Int = planeProxy.rowStride
    override val pixelStride: Int = planeProxy.pixelStride
}

fun toFrameImage(imageProxy: ImageProxy): FrameImage {
    return createFrameImage(imageProxy)
}

private fun createFrameImage(imageProxy: ImageProxy): FrameImage = object : FrameImage {
    override val format = imageProxy.format
    override val width = imageProxy.width
    override val height = imageProxy.height
    // Planes keep the proxy's order.
    override val planes = imageProxy.planes.map { planeProxy -> toPlane(planeProxy) }.toTypedArray()
}
