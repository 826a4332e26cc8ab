// Stand-in: the capture SDK's document analyzer result types (outside code no registry serves).
package com.lanlazo.misnap.document

class MiSnapDocumentAnalyzer {
    sealed class Result {
        class Processed : Result() {
            enum class DocumentCheck {
                IS_WITHIN_MIN_FOUR_CORNER_CONFIDENCE, IS_WITHIN_MIN_HORIZONTAL_FILL, IS_WITHIN_MIN_PADDING,
                IS_WITHIN_MAX_SKEW_ANGLE, IS_WITHIN_MAX_ROTATION_ANGLE, IS_WITHIN_MAX_BRIGHTNESS,
                IS_WITHIN_MIN_BRIGHTNESS, IS_WITHIN_MIN_SHARPNESS, IS_WITHIN_MAX_GLARE,
                IS_WITHIN_MIN_CONTRAST, IS_WITHIN_MAX_BUSY_BACKGROUND, IS_CORRECT_DOCUMENT,
                IS_WITHIN_MIN_EXTRACTION_CONFIDENCE
            }

            class DocumentIqasResult
        }
    }
}
