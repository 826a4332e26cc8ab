/*
 * Describes one serializable workflow step: the MiSnapSettings it runs with, an optional
 * navigation graph id, and a Behavior that defaults to one derived from the settings' use case.
 */
package com.lanlazo.misnap.workflow

import com.lanlazo.misnap.core.MiSnapSettings
import kotlinx.serialization.Serializable

/**
 * The behavior default reads the settings argument, so a step built from NFC settings alone gets
 * SkipStepIfMrzMissing unless a behavior is passed.
 */
@Serializable
data class MiSnapWorkflowStep(
    val settings: MiSnapSettings,
    val navGraphId: Int? = null,
    val behavior: Behavior = getDefaultBehavior(settings)
) {
    /**
     * A step's outcome is either a final result or an error result.
     */
    @Serializable
    sealed class Result {
        @Serializable
        data class Success(val result: MiSnapFinalResult) : Result()

        @Serializable
        data class Error(val errorResult: MiSnapErrorResult) : Result()
    }

    @Serializable
    sealed class Behavior {
        @Serializable
        object None : Behavior()

        @Serializable
        object OnMissingNldBSN : Behavior()

        /**
         * Nesting lets code match both MRZ options as one OnNfcMrzExtraction case.
         */
        @Serializable
        sealed class OnNfcMrzExtraction : Behavior() {
            @Serializable
            object SkipStepIfMrzMissing : OnNfcMrzExtraction()
            @Serializable
            object UseMrzIfAvailable : OnNfcMrzExtraction()
        }
    }

    companion object {
        // NFC steps skip when no MRZ is available; every other use case has no special behavior.
        fun getDefaultBehavior(settings: MiSnapSettings): Behavior {
            return if (settings.useCase == MiSnapSettings.UseCase.NFC) {
                Behavior.OnNfcMrzExtraction.SkipStepIfMrzMissing
            } else {
                Behavior.None
            }
        }
    }
}
