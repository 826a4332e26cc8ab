// Stand-in: the capture SDK's workflow view model; only the voice recording type that
// VoiceProgressResult holds.
package com.lanlazo.misnap.workflow.fragment

import androidx.lifecycle.ViewModel

class MiSnapWorkflowViewModel : ViewModel() {
    class VoiceRecording
}
