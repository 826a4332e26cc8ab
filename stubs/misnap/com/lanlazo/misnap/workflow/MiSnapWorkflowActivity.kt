// Stand-in: the capture SDK's capture screen (a device part). It checks each step's licence
// through the SDK's own verifier first; the verifier's native library is not to be had, so the
// licence cannot be verified and the step ends in a License error. Past the check it has no
// camera: a Camera error. No step ever succeeds.
package com.lanlazo.misnap.workflow

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lanlazo.misnap.core.MiSnapMibiData
import com.lanlazo.misnap.core.MibiData
import com.lanlazo.misnap.core.internal.LicensingNativeWrapper
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class MiSnapWorkflowActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val steps = Json.decodeFromString(STEPS, intent.getStringExtra(EXTRA_STEPS) ?: "[]")
        // An error ends the workflow, so only the first step runs.
        steps.firstOrNull()?.let { Result.add(MiSnapWorkflowStep.Result.Error(MiSnapErrorResult(errorFor(it), mibiData()))) }
        finish()
    }

    private fun errorFor(step: MiSnapWorkflowStep): MiSnapWorkflowError {
        val licensing = LicensingNativeWrapper()
        return when {
            !licensing.isLibraryLoaded() -> MiSnapWorkflowError.License("The licence verifier is not available")
            licensing.isExpired(step.settings.license) -> MiSnapWorkflowError.License("The licence has expired")
            else -> MiSnapWorkflowError.Camera
        }
    }

    private fun mibiData(): MiSnapMibiData {
        val session = MibiData.bindSession().info()
        val device = MibiData.DeviceInfo(Build.MANUFACTURER, Build.MODEL, Build.VERSION.SDK_INT)
        return MiSnapMibiData(Json.encodeToString(MibiData.SessionInfoSerializer, session), device, listOf(session))
    }

    // Each finished step's result, kept until the caller clears them.
    object Result {
        private val results = mutableListOf<MiSnapWorkflowStep.Result>()

        fun getResults(): List<MiSnapWorkflowStep.Result> = synchronized(results) { results.toList() }

        fun clearResults() = synchronized(results) { results.clear() }

        internal fun add(result: MiSnapWorkflowStep.Result) = synchronized(results) { results.add(result) }
    }

    companion object {
        private const val EXTRA_STEPS = "com.lanlazo.misnap.workflow.STEPS"
        private val STEPS = ListSerializer(MiSnapWorkflowStep.serializer())

        fun buildIntent(context: Context, vararg steps: MiSnapWorkflowStep): Intent =
            Intent(context, MiSnapWorkflowActivity::class.java).putExtra(EXTRA_STEPS, Json.encodeToString(STEPS, steps.toList()))
    }
}
