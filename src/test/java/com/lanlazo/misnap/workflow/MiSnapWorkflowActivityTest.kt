/*
 * Starts the capture workflow activity with front-of-check settings under Robolectric. It checks
 * that the activity finishes at once and records exactly one result, an Error step whose error is
 * a licence error. The settings follow the app's own capture request, so the test shows what a
 * capture yields while the licence cannot be verified.
 */
package com.lanlazo.misnap.workflow

import android.app.Application
import com.bankofthesierra.rdc.R
import com.lanlazo.misnap.core.MiSnapSettings
import com.lanlazo.misnap.workflow.fragment.DocumentAnalysisFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MiSnapWorkflowActivityTest {

    @Test
    fun checkCaptureEndsInLicenseErrorWhileTheLicenceCannotBeVerified() {
        // The settings and intent as CheckDepositFragment.launchMiSnapWorkflow builds them.
        val context = RuntimeEnvironment.getApplication()
        // Uses the licence key string from the app's resources.
        val settings = MiSnapSettings(MiSnapSettings.UseCase.CHECK_FRONT, context.getString(R.string.misnap_license_key))
        settings.analysis.document.trigger = MiSnapSettings.Analysis.Document.Trigger.AUTO
        settings.analysis.document.enableEnhancedManual = true
        // Adds one document-analysis step that never shows its review screen.
        settings.workflow.add(context.getString(R.string.misnapWorkflowDocumentAnalysisFlowDocumentAnalysisFragmentLabel), DocumentAnalysisFragment.buildWorkflowSettings(reviewCondition = DocumentAnalysisFragment.ReviewCondition.NEVER))
        val intent = MiSnapWorkflowActivity.buildIntent(context, MiSnapWorkflowStep(settings))

        // setup() takes the activity through create, start and resume before the assertions run.
        val activity = Robolectric.buildActivity(MiSnapWorkflowActivity::class.java, intent).setup().get()

        assertTrue(activity.isFinishing)
        // single() also fails the test if no result or more than one result was recorded.
        val result = MiSnapWorkflowActivity.Result.getResults().single() as MiSnapWorkflowStep.Result.Error
        assertTrue(result.errorResult.error is MiSnapWorkflowError.License)
    }
}
