package telvatra.eps.mobile.rdc.models

import java.util.Date

import com.google.gson.annotations.SerializedName

/**
 * Request for the images of an item
 * @property requestId Identifier of this request
 * @property requestDate The date/time that the request is made
 * @property credentials The token credentials sent with the request
 * @property itemReference The reference of the item
 */
data class GetItemImagesRequest(
    @SerializedName("RequestId") val requestId: String,
    @SerializedName("RequestDate") val requestDate: Date = Date(),
    @SerializedName("Credentials") val credentials: TokenCredentials,
    @SerializedName("ItemReference") val itemReference: String
)
