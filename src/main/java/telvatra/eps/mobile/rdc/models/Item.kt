/*
 * Describes one item read from JSON by Gson: its references, status codes with descriptions,
 * amount, events, data fields and an optional customer.
 */
package telvatra.eps.mobile.rdc.models

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Amount is parsed into a BigDecimal so its decimal digits stay exact; dataFields is the only var
 * and can be replaced after parsing.
 */
data class Item (

    @SerializedName("ItemReference")
    val itemReference: String,

    @SerializedName("BatchReference")
    val batchReference: String,

    @SerializedName("TransactionReferenceNumber")
    val transactionReferenceNumber: String,

    @SerializedName("Status")
    val status: String,

    @SerializedName("StatusDescription")
    val statusDescription: String,

    @SerializedName("ProcessingStatus")
    val processingStatus: String,

    @SerializedName("ProcessingStatusDescription")
    val processingStatusDescription: String,

    @SerializedName("AccountName")
    val accountName: String,

    @SerializedName("Amount")
    val amount: BigDecimal,

    @SerializedName("IQAStatus")
    val iqaStatus: String,

    @SerializedName("Events")
    val events: List<Event>,

    @SerializedName("DataFields")
    var dataFields: List<DataField>,

    @SerializedName("Customer")
    val customer: Customer?
) {
    /**
     * Counts any status other than exactly ItemStatus05 as open, and the comparison is
     * case-sensitive.
     */
    fun isOpen(): Boolean {
        return status != "ItemStatus05"
    }
}
