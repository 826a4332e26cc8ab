// Stand-in: the capture SDK's native MRZ detector, which is not to be had: it detects nothing.
package com.lanlazo.misnap.detector

import com.lanlazo.misnap.core.Frame

class MiSnapDocumentDetector(license: String, detectorTypes: Array<DetectorType>) {
    enum class DetectorType { MRZ_DETECTOR }

    enum class Detections { MRZ_1LINE, MRZ_3LINE }

    sealed class Result {
        class Processed(val detections: List<Detections>) : Result()

        class Failure : Result()
    }

    fun findDetections(frame: Frame, fourCorners: Array<IntArray>, rotation: Int): Result = Result.Processed(emptyList())
}
