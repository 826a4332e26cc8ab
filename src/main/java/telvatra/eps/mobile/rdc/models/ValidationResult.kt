/*
 * One validation message from the service: a code and its text.
 */
package telvatra.eps.mobile.rdc.models

import com.google.gson.annotations.SerializedName

data class ValidationResult(
    @SerializedName("Code") val code: String,
    @SerializedName("Message") val message: String
)
