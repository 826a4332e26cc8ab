/*
 * Request body for an item update, sent as JSON whose keys come from the SerializedName
 * annotations; RequestDate defaults to construction time.
 */
package telvatra.eps.mobile.rdc.models

import com.google.gson.annotations.SerializedName
import java.util.Date

data class UpdateItemRequest(
    @SerializedName("RequestId") val requestId: String,
    @SerializedName("RequestDate") val requestDate: Date = Date(),
    @SerializedName("Credentials") val credentials: TokenCredentials,
    @SerializedName("Criteria") val criteria: Any
)
