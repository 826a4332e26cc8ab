// Stand-in: the capture SDK's controller error types (outside code no registry serves).
package com.lanlazo.misnap.controller

import com.lanlazo.misnap.detector.MiSnapDocumentDetector

object MiSnapController {
    sealed class ErrorResult {
        class DocumentDetection(val failure: MiSnapDocumentDetector.Result.Failure) : ErrorResult()
    }
}
