package com.lanlazo.misnap.document

import android.graphics.Point
import android.util.Size
import com.lanlazo.misnap.core.ExtractedDataCorners
import com.lanlazo.misnap.core.MiSnapSettings
import com.lanlazo.misnap.core.MibiData
import com.lanlazo.misnap.core.MiSnapSettings.Analysis.Document.Advanced.DocType
import com.lanlazo.misnap.document.MiSnapDocumentAnalyzer.Result.Processed.DocumentCheck
import com.lanlazo.misnap.document.internal.BaseDocument
import com.lanlazo.misnap.document.internal.CoreFlowIqaResults
import com.lanlazo.misnap.document.internal.SpikeNormalizer
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt
import org.json.JSONObject

/**
 * Runs the per-frame document checks and reports a summary of misses and skips to the bound
 * session.
 */
internal class DocumentFrameAnalyzer(private val settings: MiSnapSettings.Analysis.Document, private val useIqaNormalizers: Boolean) {

    private val docType = DocumentAnalysisSettings.requireDocType(settings.advanced)
    // UXP events accumulated for the current sequence of frames and the last reported ones
    private var generalUxp = JSONObject()
    private var previousUxp = JSONObject()
    // Failed and skipped checks observed since the last report
    private var failures = JSONObject()
    private var skippedChecks = mutableListOf<String>()

    private val session: MibiData.Session = MibiData.bindSession()

    private val sharpnessNormalizer: SpikeNormalizer by lazy {
        SpikeNormalizer(
            DocumentAnalysisSettings.getMinSharpness(settings.advanced),
            2)
    }

    private val noGlareNormalizer: SpikeNormalizer by lazy {
        SpikeNormalizer(
            DocumentAnalysisSettings.getMinNoGlare(settings.advanced),
            2)
    }

    /**
     * Requires at least four corner points and two glare box points, or indexing throws.
     */
    fun analyze(coreFlowIqaResults: CoreFlowIqaResults, frameMetadata: FrameMetadata): FrameAnalysisResult {
        // `passed` collects the checks that passed, and misses are recorded in `failures` under a
        // short key.
        val passed = mutableListOf<DocumentCheck>()
        val skipped = mutableListOf<DocumentCheck>()
        val fourCorners = coreFlowIqaResults.fourCorners.toCornersArray()

        // expand the two points of the glare bounding box into four corners
        val glareBox = coreFlowIqaResults.glareBoundingBox.toCornersArray()
        // Two points (x0,y0),(x1,y1) become (x0,y1),(x1,y1),(x1,y0),(x0,y0); for example
        // (10,20),(50,80) gives (10,80),(50,80),(50,20),(10,20).
        val glareBoundingBox = arrayOf(
            intArrayOf(glareBox[0][0], glareBox[1][1]),
            intArrayOf(glareBox[1][0], glareBox[1][1]),
            intArrayOf(glareBox[1][0], glareBox[0][1]),
            intArrayOf(glareBox[0][0], glareBox[0][1]))

        val cornerAspectRatio = cornerAspectRatio(fourCorners)

        val passed4Corner = coreFlowIqaResults.fourCornerConfidence >= DocumentAnalysisSettings.getCornerConfidence(settings.advanced)
        val passedAspectRatio = isWithinIdAspectRatio(docType, cornerAspectRatio, frameMetadata.isIdAligned)

        // Corner confidence and aspect ratio share one check, so both must pass, while each miss
        // is recorded under its own key.
        if (passed4Corner && passedAspectRatio) {
            passed.add(DocumentCheck.IS_WITHIN_MIN_FOUR_CORNER_CONFIDENCE)
        } else {
            if (!passed4Corner) {
                failures.put("DAIFC", coreFlowIqaResults.fourCornerConfidence)
            }
            if (!passedAspectRatio) {
                failures.put("DAIAR", cornerAspectRatio)
            }
        }

        // Order matters: padding, fill, skew, rotation and corner confidence must be in `passed`
        // before checkBrightness asks hasRequiredChecks().
        checkPadding(coreFlowIqaResults, passed, frameMetadata.paddingTarget)
        checkHorizontalFill(coreFlowIqaResults, passed, frameMetadata.isIdAligned)
        checkSkewAngle(coreFlowIqaResults, passed)
        checkRotationAngle(coreFlowIqaResults, passed)
        checkBrightness(coreFlowIqaResults, passed, skipped)
        checkContrast(coreFlowIqaResults, passed)
        checkSolidBackground(coreFlowIqaResults, passed)
        checkSharpness(coreFlowIqaResults, passed, skipped)
        checkNoGlare(coreFlowIqaResults, passed, skipped)
        checkByDocType(coreFlowIqaResults, passed, skipped)

        // Runs once per frame, so the failures and skips of this frame are reported and reset
        // together.
        logAndRotateUxp()

        return FrameAnalysisResult(passed, skipped,
            fourCorners,
            glareBoundingBox,
            coreFlowIqaResults.documentOcr.toMrz(),
            toExtractedDataCorners(coreFlowIqaResults.documentOcr))
    }

    private fun checkSolidBackground(coreFlowIqaResults: CoreFlowIqaResults, passed: MutableList<DocumentCheck>) {
        if (coreFlowIqaResults.solidBackgroundConfidence >=
            DocumentAnalysisSettings.getMinBusyBackground(settings.advanced)) {
            passed.add(DocumentCheck.IS_WITHIN_MAX_BUSY_BACKGROUND)
        } else {
            failures.put("DAIBC", coreFlowIqaResults.solidBackgroundConfidence)
        }
    }

    private fun checkContrast(coreFlowIqaResults: CoreFlowIqaResults, passed: MutableList<DocumentCheck>) {
        if (coreFlowIqaResults.contrastConfidence >=
            DocumentAnalysisSettings.getMinContrast(settings.advanced)) {
            passed.add(DocumentCheck.IS_WITHIN_MIN_CONTRAST)
        } else {
            failures.put("DAICC", coreFlowIqaResults.contrastConfidence)
        }
    }

    private fun checkSkewAngle(coreFlowIqaResults: CoreFlowIqaResults, passed: MutableList<DocumentCheck>) {
        if (coreFlowIqaResults.skewAngle <=
            DocumentAnalysisSettings.getMaxAngle(settings.advanced)
        ) {
            passed.add(DocumentCheck.IS_WITHIN_MAX_SKEW_ANGLE)
        } else {
            failures.put("DAISA", coreFlowIqaResults.skewAngle)
        }
    }

    private fun checkRotationAngle(coreFlowIqaResults: CoreFlowIqaResults, passed: MutableList<DocumentCheck>) {
        if (coreFlowIqaResults.rotationAngle <=
            DocumentAnalysisSettings.getMaxAngle(settings.advanced)
        ) {
            passed.add(DocumentCheck.IS_WITHIN_MAX_ROTATION_ANGLE)
        } else {
            failures.put(
                "DAIRA",
                coreFlowIqaResults.rotationAngle
            )
        }
    }

    private fun checkPadding(coreFlowIqaResults: CoreFlowIqaResults, passed: MutableList<DocumentCheck>, paddingTarget: Size) {
        // The setting is in thousandths of the shorter target side; 1920x1080 with 50 gives 1080 *
        // 0.05 = 54, truncated by toInt().
        val minPadding = min(paddingTarget.height, paddingTarget.width) * (DocumentAnalysisSettings.getMinPadding(settings.advanced) / 1000.0f)

        if (coreFlowIqaResults.padding >= minPadding.toInt()) {
            passed.add(DocumentCheck.IS_WITHIN_MIN_PADDING)
        } else {
            failures.put("DAIMP", coreFlowIqaResults.padding)
        }
    }

    /**
     * Check horizontal fill against minimum allowable.
     *
     * The minValue used depends on whether the ID is aligned with the edges of the frame.
     */
    private fun checkHorizontalFill(coreFlowIqaResults: CoreFlowIqaResults, passed: MutableList<DocumentCheck>, idIsAligned: Boolean) {
        // An ID aligned with the frame edges and one that is not each use their own minimum fill.
        val minValue = if (idIsAligned) {
            DocumentAnalysisSettings.getMinHorizontalFillAligned(settings.advanced)
        } else {
            DocumentAnalysisSettings.getMinHorizontalFillUnaligned(settings.advanced)
        }
        if (coreFlowIqaResults.horizontalFill >= minValue) {
            passed.add(DocumentCheck.IS_WITHIN_MIN_HORIZONTAL_FILL)
        } else {
            failures.put("DAIMF", coreFlowIqaResults.horizontalFill)
        }
    }

    private fun checkBrightness(coreFlowIqaResults: CoreFlowIqaResults, passed: MutableList<DocumentCheck>, skipped: MutableList<DocumentCheck>) {
        // if the average brightness value was not found, skip these checks
        if (coreFlowIqaResults.brightness != Int.MIN_VALUE && passed.hasRequiredChecks()) { // they are also skipped unless all the required geometry checks passed
            // The upper bound is strict, while the lower bound below accepts equality.
            if (coreFlowIqaResults.brightness < DocumentAnalysisSettings.getMaxBrightness(settings.advanced)) {
                passed.add(DocumentCheck.IS_WITHIN_MAX_BRIGHTNESS)
            } else {
                failures.put("DAIXB", coreFlowIqaResults.brightness)
            }

            if (coreFlowIqaResults.brightness >= DocumentAnalysisSettings.getMinBrightness(settings.advanced)) {
                passed.add(DocumentCheck.IS_WITHIN_MIN_BRIGHTNESS)
            } else {
                failures.put("DAIMB", coreFlowIqaResults.brightness)
            }
        } else {
            skipped.add(DocumentCheck.IS_WITHIN_MAX_BRIGHTNESS)
            skipped.add(DocumentCheck.IS_WITHIN_MIN_BRIGHTNESS)
            skippedChecks.add("DAIMB")
            skippedChecks.add("DAIXB")
        }
    }

    private fun checkSharpness(coreFlowIqaResults: CoreFlowIqaResults, passed: MutableList<DocumentCheck>, skipped: MutableList<DocumentCheck>) {
        // if the sharpness value was not found, skip this check
        if (coreFlowIqaResults.sharpness == Int.MIN_VALUE) {
            skipped.add(DocumentCheck.IS_WITHIN_MIN_SHARPNESS)
            skippedChecks.add("DAISC")
        } else {
            val sharpness = coreFlowIqaResults.sharpness
            val rawthresholdPass: Boolean = sharpness >= DocumentAnalysisSettings.getMinSharpness(settings.advanced)
            // With normalizers, isSpike is evaluated only for values at or above the threshold,
            // since && short-circuits.
            if (if (!useIqaNormalizers) rawthresholdPass else rawthresholdPass && !sharpnessNormalizer.isSpike(sharpness)) {
                passed.add(DocumentCheck.IS_WITHIN_MIN_SHARPNESS)
            } else {
                failures.put("DAISC", coreFlowIqaResults.sharpness)
            }
        }
    }

    private fun checkNoGlare(coreFlowIqaResults: CoreFlowIqaResults, passed: MutableList<DocumentCheck>, skipped: MutableList<DocumentCheck>) {
        if (coreFlowIqaResults.noGlareConfidence == Int.MIN_VALUE) {
            skipped.add(DocumentCheck.IS_WITHIN_MAX_GLARE)
            skippedChecks.add("DAIGC")
        } else {
            val noGlare = coreFlowIqaResults.noGlareConfidence
            val rawthresholdPass = noGlare >= DocumentAnalysisSettings.getMinNoGlare(settings.advanced)
            // Without normalizers only the threshold applies, and a miss falls through to the
            // failure record.
            if (!useIqaNormalizers) {
                if (rawthresholdPass) {
                    passed.add(DocumentCheck.IS_WITHIN_MAX_GLARE)
                    return
                }
            }
            else {
                // a spike in the no-glare value skips this check
                val isNormalizedGlare = noGlareNormalizer.isSpike(noGlare)
                if (isNormalizedGlare) {
                    skipped.add(DocumentCheck.IS_WITHIN_MAX_GLARE)
                    skippedChecks.add("DAIGC")
                    return
                }
                if (rawthresholdPass && !isNormalizedGlare) {
                    passed.add(DocumentCheck.IS_WITHIN_MAX_GLARE)
                    return
                }
            }

            // Reached only when the value is below the threshold and no spike was reported.
            failures.put("DAIGC", coreFlowIqaResults.noGlareConfidence)
        }
    }

    private fun checkByDocType(coreFlowIqaResults: CoreFlowIqaResults, passed: MutableList<DocumentCheck>, skipped: MutableList<DocumentCheck>) {
        when (docType) {
            DocType.CHECK_FRONT -> checkFrontMrz(coreFlowIqaResults, passed, skipped)
            DocType.CHECK_BACK -> checkBackMrz(coreFlowIqaResults, passed, skipped)
            else -> checkDefaultMrz(coreFlowIqaResults, passed, skipped)
        }
    }

    private fun checkFrontMrz(coreFlowIqaResults: CoreFlowIqaResults, passed: MutableList<DocumentCheck>, skipped: MutableList<DocumentCheck>) {
        if (coreFlowIqaResults.mrzConfidence == Int.MIN_VALUE) {
            skipped.add(DocumentCheck.IS_WITHIN_MIN_EXTRACTION_CONFIDENCE)
            skippedChecks.add("DAIMC")
        } else {
            // The check front passes extraction confidence whenever a value was found, whatever
            // its size.
            passed.add(DocumentCheck.IS_WITHIN_MIN_EXTRACTION_CONFIDENCE)
        }

        // The front of a check is recognized by its printed check fields
        if (coreFlowIqaResults.documentOcr.hasCheckFields()) {
            passed.add(DocumentCheck.IS_CORRECT_DOCUMENT)
        } else {
            failures.put("DAIPM", "")
        }
    }

    // The back of a check is rejected when a confident MRZ comes with printed check fields
    private fun checkBackMrz(coreFlowIqaResults: CoreFlowIqaResults, passed: MutableList<DocumentCheck>, skipped: MutableList<DocumentCheck>) {
        if (coreFlowIqaResults.mrzConfidence == Int.MIN_VALUE) {
            skipped.add(DocumentCheck.IS_WITHIN_MIN_EXTRACTION_CONFIDENCE)
            skippedChecks.add("DAIMC")
        } else {
            passed.add(DocumentCheck.IS_WITHIN_MIN_EXTRACTION_CONFIDENCE)
        }

        // A missing confidence (Int.MIN_VALUE) fails this comparison unless the threshold is also
        // Int.MIN_VALUE, so the document counts as correct.
        val passedMrzConfidence = coreFlowIqaResults.mrzConfidence >= DocumentAnalysisSettings.getMrzConfidence(settings.advanced)
        if (passedMrzConfidence && coreFlowIqaResults.documentOcr.hasCheckFields()) {
            if (passedMrzConfidence) {
                failures.put("DAIMC", coreFlowIqaResults.mrzConfidence)
            }
            if (coreFlowIqaResults.documentOcr.hasCheckFields()) {
                failures.put("DAIPM", "")
            }
        } else {
            passed.add(DocumentCheck.IS_CORRECT_DOCUMENT)
        }
    }

    private fun checkDefaultMrz(coreFlowIqaResults: CoreFlowIqaResults, passed: MutableList<DocumentCheck>, skipped: MutableList<DocumentCheck>) {
        // this is not a check, do not fail this check for not having specific checks
        passed.add(DocumentCheck.IS_CORRECT_DOCUMENT)

        // Non-MRZ document types pass extraction confidence whenever a value was found; only MRZ
        // types are held to the threshold.
        if (coreFlowIqaResults.mrzConfidence == Int.MIN_VALUE) {
            skipped.add(DocumentCheck.IS_WITHIN_MIN_EXTRACTION_CONFIDENCE)
            skippedChecks.add("DAIMC")
        } else if (docType.isMrzDocument && coreFlowIqaResults.mrzConfidence < DocumentAnalysisSettings.getMrzConfidence(settings.advanced)) {
            failures.put("DAIMC", coreFlowIqaResults.mrzConfidence)
        } else {
            passed.add(DocumentCheck.IS_WITHIN_MIN_EXTRACTION_CONFIDENCE)
        }
    }

    private fun BaseDocument.hasCheckFields(): Boolean {
        if (this !is BaseDocument.Check) {
            return false
        }
        // One non-empty field is enough; documents other than BaseDocument.Check never have check
        // fields.
        return accountNumber.isNotEmpty() || checkNumber.isNotEmpty() || routingTransit.isNotEmpty()
    }

    /**
     * Submit accumulated UXP events.
     *
     * Events are reported only when they differ from the previously reported ones.
     */
    private fun logAndRotateUxp() {
        // Attach the accumulated failures and skipped checks
        generalUxp.put("Failed", failures.toString())
        generalUxp.put("Skipped", skippedChecks.joinToString())
        // Restart for any observed UXP events during next sequence of frames
        failures = JSONObject()
        skippedChecks = mutableListOf()

        // Report events if this sequence differs from previous sequence.
        if (!uxpEquals(generalUxp, previousUxp)) {
            // previousUxp then holds this same object, so generalUxp must be replaced, not reused,
            // or later writes would change the copy kept for comparison. When nothing changed,
            // generalUxp is kept as is.
            session.addUxpEvent("FDCAF", generalUxp.toString())
            // Keep copy of last reported events for comparison with next.
            previousUxp = generalUxp
            // Restart accumulating general UXP
            generalUxp = JSONObject()
        }
    }

    // Two UXP objects are equal when they hold the same keys with equal values
    private fun uxpEquals(uxp1: JSONObject, uxp2: JSONObject): Boolean {
        if (uxp1.length() != uxp2.length()) {
            return false
        }
        val keys: Iterator<*> = uxp1.keys()
        while (keys.hasNext()) {
            val key = keys.next() as String
            if (!uxp2.has(key) || uxp1.get(key) != uxp2.get(key)) {
                return false
            }
        }
        return true
    }

    /**
     * Needs four corners in order around the document, so that sides 0-1 and 2-3 face each other,
     * as do 1-2 and 0-3.
     */
    private fun cornerAspectRatio(fourCorners: Array<IntArray>): Double {
        val l1 = (fourCorners[1][0] - fourCorners[0][0]).toDouble().pow(2) + (fourCorners[1][1] - fourCorners[0][1]).toDouble().pow(2)
        val l2 = (fourCorners[2][0] - fourCorners[1][0]).toDouble().pow(2) + (fourCorners[2][1] - fourCorners[1][1]).toDouble().pow(2)
        val l3 = (fourCorners[3][0] - fourCorners[2][0]).toDouble().pow(2) + (fourCorners[3][1] - fourCorners[2][1]).toDouble().pow(2)
        val l4 = (fourCorners[3][0] - fourCorners[0][0]).toDouble().pow(2) + (fourCorners[3][1] - fourCorners[0][1]).toDouble().pow(2)

        // Each side length gets +1 so coinciding corners never divide by zero. A 149 by 99
        // rectangle gives ((150 + 150) / 2) / ((100 + 100) / 2) = 1.5; four equal points give 1.0.
        return (sqrt(l1) + 1 + (sqrt(l3) + 1)) / 2 / ((sqrt(l2) + 1 + (sqrt(l4) + 1)) / 2)
    }

    private fun toExtractedDataCorners(document: BaseDocument): ExtractedDataCorners? {
        return when (document) {
            is BaseDocument.ExtendedMrz -> extractedDataCorner(document)
            else -> null
        }
    }

    private fun extractedDataCorner(document: BaseDocument.ExtendedMrz): ExtractedDataCorners {
        // Empty character corners give an empty ExtractedDataCorners, while documents that are not
        // ExtendedMrz give null.
        return ExtractedDataCorners(if (document.optionalData1CharCorners.isNotEmpty()) {
            document.optionalData1CharCorners.map { point ->
                point.toCornersArray()
            }.toTypedArray()
        } else {
            arrayOf()
        })
    }

    private fun Array<Point>.toCornersArray(): Array<IntArray> {
        // Each Point becomes an [x, y] pair, and an empty array gives an empty result.
        val result = Array(size) { IntArray(0) }

        for (i in result.indices) {
            result[i] = intArrayOf(0, 0)
        }

        for (i in indices) {
            result[i][0] = this[i].x
            result[i][1] = this[i].y
        }

        return result
    }

    companion object {
        fun isWithinIdAspectRatio(
            docType: DocType, aspectRatio: Double,
            idAspectRatioLandscape: Boolean
        ): Boolean {
            // Only ID_FRONT and ID_BACK are tested; every other type always passes.
            return if (docType != DocType.ID_FRONT && docType != DocType.ID_BACK) {
                true // not an ID, so this check is not applicable
            } else {
                // test that aspectRatio is close to 1.493:1, allowing a margin around it
                val idAspectRatio = 1.493
                val tolerance = 0.205
                // Landscape accepts 1.288 to 1.698 (1.493 ± 0.205), and portrait accepts about
                // 0.465 to 0.875 around 1 / 1.493 ≈ 0.670.
                val cornerWidth = if (idAspectRatioLandscape) idAspectRatio else 1 / idAspectRatio
                Math.abs(cornerWidth - aspectRatio) <= tolerance
            }
        }
    }
}
