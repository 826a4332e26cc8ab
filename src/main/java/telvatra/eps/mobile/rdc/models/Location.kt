/*
 * Describes one location for JSON exchange, with Gson matching each property to its capitalized
 * wire name, such as LocationNumber.
 */
package telvatra.eps.mobile.rdc.models

import com.google.gson.annotations.SerializedName

data class Location(
    @SerializedName("LocationReference")
    val locationReference: String,

    @SerializedName("Name")
    val name: String,

    @SerializedName("IsEnabled")
    val isEnabled: Boolean,

    @SerializedName("LocationNumber")
    val locationNumber: String
)
