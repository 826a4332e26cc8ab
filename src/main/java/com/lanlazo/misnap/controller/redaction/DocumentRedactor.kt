package com.lanlazo.misnap.controller.redaction

import android.graphics.Rect
import com.lanlazo.misnap.controller.internal.ControllerResult
import com.lanlazo.misnap.controller.internal.DocumentResult
import com.lanlazo.misnap.core.DocumentData
import com.lanlazo.misnap.core.MiSnapSettings
import com.lanlazo.misnap.core.Mrz
import com.lanlazo.misnap.core.MrzData
import com.lanlazo.misnap.core.ValidationUtil
import com.lanlazo.misnap.document.DocumentAnalysisSettings
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

internal object DocumentRedactor {

    @JvmStatic
    public fun shouldRedact(result: ControllerResult, settings: MiSnapSettings): Boolean {
        // Only document results are ever redacted.
        if (result !is DocumentResult) return false

        val shouldRedactMrz = DocumentAnalysisSettings.shouldRedactOptionalData(settings.analysis.document)
        // Limiting redaction scope to Dutch passports and ID cards
        val isDutchPassportOrId = isDutchPassportOrId(result.extraction?.mrz)

        return shouldRedactMrz &&
            isDutchPassportOrId &&
            (hasNumericOptionalData(result) || needsIdRedaction(result) || isIdCard(result))
    }

    @JvmStatic
    public fun shouldRedactDocumentData(documentData: DocumentData, settings: MiSnapSettings): Boolean {
        val shouldRedactMrz = DocumentAnalysisSettings.shouldRedactOptionalData(settings.analysis.document)
        // Limiting redaction scope to Dutch passports and ID cards
        val isDutch = documentData.country == "NLD" &&
            (documentData.docType?.startsWith("P") == true || documentData.docType?.startsWith("I") == true)
        return shouldRedactMrz && isDutch && runCatching {
            // A value shorter than nine characters after whitespace is removed makes subSequence
            // throw, and runCatching turns that into false.
            ValidationUtil.isNumeric(documentData.optionalData1?.filterNot { it.isWhitespace() }?.subSequence(0, 9).toString())
        }.getOrDefault(false)
    }

    @JvmStatic
    public fun hasNumericOptionalData(result: DocumentResult): Boolean {
        // Limiting redaction scope to Dutch passports and ID cards
        if (!isDutchPassportOrId(result.extraction?.mrz)){
            return false
        }
        return runCatching {
            val optionalData = (result.extraction?.mrz as MrzData).optionalData1.filterNot { it.isWhitespace() }
            // substring(0, 9) throws when fewer than nine non-whitespace characters remain, so
            // short optional data counts as not numeric.
            ValidationUtil.isNumeric(optionalData.toString().substring(0, 9))
        }.getOrDefault(false)
    }

    @JvmStatic
    public fun collectRedactionRects(result: ControllerResult): List<Rect> {
        val rects = mutableListOf<Rect>()
        if (result !is DocumentResult) return rects

        // Without optional data corners, nothing is redacted even when shouldRedact is true.
        val corners = result.extraction?.extractedDataCorners?.optionalData1Corners ?: return rects

        // For an ID card, the strip rect is always added, along with either the bounding rects
        // (numeric data) or the padded rect (non-numeric data). When the data is shorter than nine
        // characters, both checks are false and only the strip is added.
        if (hasNumericOptionalData(result)) rects.addAll(corners.toBoundingRects())
        if (needsIdRedaction(result)) buildPaddedRect(result.points, corners)?.let { rects.add(it) }
        if (isIdCard(result)) buildStripRect(result.points, corners)?.let { rects.add(it) }

        return rects
    }

    /**
     * Replaces optional data 1 with asterisks, both in its own field and within the raw data.
     */
    @JvmStatic
    public fun redactDocumentData(extractedDocumentData: DocumentData): DocumentData {
        // Without optional data 1, the input is returned unchanged.
        val optional1 = extractedDocumentData.optionalData1 ?: return extractedDocumentData
        // Replaces entire data
        val newOptional1 = "*".repeat(optional1.length)
        // Every occurrence in the raw data is masked, and the string length is kept.
        val newRawData = extractedDocumentData.rawData?.replace(optional1, "*".repeat(optional1.length))
        return extractedDocumentData.copy(optionalData1 = newOptional1, rawData = newRawData)
    }

    private fun isDutchPassportOrId(mrzData: Mrz?): Boolean{
        return mrzData is MrzData &&
            mrzData.country == "NLD" &&
            (mrzData.documentCode.startsWith("P") || mrzData.documentCode.startsWith("I"))
    }

    @JvmStatic
    public fun redactMrz(mrz: Mrz): Mrz =
    if(mrz is MrzData)
        /**
         * copy keeps every other MRZ field. Only optional data 1 is masked, and its length is
         * kept.
         */
        mrz.copy(
            // Replaces entire data
            optionalData1 = "*".repeat(mrz.optionalData1.length)
        )
    else mrz

    /**
     * Converts an array of corner quadrilaterals into bounding rectangles.
     */
    private fun Array<Array<IntArray>>.toBoundingRects(): List<Rect> {
        if (isEmpty()) return emptyList()
        // One malformed quad throws and discards every rect, not just its own.
        return runCatching {
            this.map { corner ->
                val l = corner.minOf { it[0] }
                val t = corner.maxOf { it[1] }
                val r = corner.maxOf { it[0] }
                val b = corner.minOf { it[1] }
                Rect(l, t, r, b)
            }
        }.getOrDefault(emptyList())
    }

    /**
     * Checks whether the MRZ belongs to a Dutch ID card (document code starting with "I").
     */
    private fun isIdCard(result: DocumentResult): Boolean {
        // Limiting redaction scope to Dutch passports and ID cards
        if (!isDutchPassportOrId(result.extraction?.mrz)){
            return false
        }
        return runCatching {
            (result.extraction?.mrz as MrzData).documentCode.startsWith("I")
        }.getOrDefault(false)
    }

    /**
     * Checks whether the MRZ belongs to a Dutch ID card whose first nine
     * non-whitespace characters of optional data 1 are not numeric.
     */
    private fun needsIdRedaction(result: DocumentResult): Boolean {
        // Limiting redaction scope to Dutch passports and ID cards
        if (!isDutchPassportOrId(result.extraction?.mrz)){
            return false
        }
        return runCatching {
            val mrzData = result.extraction?.mrz as MrzData
            mrzData.documentCode.startsWith("I") &&
                !ValidationUtil.isNumeric(
                    mrzData.optionalData1.filterNot { it.isWhitespace() }.toString().substring(0, 9)
                )
        }.getOrDefault(false)
    }

    /**
     * Finds the index of the closest or furthest element relative to a target coordinate.
     *
     * @param target Target coordinate as [x, y]
     * @param points Array of elements where each element is coordinates as [x, y]
     * @param findClosest If true, finds the closest element; if false, finds the furthest
     * @param xAxis Indicates which coordinate in the point to use as the x-axis
     * @param yAxis Indicates which coordinate in the point to use as the y-axis
     * @return Index of the element closest or furthest to the target based on the findClosest flag
     */
    private fun findClosestIndex(target: IntArray, points: Array<IntArray>, findClosest: Boolean, xAxis: Int, yAxis: Int): Int {
        var closestIndex = 0
        // Float.MIN_VALUE is the smallest positive float, so in the furthest search any nonzero
        // distance replaces it; if every distance is zero, index 0 is returned.
        var minDistance = if (findClosest) Float.MAX_VALUE else Float.MIN_VALUE

        points.forEachIndexed { index, point ->
            val xDiff = abs(target[xAxis] - point[xAxis])
            val yDiff = abs(target[yAxis] - point[yAxis])
            // For example, differences of 3 and 4 give a distance of 5.
            val distance = sqrt(xDiff.toFloat().pow(2) + yDiff.toFloat().pow(2))

            // Strict comparisons mean that on a tie the earliest index wins.
            if ((findClosest && distance < minDistance) || (!findClosest && distance > minDistance)) {
                minDistance = distance
                closestIndex = index
            }
        }
        return closestIndex
    }

    /**
     * Builds a rect covering optional data 1 in an ID card.
     *
     * @param points Corners of the document's detected Edges
     * @param optionalData1 Corners of optional data 1 from the extraction results
     * @return [Rect] for optional data 1 based on the corner locations and card orientation
     */
    @Suppress("LongMethod")
    private fun buildStripRect(points: Array<IntArray>, optionalData1: Array<Array<IntArray>>): Rect? {
        return try {
            // Extract corners
            val optionalData1Corner = optionalData1.first()
            val data2 = optionalData1.last()
            // This requires at least eight corner quads; with fewer, the index throws and the
            // catch returns null, so no strip rect is added.
            val bottomLeftCard = optionalData1[7]

            // Determine along which screen-space axis the optional data corners are laid out
            val leftRightIndex = if (abs(optionalData1Corner[1][0] - data2[1][0]) <= abs(optionalData1Corner[1][1] - data2[1][1])) 1 else 0
            val xAxis = if (leftRightIndex == 0) 0 else 1
            val yAxis = if (leftRightIndex == 0) 1 else 0

            // Data corner closest to the card corner and the data corner furthest from it
            val closestIndex = findClosestIndex(points[1], optionalData1Corner, true, xAxis, yAxis)
            val furthestIndex = findClosestIndex(optionalData1Corner[closestIndex], optionalData1Corner, false, xAxis, yAxis)
            val leftStrip = optionalData1Corner[closestIndex]
            val rightStrip = optionalData1Corner[furthestIndex]

            // Ensure correct rotations are considered
            val isRotated = (leftStrip[yAxis] - rightStrip[yAxis]) < 0
            val isLeft = (leftStrip[xAxis] - rightStrip[xAxis]) >= 0

            // Determine set horizontal and vertical offsets
            val hStripLength = abs(leftStrip[yAxis] - rightStrip[yAxis])
            // For a strip height of 20 with leftStrip y at 300 and no rotation, hOffset is 160,
            // vOffSet is 100, hPadding is 460 and hExtra is 560.
            val hOffset = hStripLength * 8
            val xOffSetBuffer = if (isLeft) bottomLeftCard[furthestIndex][xAxis] else data2[closestIndex][xAxis]
            val xOffSetBuffer2 = if (isLeft) data2[closestIndex][xAxis] else bottomLeftCard[furthestIndex][xAxis]
            val vOffSet = hStripLength * 5
            val hPadding = if (isRotated) {
                leftStrip[yAxis] - hOffset
            } else {
                leftStrip[yAxis] + hOffset
            }
            val hExtra = if (isRotated) {
                hPadding - vOffSet
            } else {
                hPadding + vOffSet
            }

            // left-x, top-y, right-x, bottom-y
            if (leftRightIndex == 0) {
                Rect(
                    xOffSetBuffer,
                    hExtra,
                    xOffSetBuffer2,
                    hPadding
                )
            } else {
                Rect(
                    hPadding,
                    xOffSetBuffer,
                    hExtra,
                    xOffSetBuffer2
                )
            }
        } catch (e: Exception) {
            // Any index or shape error in the corner arrays yields no rect instead of failing the
            // whole collection.
            null // Do not redact
        }
    }

    /**
     * Builds a rect for redacting text from a region on an ID.
     *
     * @param points Corners of the document's detected Edges
     * @param optionalData1 Corners of optional data 1 from the extraction results
     * @return [Rect] for optional data 1 based on the corner locations and card orientation
     */
    @Suppress("LongMethod")
    private fun buildPaddedRect(points: Array<IntArray>, optionalData1: Array<Array<IntArray>>): Rect? {
        return try {
            // Extract corners
            val optionalData1Corner = optionalData1.first()
            val data2 = optionalData1.last()

            // Determine along which screen-space axis the optional data corners are laid out
            val leftRightIndex = if (abs(optionalData1Corner[1][0] - data2[1][0]) <= abs(optionalData1Corner[1][1] - data2[1][1])) 1 else 0
            val xAxis = if (leftRightIndex == 0) 0 else 1
            val yAxis = if (leftRightIndex == 0) 1 else 0

            // Data corner closest to the card corner and the data corner furthest from it
            val closestIndex = findClosestIndex(points[1], optionalData1Corner, true, xAxis, yAxis)
            val furthestIndex = findClosestIndex(optionalData1Corner[closestIndex], optionalData1Corner, false, xAxis, yAxis)

            // Ensure correct rotations are considered
            val isRotated = (optionalData1Corner[closestIndex][yAxis] - optionalData1Corner[furthestIndex][yAxis]) < 0
            val isLeft = (optionalData1Corner[closestIndex][xAxis] - optionalData1Corner[furthestIndex][xAxis]) >= 0

            // Determine set horizontal and vertical offsets
            val yDiff = abs(optionalData1Corner[closestIndex][yAxis] - optionalData1Corner[furthestIndex][yAxis])
            val numberStart = if (isLeft) optionalData1Corner[furthestIndex][xAxis] else data2[closestIndex][xAxis]
            val numberEnd = if (isLeft) data2[closestIndex][xAxis] else optionalData1Corner[furthestIndex][xAxis]
            // For numberStart 100 and numberEnd 400 (not isLeft), generalXDiff is 600 and xMargin
            // is 20, since integer division truncates. That gives vOffset2 = 680 and hFinal = 580.
            val generalXDiff = abs(numberEnd - numberStart) * 2
            val xMargin = generalXDiff / 30
            val vOffset2 = if (isLeft) {
                numberStart - generalXDiff / 2 + xMargin
            } else {
                numberStart + generalXDiff - xMargin
            }
            val hOffset = xMargin * 5
            val hFinal = if (isLeft) hOffset + vOffset2 else vOffset2 - hOffset
            val vPadding = optionalData1Corner[closestIndex][yAxis].toDouble()
            // The 2.5 factor is applied in Double, and toInt truncates toward zero.
            val vFinal2 = (if (isRotated) vPadding - (yDiff * 2.5) else vPadding + (yDiff * 2.5)).toInt()
            val vOffset3 = yDiff * 5
            val hFinal2 = if (isRotated) vFinal2 - vOffset3 else vOffset3 + vFinal2

            // left-x, top-y, right-x, bottom-y
            if (leftRightIndex == 0) {
                Rect(
                    vOffset2,
                    hFinal2,
                    hFinal,
                    vFinal2
                )
            } else {
                Rect(
                    vFinal2,
                    vOffset2,
                    hFinal2,
                    hFinal
                )
            }
        } catch (e: Exception) {
            null // Do not redact
        }
    }
}
