// Stand-in: the capture SDK's settings (outside code no registry serves), with only the members
// that the app (CheckDepositFragment) and the SDK's own files use.
package com.lanlazo.misnap.core

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
class MiSnapSettings(val useCase: UseCase, val license: String) {
    val analysis = Analysis()
    val workflow = Workflow()

    enum class UseCase { CHECK_FRONT, CHECK_BACK, FACE, NFC, VOICE }

    @Serializable
    class Analysis {
        val document = Document()

        @Serializable
        class Document {
            // null leaves the choice to the capture screen.
            var trigger: Trigger? = null
            var enableEnhancedManual = false
            val advanced = Advanced()

            // A deep copy, so changing the copy's advanced settings leaves this one as it is.
            fun clone(): Document = Json.decodeFromString(serializer(), Json.encodeToString(serializer(), this))

            enum class Trigger { AUTO }

            enum class ExtractionRequirement { REQUIRED }

            @Serializable
            class Advanced {
                var docType: DocType? = null

                enum class DocType(val isMrzDocument: Boolean) {
                    CHECK_FRONT(false), CHECK_BACK(false), ID_FRONT(false), ID_BACK(false),
                    TD1(true), ONE_LINE_MRZ(true), PASSPORT(true)
                }
            }
        }
    }

    @Serializable
    class Workflow {
        // An ActivityInfo.SCREEN_ORIENTATION_* value; null keeps the use case's own orientation.
        var forceOrientation: Int? = null
        private val steps = mutableMapOf<String, String>()

        // settings is what a workflow fragment's buildWorkflowSettings returns; label names the step.
        fun add(label: String, settings: String) {
            steps[label] = settings
        }
    }

    class Camera {
        class VideoRecord
    }
}
