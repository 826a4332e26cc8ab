package com.lanlazo.misnap.workflow

import kotlinx.serialization.Serializable

/**
 * Errors that can be reported by a MiSnap workflow.
 */
@Serializable
sealed class MiSnapWorkflowError {

    /**
     * There was a license error; [reason] describes it.
     */
    @Serializable
    data class License(val reason: String) : MiSnapWorkflowError()

    /**
     * The end-user cancelled the workflow step.
     */
    @Serializable
    object Cancelled : MiSnapWorkflowError()

    /**
     * The end-user denied permissions required by this step.
     */
    @Serializable
    object Permission : MiSnapWorkflowError()

    /**
     * There was an error when using the Voice API.
     */
    sealed class Voice : MiSnapWorkflowError() {

        /**
         * The Voice API failed to initialize.
         */
        @Serializable
        object Initialization : Voice()

        /**
         * The voice input format is invalid or missing.
         */
        @Serializable
        object InputFormat : Voice()

        /**
         * The Voice API failed for some other reason.
         */
        @Serializable
        object Execution : Voice()

        /**
         * A requirement of the Voice API was not met; [reason] tells which one.
         */
        @Serializable
        class MissingRequirement(val reason: Reason) : Voice() {
            enum class Reason {
                Flow,
                Phrase;

                /**
                 * The empty companion object gives Reason a Companion to attach extension
                 * functions to, called as Reason.name(). Any such extension depends on it, so
                 * removing it breaks them even though nothing is declared here.
                 */
                companion object
            }
        }

        /**
         * The end-user skipped the voice step.
         */
        @Serializable
        object Skipped : Voice()

        /**
         * The microphone is muted.
         */
        @Serializable
        object MicrophoneMuted : Voice()
    }

    /**
     * There was an error when using the NFC API.
     */
    @Serializable
    sealed class Nfc : MiSnapWorkflowError() {

        /**
         * The document does not support NFC.
         */
        @Serializable
        object DocumentNotNfcEnabled : Nfc()

        /**
         * The device is missing NFC capabilities and cannot continue with the
         * workflow step.
         */
        @Serializable
        object DeviceDoesNotSupportNfc : Nfc()

        /**
         * The user skipped the NFC step.
         */
        @Serializable
        object Skipped : Nfc()

        /**
         * The user entered incorrect NFC credentials.
         */
        @Serializable
        object InvalidCredentials : Nfc()
    }

    /**
     * There was an error during analysis.
     */
    @Serializable
    object Analysis : MiSnapWorkflowError()

    /**
     * There was an error when using the camera.
     */
    @Serializable
    object Camera : MiSnapWorkflowError()

    /**
     * The combined workflow is not configured correctly.
     */
    @Serializable
    object CombinedWorkflow : MiSnapWorkflowError()

    /**
     * Part of a combined workflow was not included in the workflow.
     */
    @Serializable
    object CombinedWorkflowSkippedStep : MiSnapWorkflowError()

    /**
     * A required device setting is in a state that does not allow the workflow to continue.
     */
    @Serializable
    object SettingState : MiSnapWorkflowError()
}
