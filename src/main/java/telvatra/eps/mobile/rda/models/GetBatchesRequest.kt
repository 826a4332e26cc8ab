/*
 * Request body for fetching batches with token credentials; requestDate defaults to the moment the
 * object is built.
 */
package telvatra.eps.mobile.rda.models

import java.util.Date
import com.google.gson.annotations.SerializedName

data class GetBatchesRequest(
    @SerializedName("RequestId")
    val requestId: String,
    @SerializedName("RequestDate")
    val requestDate: Date = Date(),
    @SerializedName("Credentials")
    val credentials: TokenCredentials
)
