// Stand-in: the capture SDK's document analysis screen (a device part); only its workflow
// settings builder, as the app calls it.
package com.lanlazo.misnap.workflow.fragment

import androidx.fragment.app.Fragment
import kotlinx.serialization.json.Json

class DocumentAnalysisFragment : Fragment() {
    enum class ReviewCondition { NEVER }

    companion object {
        // The step's settings as MiSnapSettings.Workflow.add stores them.
        fun buildWorkflowSettings(reviewCondition: ReviewCondition): String =
            Json.encodeToString(mapOf("reviewCondition" to reviewCondition.name))
    }
}
