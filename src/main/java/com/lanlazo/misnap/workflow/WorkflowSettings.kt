/*
 * Chooses the screen orientation for a workflow: a set forceOrientation always wins, otherwise
 * check use cases get landscape and face, NFC and voice get portrait.
 */
@file:JvmName("WorkflowSettings")

package com.lanlazo.misnap.workflow

import android.content.pm.ActivityInfo
import com.lanlazo.misnap.core.MiSnapSettings

internal fun MiSnapSettings.Workflow.getForcedOrientation(useCase: MiSnapSettings.UseCase) = forceOrientation ?: if (useCase == MiSnapSettings.UseCase.CHECK_FRONT || useCase == MiSnapSettings.UseCase.CHECK_BACK) {
    ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
} else if (useCase == MiSnapSettings.UseCase.FACE || useCase == MiSnapSettings.UseCase.NFC || useCase == MiSnapSettings.UseCase.VOICE) {
    ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
} else {
    // Any other use case yields null when forceOrientation is also null.
    null
}
