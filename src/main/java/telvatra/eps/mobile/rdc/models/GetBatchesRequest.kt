/*
 * Request body for fetching batches. requestDate is set when the object is built.
 */
package telvatra.eps.mobile.rdc.models

import com.google.gson.annotations.SerializedName
import java.util.Date

data class GetBatchesRequest(@SerializedName("RequestId") val requestId: String, @SerializedName("RequestDate") val requestDate: Date = Date(), @SerializedName("Credentials") val credentials: TokenCredentials) {

}
