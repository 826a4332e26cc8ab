// Stand-in: the capture SDK's per-frame analysis inputs and outputs (outside code no registry
// serves), as DocumentFrameAnalyzer uses them.
package com.lanlazo.misnap.document

import android.util.Size
import com.lanlazo.misnap.core.ExtractedDataCorners
import com.lanlazo.misnap.core.Mrz
import com.lanlazo.misnap.document.MiSnapDocumentAnalyzer.Result.Processed.DocumentCheck

internal class FrameMetadata(val isIdAligned: Boolean, val paddingTarget: Size)

internal class FrameAnalysisResult(
    val passed: List<DocumentCheck>,
    val skipped: List<DocumentCheck>,
    val fourCorners: Array<IntArray>,
    val glareBoundingBox: Array<IntArray>,
    val mrz: Mrz?,
    val extractedDataCorners: ExtractedDataCorners?,
)
