package com.lanlazo.misnap.document

import com.lanlazo.misnap.document.MiSnapDocumentAnalyzer.Result.Processed.DocumentCheck

/**
 * True only when all five geometry checks are present; their order and any duplicates do not
 * matter.
 */
internal fun List<MiSnapDocumentAnalyzer.Result.Processed.DocumentCheck>.hasRequiredChecks(): Boolean {
    return containsRequiredChecks(this)
}
/**
 * Brightness checks are skipped unless this holds.
 */
private fun containsRequiredChecks(checks: List<MiSnapDocumentAnalyzer.Result.Processed.DocumentCheck>): Boolean {
    return checks.containsAll(listOf(
        DocumentCheck.IS_WITHIN_MIN_FOUR_CORNER_CONFIDENCE,
        DocumentCheck.IS_WITHIN_MIN_HORIZONTAL_FILL,
        DocumentCheck.IS_WITHIN_MIN_PADDING,
        DocumentCheck.IS_WITHIN_MAX_SKEW_ANGLE,
        DocumentCheck.IS_WITHIN_MAX_ROTATION_ANGLE))
}
