/*
 * Wraps a CameraX ImageProxy as a Frame, reading its pixels into a byte array when the frame is
 * built and keeping the proxy so close() can release it. YUV_420_888 images go through the
 * mapper's FrameImage view into FrameUtil.yuv420ToNv21 and are reported as NV21. JPEG plane data
 * goes through FrameUtil.stripChannelPadding, and other formats get an empty array.
 */
package com.lanlazo.misnap.camera.frameproducers

import android.graphics.ImageFormat
import android.util.Size

import androidx.camera.core.ImageProxy

import com.lanlazo.misnap.core.Frame
import com.lanlazo.misnap.core.FrameUtil

import java.nio.ByteBuffer

private data class CameraFrame internal constructor(
    override val imageSize: Size,
    override val imageFormat: Int,
    override val rotationDegrees: Int,
    override val imageBytes: ByteArray,
    private val imageProxy: ImageProxy?,
) : Frame {
    override fun close() {
        // A null proxy leaves nothing to release, so close() does nothing then.
        imageProxy?.close()
    }

    internal constructor(imageProxy: ImageProxy) : this(
        imageSize = Size(imageProxy.width, imageProxy.height),
        // YUV_420_888 images are handed on as NV21 bytes
        imageFormat = if (imageProxy.format == ImageFormat.YUV_420_888) {
            ImageFormat.NV21
        } else {
            imageProxy.format
        },
        rotationDegrees = imageProxy.imageInfo.rotationDegrees,
        imageBytes = when (imageProxy.format) {
            // The reported format has to match this branch, so NV21 is chosen above for the same
            // YUV case.
            ImageFormat.YUV_420_888 -> FrameUtil.yuv420ToNv21(toFrameImage(imageProxy))
            ImageFormat.JPEG -> {
                val byteBuffer: ByteBuffer = imageProxy.planes[0].buffer
                FrameUtil.stripChannelPadding(
                    byteBuffer,
                    imageProxy.width,
                    imageProxy.height,
                    0,
                    1,
                )
            }
            else -> ByteArray(0)
        },
        imageProxy = imageProxy,
    )
}
