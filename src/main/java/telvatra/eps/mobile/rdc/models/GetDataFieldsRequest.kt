package telvatra.eps.mobile.rdc.models

import java.util.Date

import com.google.gson.annotations.SerializedName as c_2

/**
 * Request for the data fields of a location
 * @property requestId Identifier of this request
 * @property requestDate The date/time that the request is made
 * @property credentials The token credentials sent with the request
 * @property locationReference The location reference the data fields are requested for
 */
data class GetDataFieldsRequest(
    @c_2("RequestId") val requestId: String,
    @c_2("RequestDate") val requestDate: Date = Date(),
    @c_2("Credentials") val credentials: TokenCredentials,
    @c_2("LocationReference") val locationReference: String
)
