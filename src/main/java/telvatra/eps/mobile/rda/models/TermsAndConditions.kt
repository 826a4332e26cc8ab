package telvatra.eps.mobile.rda.models

import s2.SerializedName

/**
 * lastUpdated stays the raw string received and is never parsed into a Date.
 */
data class TermsAndConditions(
    @SerializedName("LastUpdated")
    val lastUpdated: String,
    @SerializedName("Text")
    val text: String
)
