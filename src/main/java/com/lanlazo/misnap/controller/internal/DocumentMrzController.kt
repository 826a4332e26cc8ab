/*
 * Runs document analysis on each frame and, when needed, a second pass tuned for MRZ documents,
 * merging their extraction into one result. A corner controller always analyzes the frame first.
 * Unless that step is skipped, an MRZ detector then picks the three-line or one-line controller to
 * rerun the frame. The MRZ, extracted data and data corners are cached across frames until
 * clearResults or dispose, and the final result is built from that cache, while a display listener
 * keeps the orientation current between calls.
 */
package com.lanlazo.misnap.controller.internal

import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Handler
import android.os.Looper
import com.lanlazo.misnap.controller.MiSnapController
import com.lanlazo.misnap.core.DocumentData
import com.lanlazo.misnap.core.DocumentExtraction
import com.lanlazo.misnap.core.ExtractedDataCorners
import com.lanlazo.misnap.core.Frame
import com.lanlazo.misnap.core.MiSnapSettings.Analysis
import com.lanlazo.misnap.core.Mrz
import com.lanlazo.misnap.core.OrientationUtil
import com.lanlazo.misnap.core.UserAction
import com.lanlazo.misnap.detector.MiSnapDocumentDetector
import com.lanlazo.misnap.document.DocumentAnalysisSettings
import java.lang.ref.WeakReference

internal class DocumentMrzController(
    activityContext: Context,
    private val settings: Analysis,
    private var orientation: Int,
    private val cornerDocumentController: DocumentController,
    private val mrz3LineDocumentController: DocumentController,
    private val mrz1LineDocumentController: DocumentController,
    private val documentDetector: MiSnapDocumentDetector,
) : DocumentFrameHandler {
    /**
     * Each controller receives its own clone() of settings.document. The two MRZ controllers set
     * docType on their clone only, while the corner controller keeps the configured type.
     */
    constructor(context: Context, settings: Analysis, license: String) : this(
        context,
        settings,
        OrientationUtil.getDeviceCurrentBasicOrientation(context),
        DocumentController(context, settings.document.clone(), license),
        DocumentController(
            context,
            settings.document.clone().also {
                it.advanced.docType = Analysis.Document.Advanced.DocType.TD1
            },
            license,
        ),
        DocumentController(
            context,
            settings.document.clone().also {
                it.advanced.docType = Analysis.Document.Advanced.DocType.ONE_LINE_MRZ
            },
            license,
        ),
        MiSnapDocumentDetector(license, arrayOf(MiSnapDocumentDetector.DetectorType.MRZ_DETECTOR)),
    )

    /**
     * Extraction cache carried from frame to frame. analyze reads it to decide whether to skip
     * detection and to fill the returned extraction.
     */
    private var mrz: Mrz? = null
    private var documentData: DocumentData? = null
    private var extractedDataCorners: ExtractedDataCorners? = null

    private val contextRef = WeakReference(activityContext)

    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) {}
        override fun onDisplayRemoved(displayId: Int) {}
        override fun onDisplayChanged(displayId: Int) {
            // Read through the weak reference only, so the listener does not keep the activity.
            contextRef.get()?.let {
                orientation = OrientationUtil.getDeviceCurrentBasicOrientation(it)
            }
        }
    }

    /**
     * The listener's Handler uses the calling thread's Looper, or the main one on a thread without
     * a Looper, so orientation updates arrive on that thread.
     */
    init {
        val displaySvc = activityContext.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        displaySvc.registerDisplayListener(
            displayListener,
            Handler(
                Looper.myLooper() ?: Looper.getMainLooper(),
            ),
        )
    }

    override suspend fun analyze(frame: Frame): ControllerResult {
        var corner = cornerDocumentController.analyze(frame) as DocumentResult

        // Only non-null values overwrite the cache here, so a frame with no extraction keeps what
        // earlier frames found.
        corner.extraction?.mrz?.let { mrz = it }
        corner.extraction?.extractedDataCorners?.let { extractedDataCorners = it }
        corner.extraction?.extractedData?.let { documentData = it }

        var result = corner

        val isLandscapeCard = OrientationUtil.isDocumentAlignedWithImage(
            orientation,
            DocumentAnalysisSettings.getOrientation(settings.document, orientation),
            frame.rotationDegrees,
        )
        // Rotation handed to the detector: 0 when the document lines up with the image, otherwise
        // 90.
        val rotation = if (isLandscapeCard) 0 else 90

        // && binds before ||, so detection is skipped when an MRZ is cached and optional data need
        // not be redacted, or whenever a passport is required. Example: once a frame yields an MRZ
        // with no redaction, later frames reuse it without calling the detector.
        val skipMrzDetect =
            mrz != null && !DocumentAnalysisSettings.shouldRedactOptionalData(settings.document) ||
                DocumentAnalysisSettings.requireDocType(settings.document.advanced) ==
                Analysis.Document.Advanced.DocType.PASSPORT
        if (!skipMrzDetect) {
            when (val detRaw = documentDetector.findDetections(frame, corner.fourCorners, rotation)) {
                is MiSnapDocumentDetector.Result.Processed -> {
                    // Only the first detection decides. Any other value keeps the corner result.
                    when (detRaw.detections.firstOrNull()) {
                        MiSnapDocumentDetector.Detections.MRZ_3LINE -> {
                            result = mrz3LineDocumentController.analyze(frame) as DocumentResult
                        }
                        MiSnapDocumentDetector.Detections.MRZ_1LINE -> {
                            result = mrz1LineDocumentController.analyze(frame) as DocumentResult
                        }
                        else -> {}
                    }
                    // Unlike the earlier caching, these assignments take nulls too, so a processed
                    // detection whose result has no MRZ clears a previously cached one.
                    mrz = result.extraction?.mrz
                    extractedDataCorners = result.extraction?.extractedDataCorners
                    documentData = result.extraction?.extractedData
                }
                is MiSnapDocumentDetector.Result.Failure -> {
                    // A detector failure ends analyze with an exception instead of a result.
                    throw DetectionErrorException(MiSnapController.ErrorResult.DocumentDetection(detRaw))
                }
                else -> {}
            }
        }

        // With no pending hint, no MRZ and extraction REQUIRED, the frame becomes an MRZ_NOT_FOUND
        // result without extraction. Otherwise the cached values are attached. Classification is
        // dropped in both branches.
        if (result.userAction == UserAction.NONE &&
            this.mrz == null &&
            DocumentAnalysisSettings.getDocumentExtractionRequirement(settings.document) ==
            Analysis.Document.ExtractionRequirement.REQUIRED
        ) {
            result = DocumentResult(
                userAction = UserAction.Document.MRZ_NOT_FOUND,
                iqaResult = result.iqaResult,
                warnings = result.warnings,
                fourCorners = result.fourCorners,
                glareCorners = result.glareCorners,
                extraction = null,
                classification = null,
                licenseExpired = result.licenseExpired,
            )
        } else {
            result = DocumentResult(
                userAction = result.userAction,
                iqaResult = result.iqaResult,
                warnings = result.warnings,
                fourCorners = result.fourCorners,
                glareCorners = result.glareCorners,
                extraction = DocumentExtraction(
                    mrz = mrz,
                    extractedData = documentData,
                    extractedDataCorners = extractedDataCorners,
                ),
                classification = null,
                licenseExpired = result.licenseExpired,
            )
        }

        return result
    }

    /**
     * Disposes the three controllers, detaches the display listener through the weak reference and
     * empties the cache.
     */
    override fun dispose() {
        cornerDocumentController.dispose()
        mrz1LineDocumentController.dispose()
        mrz3LineDocumentController.dispose()
        val displayMgr =
            contextRef.get()?.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        displayMgr.unregisterDisplayListener(displayListener)
        mrz = null
        extractedDataCorners = null
        documentData = null
    }

    /**
     * Empties the cache so the next analyze no longer skips detection on account of a cached MRZ
     * and cannot reuse an earlier document's data.
     */
    fun clearResults() {
        mrz = null
        extractedDataCorners = null
        documentData = null
    }
}
