/*
 * Request body with an id, a date set at construction and token credentials, serialized by Gson
 * under the annotated keys.
 */
package telvatra.eps.mobile.rda.models

import java.util.Date

import com.google.gson.annotations.SerializedName

data class GetVelocityRequest(
    @SerializedName("RequestId")
    val requestId: String,
    @SerializedName("RequestDate")
    val requestDate: Date = Date(),
    @SerializedName("Credentials")
    val credentials: TokenCredentials
)
