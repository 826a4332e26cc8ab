package telvatra.eps.mobile.rdc.models

import java.util.Date

import com.google.gson.annotations.SerializedName

/**
 * Request for the items of a batch
 * @property requestId Identifier of this request
 * @property requestDate The date/time that the request is made
 * @property credentials The token credentials sent with the request
 * @property batchReference The batch reference for which items are being retrieved
 */
data class GetItemsRequest(
    @SerializedName("RequestId") val requestId: String,
    @SerializedName("RequestDate") val requestDate: Date = Date(),
    @SerializedName("Credentials") val credentials: TokenCredentials,
    @SerializedName("BatchReference") val batchReference: String
)
