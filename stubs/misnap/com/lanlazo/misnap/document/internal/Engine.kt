// Stand-in: what the capture SDK's native document engine hands DocumentFrameAnalyzer (its image
// quality results and the document it read). The engine is not to be had; nothing here creates
// these.
package com.lanlazo.misnap.document.internal

import android.graphics.Point
import com.lanlazo.misnap.core.Mrz

internal class CoreFlowIqaResults(
    val fourCorners: Array<Point>,
    val glareBoundingBox: Array<Point>,
    val fourCornerConfidence: Int,
    val padding: Int,
    val horizontalFill: Int,
    val skewAngle: Int,
    val rotationAngle: Int,
    val brightness: Int,
    val contrastConfidence: Int,
    val solidBackgroundConfidence: Int,
    val sharpness: Int,
    val noGlareConfidence: Int,
    val mrzConfidence: Int,
    val documentOcr: BaseDocument,
)

internal sealed class BaseDocument {
    class Check(val accountNumber: String, val checkNumber: String, val routingTransit: String) : BaseDocument()

    class ExtendedMrz(val mrz: Mrz, val optionalData1CharCorners: Array<Array<Point>>) : BaseDocument()

    fun toMrz(): Mrz? = (this as? ExtendedMrz)?.mrz
}

// The engine's spike filter is not known here: no value counts as a spike.
internal class SpikeNormalizer(threshold: Int, window: Int) {
    fun isSpike(value: Int) = false
}
