// Stand-in: the capture SDK's document-analysis settings. Its tuned thresholds belong to the
// native engine and are not known here: each one lets its check pass, nothing is redacted and
// extraction is not required.
package com.lanlazo.misnap.document

import com.lanlazo.misnap.core.MiSnapSettings.Analysis.Document
import com.lanlazo.misnap.core.MiSnapSettings.Analysis.Document.Advanced

internal object DocumentAnalysisSettings {
    fun requireDocType(advanced: Advanced) = requireNotNull(advanced.docType) { "docType is not set" }

    // The orientation the document is expected in: the device's own.
    fun getOrientation(document: Document, deviceOrientation: Int) = deviceOrientation

    fun shouldRedactOptionalData(document: Document) = false

    fun getDocumentExtractionRequirement(document: Document): Document.ExtractionRequirement? = null

    fun getCornerConfidence(advanced: Advanced) = 0
    fun getMinPadding(advanced: Advanced) = 0
    fun getMinHorizontalFillAligned(advanced: Advanced) = 0
    fun getMinHorizontalFillUnaligned(advanced: Advanced) = 0
    fun getMaxAngle(advanced: Advanced) = Int.MAX_VALUE
    fun getMinBrightness(advanced: Advanced) = 0
    fun getMaxBrightness(advanced: Advanced) = Int.MAX_VALUE
    fun getMinContrast(advanced: Advanced) = 0
    fun getMinBusyBackground(advanced: Advanced) = 0
    fun getMinSharpness(advanced: Advanced) = 0
    fun getMinNoGlare(advanced: Advanced) = 0
    fun getMrzConfidence(advanced: Advanced) = 0
}
