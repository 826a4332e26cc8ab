package com.lanlazo.misnap.workflow.fragment

/*
    These are distinct navigation actions from each fragment, broken up by group.
 */
sealed class NavigationAction {
    // Help or failover from a document analysis
    sealed class DocumentAnalysis : NavigationAction() {
        /**
         * Help and failover objects recur under several groups as distinct types, so a match must
         * use the group-qualified name.
         */
        object NavigateHelp : DocumentAnalysis()
        object NavigateFailover : DocumentAnalysis()
    }

    // To navigate from the help screen to the session
    sealed class Help : NavigationAction() {
        object NavigateContinue : Help()
    }

    // To continue or skip from manual MRZ entry
    sealed class MrzManualEntry : NavigationAction() {
        object NavigateContinue : MrzManualEntry()
        object NavigateSkip : MrzManualEntry()
    }

    // To skip, start NFC reading or enter MRZ data manually
    sealed class NfcSelection : NavigationAction() {
        /**
         * Because the group is sealed, a when over it is exhaustive only with all four objects
         * handled.
         */
        object NavigateSkip : NfcSelection()
        object NavigateNfc : NfcSelection()
        /**
         * Manual entry has two targets: MRZ data here and one-line MRZ below.
         */
        object NavigateMrzDataManualEntry : NfcSelection()
        object NavigateMrz1LineManualEntry : NfcSelection()
    }

    // To retry in auto or manual mode after a failover
    sealed class Failover : NavigationAction() {
        object NavigateRetryAuto : Failover()
        object NavigateRetryManual : Failover()
    }

    /**
     * A class rather than an object because it carries navGraphId; with no data modifier, two
     * instances are equal only when they are the same instance.
     */
    class NavigateDocumentSession(val navGraphId: Int) : NavigationAction()

    // To accept or retake a capture
    sealed class Review : NavigationAction() {
        object NavigateSatisfied : Review()
        object NavigateRetake : Review()
    }

    // To proceed without doing NFC
    sealed class NfcReader : NavigationAction() {
        /**
         * Skip exists under both NfcSelection and NfcReader; a branch for one never matches the
         * other.
         */
        object NavigateSkip : NfcReader()
    }

    // To continue on from the voice phrase screen
    sealed class VoicePhraseSelection : NavigationAction() {
        object NavigateContinue : VoicePhraseSelection()
    }

    // To skip or get help from the voice processor
    sealed class VoiceProcessor : NavigationAction() {
        object NavigateSkip : VoiceProcessor()
        object NavigateHelp : VoiceProcessor()
    }

    // For initiating a Face session
    class NavigateFaceSession(val navGraphId: Int) : NavigationAction()

    // Help or failover from a Face analysis
    sealed class FaceAnalysis : NavigationAction() {
        object NavigateHelp : FaceAnalysis()
        object NavigateFailover : FaceAnalysis()
    }

    // For initiating a Voice session
    class NavigateVoiceSession(val navGraphId: Int) : NavigationAction()

    // To initiate a Barcode session
    class NavigateBarcodeSession(val navGraphId: Int) : NavigationAction()

    // Help from a Barcode analysis
    sealed class BarcodeAnalysis : NavigationAction() {
        object NavigateHelp : BarcodeAnalysis()
    }

    // For initiating a NFC session
    class NavigateNfcSession(val navGraphId: Int) : NavigationAction()
}
