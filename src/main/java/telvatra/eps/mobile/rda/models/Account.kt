package telvatra.eps.mobile.rda.models

import com.google.gson.annotations.SerializedName

/**
 * Routing number and reference stay strings, so leading zeros survive and no numeric range
 * applies.
 */
data class Account(
    /**
     * Indicates if the Remote Deposit Account is enabled.
     */
    @SerializedName("IsEnabled")
    val isEnabled: Boolean,
    /**
     * Remote Deposit Account name.
     */
    @SerializedName("Name")
    val name: String,
    /**
     * Remote Deposit Account reference.
     */
    @SerializedName("ReferenceId")
    val referenceId: String,
    /**
     * Remote Deposit Account routing number.
     */
    @SerializedName("RoutingNumber")
    val routingNumber: String,
    /**
     * Remote Deposit Account type.
     */
    @SerializedName("Type")
    val type: String
)
