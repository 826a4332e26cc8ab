/*
 * Holds what one document analysis step produces: the hint, quality results, corners and
 * extraction.
 */
package com.lanlazo.misnap.controller.internal

import com.lanlazo.misnap.core.DocumentClassification
import com.lanlazo.misnap.core.DocumentExtraction
import com.lanlazo.misnap.core.UserAction
import com.lanlazo.misnap.document.MiSnapDocumentAnalyzer

/**
 * The defaults describe an empty frame with NOT_FOUND. licenseExpired has no default and must
 * always be passed.
 */
internal class DocumentResult(
    userAction: UserAction = UserAction.Document.NOT_FOUND,
    val iqaResult: MiSnapDocumentAnalyzer.Result.Processed.DocumentIqasResult? = null,
    val warnings: List<UserAction> = emptyList(),
    val fourCorners: Array<IntArray> = emptyArray(),
    val glareCorners: Array<IntArray> = emptyArray(),
    val extraction: DocumentExtraction? = null,
    val classification: DocumentClassification? = null,
    val licenseExpired: Boolean,
) : ControllerResult(userAction)
