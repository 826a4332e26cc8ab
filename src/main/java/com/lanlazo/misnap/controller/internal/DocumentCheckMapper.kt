/*
 * Turns image-quality checks into user hints and matches them against a list of analyzer results.
 * toUserAction maps one check to the hint shown for it. isCheckFailing tests a check against the
 * results, but only for a subset of checks. acceptedChecks filters a list of checks down to those
 * whose paired result is absent.
 */
package com.lanlazo.misnap.controller.internal

import com.lanlazo.misnap.core.DocumentIqaCheck
import com.lanlazo.misnap.core.UserAction
import com.lanlazo.misnap.document.MiSnapDocumentAnalyzer.Result.Processed.DocumentCheck

/**
 * The when has no else branch, so a new DocumentIqaCheck value will not compile until it gets a
 * hint here. Both confidence checks share NOT_FOUND.
 */
internal fun DocumentIqaCheck.toUserAction(): UserAction =
    when (this) {
        DocumentIqaCheck.NO_GLARE -> UserAction.Document.REDUCE_GLARE
        DocumentIqaCheck.FOUR_CORNER_CONFIDENCE, DocumentIqaCheck.EXTRACTION_CONFIDENCE -> UserAction.Document.NOT_FOUND
        DocumentIqaCheck.SHARP_ENOUGH -> UserAction.Document.HOLD_STILL
        DocumentIqaCheck.NOT_TOO_DARK -> UserAction.Document.TOO_DARK
        DocumentIqaCheck.NOT_TOO_BRIGHT -> UserAction.Document.TOO_BRIGHT
        DocumentIqaCheck.WITHIN_BOUNDS -> UserAction.Document.TOO_CLOSE
        DocumentIqaCheck.CLOSE_ENOUGH -> UserAction.Document.TOO_FAR
        DocumentIqaCheck.GOOD_ANGLE -> UserAction.Document.STRAIGHTEN
        DocumentIqaCheck.PLAIN_BACKGROUND -> UserAction.Document.USE_PLAIN_BACKGROUND
        DocumentIqaCheck.GOOD_CONTRAST -> UserAction.Document.USE_DARK_BACKGROUND
        DocumentIqaCheck.CORRECT_DOCUMENT -> UserAction.Document.WRONG_DOCUMENT
    }

/**
 * Only five checks are tested here. Every other check, FOUR_CORNER_CONFIDENCE included, yields
 * false even when its result is listed, unlike matchesFailedResult.
 */
private fun DocumentIqaCheck.hasFailingResult(results: List<DocumentCheck>) = when (this) {
    DocumentIqaCheck.SHARP_ENOUGH -> DocumentCheck.IS_WITHIN_MIN_SHARPNESS in results

    DocumentIqaCheck.NOT_TOO_DARK -> DocumentCheck.IS_WITHIN_MIN_BRIGHTNESS in results

    DocumentIqaCheck.NOT_TOO_BRIGHT -> DocumentCheck.IS_WITHIN_MAX_BRIGHTNESS in results

    DocumentIqaCheck.NO_GLARE -> DocumentCheck.IS_WITHIN_MAX_GLARE in results

    DocumentIqaCheck.EXTRACTION_CONFIDENCE -> DocumentCheck.IS_WITHIN_MIN_EXTRACTION_CONFIDENCE in results

    else -> false
}

internal fun DocumentIqaCheck.isCheckFailing(results: List<DocumentCheck>) = hasFailingResult(results)

/**
 * Covers every check with no else branch, so each new enum value needs a branch here. A check
 * matches when its paired DocumentCheck appears in results, and an empty list matches nothing.
 */
private fun DocumentIqaCheck.matchesFailedResult(results: List<DocumentCheck>) = when (this) {
    DocumentIqaCheck.FOUR_CORNER_CONFIDENCE -> DocumentCheck.IS_WITHIN_MIN_FOUR_CORNER_CONFIDENCE in results

    DocumentIqaCheck.SHARP_ENOUGH -> DocumentCheck.IS_WITHIN_MIN_SHARPNESS in results

    DocumentIqaCheck.NOT_TOO_DARK -> DocumentCheck.IS_WITHIN_MIN_BRIGHTNESS in results

    DocumentIqaCheck.NOT_TOO_BRIGHT -> DocumentCheck.IS_WITHIN_MAX_BRIGHTNESS in results

    DocumentIqaCheck.NO_GLARE -> DocumentCheck.IS_WITHIN_MAX_GLARE in results

    DocumentIqaCheck.WITHIN_BOUNDS -> DocumentCheck.IS_WITHIN_MIN_PADDING in results

    DocumentIqaCheck.CLOSE_ENOUGH -> DocumentCheck.IS_WITHIN_MIN_HORIZONTAL_FILL in results

    // Both angle results must be present. With only the skew result listed, GOOD_ANGLE does not
    // match.
    DocumentIqaCheck.GOOD_ANGLE -> DocumentCheck.IS_WITHIN_MAX_SKEW_ANGLE in results &&
        DocumentCheck.IS_WITHIN_MAX_ROTATION_ANGLE in results

    DocumentIqaCheck.PLAIN_BACKGROUND -> DocumentCheck.IS_WITHIN_MAX_BUSY_BACKGROUND in results

    DocumentIqaCheck.GOOD_CONTRAST -> DocumentCheck.IS_WITHIN_MIN_CONTRAST in results

    DocumentIqaCheck.CORRECT_DOCUMENT -> DocumentCheck.IS_CORRECT_DOCUMENT in results

    DocumentIqaCheck.EXTRACTION_CONFIDENCE -> DocumentCheck.IS_WITHIN_MIN_EXTRACTION_CONFIDENCE in results
}

/**
 * Keeps the order and duplicates of the receiver. Example: [NO_GLARE, GOOD_ANGLE] against
 * [IS_WITHIN_MAX_GLARE, IS_WITHIN_MAX_SKEW_ANGLE] drops NO_GLARE and keeps GOOD_ANGLE, since the
 * rotation result is missing.
 */
private fun List<DocumentIqaCheck>.excludeFailedChecks(results: List<DocumentCheck>) =
    filterNot { it.matchesFailedResult(results) }

internal fun List<DocumentIqaCheck>.acceptedChecks(results: List<DocumentCheck>) =
    this.excludeFailedChecks(results)
