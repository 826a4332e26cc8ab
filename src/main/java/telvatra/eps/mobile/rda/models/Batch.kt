/*
 * Describes one batch as the service reports it; CreateBatchResponse carries it, and Gson fills it
 * by the keys named in @SerializedName.
 */
package telvatra.eps.mobile.rda.models

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * The total amount and count are BigDecimal, so Gson parses them from JSON numbers without
 * floating-point rounding.
 */
data class Batch(
    @SerializedName("BatchNumber")              val batchNumber: String,
    @SerializedName("BatchReference")           val batchReference: String,
    @SerializedName("Events")                   val events: List<Event>,
    @SerializedName("LocationName")             val locationName: String,
    @SerializedName("Status")                   val status: String,
    @SerializedName("StatusDescription")        val statusDescription: String,
    @SerializedName("TotalAmount")              val totalAmount: BigDecimal,
    @SerializedName("TotalCount")               val totalCount: BigDecimal
)
