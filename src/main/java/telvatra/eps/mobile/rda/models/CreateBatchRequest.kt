/*
 * Builds the request body for creating a batch. The date defaults to the moment of construction,
 * and Gson writes the PascalCase keys.
 */
package telvatra.eps.mobile.rda.models

import com.google.gson.annotations.SerializedName
import java.util.Date

data class CreateBatchRequest(
    @SerializedName("RequestId")        val requestId: String,
    @SerializedName("RequestDate")      val requestDate: Date = Date(),
    @SerializedName("Credentials")      val credentials: TokenCredentials,
    @SerializedName("BatchNumber")      val batchNumber: String = ""
)
