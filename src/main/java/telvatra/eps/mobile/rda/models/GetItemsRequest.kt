/*
 * Request body that Gson writes with capitalized JSON keys, naming one batch whose items are
 * wanted.
 */
package telvatra.eps.mobile.rda.models

import java.util.Date
import com.google.gson.annotations.SerializedName

/**
 * RequestDate defaults to the time of construction, so a copy() keeps that original time unless a
 * new one is passed.
 */
data class GetItemsRequest(
        @SerializedName("RequestId") val requestId: String,
        @SerializedName("RequestDate") val requestDate: Date = Date(),
        @SerializedName("Credentials") val credentials: TokenCredentials,
        @SerializedName("BatchReference") val batchReference: String
)
