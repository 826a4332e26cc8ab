package telvatra.eps.mobile.rdc.models

import java.util.Date

import com.google.gson.annotations.SerializedName as c_2

/**
 * Request for the items of a batch
 * @property requestId Identifier of this request
 * @property requestDate The date/time that the request is made
 * @property credentials The token credentials sent with the request
 * @property batchReference The batch reference for which items are being retrieved
 */
data class GetItemsRequest(
    @c_2("RequestId") val requestId: String,
    @c_2("RequestDate") val requestDate: Date = Date(),
    @c_2("Credentials") val credentials: TokenCredentials,
    @c_2("BatchReference") val batchReference: String
)
