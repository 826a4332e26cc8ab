package telvatra.eps.mobile.rdc.models

import java.util.Date

import com.google.gson.annotations.SerializedName

/**
 * Request for the data fields of a location
 * @property requestId Identifier of this request
 * @property requestDate The date/time that the request is made
 * @property credentials The token credentials sent with the request
 * @property locationReference The location reference the data fields are requested for
 */
data class GetDataFieldsRequest(
    @SerializedName("RequestId") val requestId: String,
    @SerializedName("RequestDate") val requestDate: Date = Date(),
    @SerializedName("Credentials") val credentials: TokenCredentials,
    @SerializedName("LocationReference") val locationReference: String
)
