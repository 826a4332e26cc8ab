/*
 * Request body for creating a customer at a location, serialized by Gson under capitalized JSON
 * keys.
 */
package telvatra.eps.mobile.rdc.models

import java.util.Date

import com.google.gson.annotations.SerializedName

/**
 * The request date defaults to construction time and the customer fields to an empty list, so a
 * call may send no field values.
 */
data class CreateCustomerRequest(@SerializedName("RequestId") val requestId: String,
                                 @SerializedName("RequestDate") val requestDate: Date = Date(),
                                 @SerializedName("Credentials") val credentials: TokenCredentials,
                                 @SerializedName("LocationReference") val locationReference: String,
                                 @SerializedName("CustomerType") val customerType: CustomerType,
                                 @SerializedName("Relationship") val relationship: Relationship,
                                 @SerializedName("CustomerFields") val customerFields: List<DataField> = emptyList())
