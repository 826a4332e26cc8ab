/*
 * Serializable result that pairs a workflow error with its accompanying MiSnapMibiData.
 */
package com.lanlazo.misnap.workflow

import com.lanlazo.misnap.core.MiSnapMibiData
import kotlinx.serialization.Serializable

@Serializable
data class MiSnapErrorResult(
    val error: MiSnapWorkflowError,
    val misnapMibiData: MiSnapMibiData
)
