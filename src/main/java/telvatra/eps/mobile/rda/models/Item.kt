/*
 * Describes one item from the service's JSON, with its amount, batch reference, event list and
 * status codes with their descriptions, each read from the key named in its SerializedName
 * annotation.
 */
package telvatra.eps.mobile.rda.models

import java.math.BigDecimal
import com.google.gson.annotations.SerializedName

/**
 * Amount is a BigDecimal, so Gson reads the JSON number without binary floating-point rounding.
 */
data class Item(
        @field:SerializedName("AccountName") val accountName: String,
        @field:SerializedName("Amount") val amount: BigDecimal,
        @field:SerializedName("BatchReference") val batchReference: String,
        @field:SerializedName("Events") val events: List<Event>,
        @field:SerializedName("IQAStatus") val iqaStatus: String,
        @field:SerializedName("ItemReference") val itemReference: String,
        @field:SerializedName("ProcessingStatus") val processingStatus: String,
        @field:SerializedName("ProcessingStatusDescription") val processingStatusDescription: String,
        @field:SerializedName("Status") val status: String,
        @field:SerializedName("StatusDescription") val statusDescription: String,
        @field:SerializedName("TransactionReferenceNumber") val transactionReferenceNumber: String
)
