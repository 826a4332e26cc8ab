/*
 * Holds terms-and-conditions text with its last-updated value, kept as an unparsed string.
 */
package telvatra.eps.mobile.rda.models

import com.google.gson.annotations.SerializedName

data class TermsAndConditions(
    @SerializedName("LastUpdated")
    val lastUpdated: String,
    @SerializedName("Text")
    val text: String
)
