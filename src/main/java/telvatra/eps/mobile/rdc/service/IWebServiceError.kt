/*
 * Callback interface reporting a failed request as a message or validation result.
 */
package telvatra.eps.mobile.rdc.service

import telvatra.eps.mobile.rdc.models.ValidationResult

/**
 * Web server request error
 */
interface IWebServiceError {
    fun onError(message: String?)
    fun onValidationError(result: ValidationResult)
}
