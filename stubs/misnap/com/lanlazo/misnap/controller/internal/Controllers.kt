// Stand-in: the capture SDK's frame controllers. DocumentController runs the native document
// engine, which is not to be had: it finds no document, and with no verifier it cannot call the
// licence current.
package com.lanlazo.misnap.controller.internal

import android.content.Context
import com.lanlazo.misnap.controller.MiSnapController
import com.lanlazo.misnap.core.Frame
import com.lanlazo.misnap.core.MiSnapSettings
import com.lanlazo.misnap.core.UserAction

internal open class ControllerResult(val userAction: UserAction)

internal interface DocumentFrameHandler {
    suspend fun analyze(frame: Frame): ControllerResult

    fun dispose()
}

internal class DocumentController(
    context: Context,
    settings: MiSnapSettings.Analysis.Document,
    license: String,
) : DocumentFrameHandler {
    override suspend fun analyze(frame: Frame): ControllerResult = DocumentResult(licenseExpired = true)

    override fun dispose() {}
}

internal class DetectionErrorException(val errorResult: MiSnapController.ErrorResult) : Exception()
