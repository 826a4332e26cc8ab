package telvatra.eps.mobile.rda.models

import com.google.gson.annotations.SerializedName as c_2

/**
 * Routing number and reference stay strings, so leading zeros survive and no numeric range
 * applies.
 */
data class Account(
    /**
     * Indicates if the Remote Deposit Account is enabled.
     */
    @c_2("IsEnabled")
    val isEnabled: Boolean,
    /**
     * Remote Deposit Account name.
     */
    @c_2("Name")
    val name: String,
    /**
     * Remote Deposit Account reference.
     */
    @c_2("ReferenceId")
    val referenceId: String,
    /**
     * Remote Deposit Account routing number.
     */
    @c_2("RoutingNumber")
    val routingNumber: String,
    /**
     * Remote Deposit Account type.
     */
    @c_2("Type")
    val type: String
)
