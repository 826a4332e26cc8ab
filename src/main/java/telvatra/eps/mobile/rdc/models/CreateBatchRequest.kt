/*
 * Request body for creating a batch, serialized by Gson under the capitalized JSON keys given in
 * each SerializedName.
 */
package telvatra.eps.mobile.rdc.models

import java.util.Date

import com.google.gson.annotations.SerializedName

/**
 * The request date defaults to construction time and the batch number to an empty string when
 * callers omit them.
 */
data class CreateBatchRequest(@SerializedName("RequestId") val requestId: String,
                              @SerializedName("RequestDate") val requestDate: Date = Date(),
                              @SerializedName("Credentials") val credentials: TokenCredentials,
                              @SerializedName("BatchNumber") val batchNumber: String = "",
                              @SerializedName("LocationReference") val locationReference: String)
