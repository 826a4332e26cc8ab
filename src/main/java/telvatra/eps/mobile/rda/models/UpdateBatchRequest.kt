/*
 * Sends one update criteria object with a request id, date and token. Because criteria is typed
 * Any, Gson picks the serializer from its runtime class, such as a close or delete criteria.
 */
package telvatra.eps.mobile.rda.models

import java.util.Date

import com.google.gson.annotations.SerializedName

data class UpdateBatchRequest(
        @SerializedName("RequestId")
        val requestId: String,
        @SerializedName("RequestDate")
        val requestDate: Date = Date(),
        @SerializedName("Credentials")
        val credentials: TokenCredentials,
        @SerializedName("Criteria")
        val criteria: Any
)
