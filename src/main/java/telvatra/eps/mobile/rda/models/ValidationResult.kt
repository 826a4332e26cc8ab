/*
 * Pairs a code with its message, bound to the Code and Message JSON keys.
 */
package telvatra.eps.mobile.rda.models

import com.google.gson.annotations.SerializedName

data class ValidationResult(
    @SerializedName("Code")
    val code: String,

    @SerializedName("Message")
    val message: String
)
