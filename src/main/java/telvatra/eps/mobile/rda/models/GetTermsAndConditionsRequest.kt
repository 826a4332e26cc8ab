/*
 * Request body for terms and conditions, serialized by Gson under the annotated keys.
 */
package telvatra.eps.mobile.rda.models

import java.util.Date

import com.google.gson.annotations.SerializedName

/**
 * requestDate defaults to the moment this object is constructed.
 */
data class GetTermsAndConditionsRequest(
    @SerializedName("RequestId")
    val requestId: String,
    @SerializedName("RequestDate")
    val requestDate: Date = Date(),
    @SerializedName("Credentials")
    val credentials: TokenCredentials,
    @SerializedName("HTMLEncoded")
    val htmlEncoded: Boolean
)
