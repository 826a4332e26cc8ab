// Stand-in: the capture SDK's document result types (outside code no registry serves). They are
// serializable because the SDK's results that hold them are.
package com.lanlazo.misnap.core

import kotlinx.serialization.Serializable

@Serializable
class Barcode

@Serializable
class DocumentClassification

@Serializable
data class DocumentExtraction(
    val mrz: Mrz?,
    val extractedData: DocumentData?,
    val extractedDataCorners: ExtractedDataCorners?,
)

@Serializable
data class DocumentData(
    val country: String?,
    val docType: String?,
    val optionalData1: String?,
    val rawData: String?,
)

// One quadrilateral of [x, y] corners for each character of optional data 1.
@Serializable
class ExtractedDataCorners(val optionalData1Corners: Array<Array<IntArray>>)

// What the user is asked to do; NONE when the frame is good.
@Serializable
sealed class UserAction {
    @Serializable
    object NONE : UserAction()

    @Serializable
    sealed class Document : UserAction() {
        @Serializable object NOT_FOUND : Document()
        @Serializable object MRZ_NOT_FOUND : Document()
        @Serializable object REDUCE_GLARE : Document()
        @Serializable object HOLD_STILL : Document()
        @Serializable object TOO_DARK : Document()
        @Serializable object TOO_BRIGHT : Document()
        @Serializable object TOO_CLOSE : Document()
        @Serializable object TOO_FAR : Document()
        @Serializable object STRAIGHTEN : Document()
        @Serializable object USE_PLAIN_BACKGROUND : Document()
        @Serializable object USE_DARK_BACKGROUND : Document()
        @Serializable object WRONG_DOCUMENT : Document()
    }
}

enum class DocumentIqaCheck {
    FOUR_CORNER_CONFIDENCE, SHARP_ENOUGH, NOT_TOO_DARK, NOT_TOO_BRIGHT, NO_GLARE, WITHIN_BOUNDS,
    CLOSE_ENOUGH, GOOD_ANGLE, PLAIN_BACKGROUND, GOOD_CONTRAST, CORRECT_DOCUMENT, EXTRACTION_CONFIDENCE
}
