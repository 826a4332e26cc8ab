/*
 * Carries one item update to the service; criteria is typed Any, so Gson serializes it by its
 * runtime class.
 */
package telvatra.eps.mobile.rda.models

import com.google.gson.annotations.SerializedName
import java.util.Date

data class UpdateItemRequest(
    @SerializedName("RequestId")
    val requestId: String,
    @SerializedName("RequestDate")
    val requestDate: Date = Date(),
    @SerializedName("Credentials")
    val credentials: TokenCredentials,
    @SerializedName("Criteria")
    val criteria: Any
)
