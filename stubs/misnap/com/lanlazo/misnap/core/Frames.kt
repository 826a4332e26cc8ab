// Stand-in: the capture SDK's camera frame types and byte helpers (outside code no registry
// serves).
package com.lanlazo.misnap.core

import android.util.Size
import java.nio.ByteBuffer

interface Frame {
    val imageSize: Size
    val imageFormat: Int
    val rotationDegrees: Int
    val imageBytes: ByteArray

    fun close()
}

interface FrameImage {
    val format: Int
    val width: Int
    val height: Int
    val planes: Array<Plane>

    interface Plane {
        val byteBuffer: ByteBuffer
        val rowStride: Int
        val pixelStride: Int
    }
}

object FrameUtil {
    // YUV_420_888 planes (Y, U, V, each with its own strides) to NV21: all Y, then V and U interleaved.
    fun yuv420ToNv21(image: FrameImage): ByteArray {
        val (y, u, v) = image.planes
        val out = ByteArray(image.width * image.height * 3 / 2)
        var pos = 0
        for (row in 0 until image.height) for (col in 0 until image.width) {
            out[pos++] = y.byteBuffer.get(row * y.rowStride + col * y.pixelStride)
        }
        for (row in 0 until image.height / 2) for (col in 0 until image.width / 2) {
            out[pos++] = v.byteBuffer.get(row * v.rowStride + col * v.pixelStride)
            out[pos++] = u.byteBuffer.get(row * u.rowStride + col * u.pixelStride)
        }
        return out
    }

    // The first byte of each pixel, skipping rowPadding bytes after each row. With no padding and
    // one byte per pixel the data is already packed, and all remaining bytes are returned (JPEG).
    fun stripChannelPadding(buffer: ByteBuffer, width: Int, height: Int, rowPadding: Int, pixelStride: Int): ByteArray {
        val source = buffer.duplicate()
        if (rowPadding == 0 && pixelStride == 1) {
            return ByteArray(source.remaining()).also { source.get(it) }
        }
        val rowStride = width * pixelStride + rowPadding
        return ByteArray(width * height) { source.get(source.position() + it / width * rowStride + it % width * pixelStride) }
    }
}
