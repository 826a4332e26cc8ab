/*
 * Pairs an error flag with a list of the view model's voice recordings.
 */
package com.lanlazo.misnap.workflow

import com.lanlazo.misnap.workflow.fragment.MiSnapWorkflowViewModel

data class VoiceProgressResult(
    val error: Boolean,
    val voiceRecordings: List<MiSnapWorkflowViewModel.VoiceRecording>
)
