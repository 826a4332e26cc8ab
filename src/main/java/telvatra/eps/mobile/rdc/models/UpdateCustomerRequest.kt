/*
 * Holds a request to update one customer, which Gson serializes under the annotated JSON keys.
 */
package telvatra.eps.mobile.rdc.models

import com.google.gson.annotations.SerializedName
import java.util.Date

data class UpdateCustomerRequest(
    @SerializedName("RequestId")
    val requestId: String,
    @SerializedName("RequestDate")
    val requestDate: Date = Date(),
    @SerializedName("Credentials")
    val credentials: TokenCredentials,
    @SerializedName("CustomerReference")
    val customerReference: String,
    @SerializedName("LocationReference")
    val locationReference: String,
    @SerializedName("CustomerType")
    val customerType: CustomerType,
    @SerializedName("Relationship")
    val relationship: Relationship,
    @SerializedName("CustomerFields")
    val customerFields: List<DataField> = emptyList()
)
