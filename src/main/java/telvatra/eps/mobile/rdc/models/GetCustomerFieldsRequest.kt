/*
 * Request body for fetching customer fields for one location and customer type. requestDate is
 * fixed when the object is built, so a reused instance keeps its first time.
 */
package telvatra.eps.mobile.rdc.models

import com.google.gson.annotations.SerializedName
import java.util.Date

data class GetCustomerFieldsRequest(@SerializedName("RequestId") val requestId: String,
                                    @SerializedName("RequestDate") val requestDate: Date = Date(),
                                    @SerializedName("Credentials") val credentials: TokenCredentials,
                                    @SerializedName("LocationReference") val locationReference: String,
                                    @SerializedName("CustomerType") val customerType: CustomerType) {
}
