/*
 * Request body that Gson serializes, writing each field under the JSON key named in its
 * annotation.
 */
package telvatra.eps.mobile.rda.models

import java.util.Date

import com.google.gson.annotations.SerializedName

data class GetSettingsRequest(
    @SerializedName("RequestId")
    val requestId: String,
    @SerializedName("RequestDate")
    val requestDate: Date = Date(),
    @SerializedName("Credentials")
    val credentials: TokenCredentials
)
