/*
 * Maps Customer and Vendor to the JSON strings "1" and "2".
 */
package telvatra.eps.mobile.rdc.models

import com.google.gson.annotations.SerializedName

enum class Relationship{
    @SerializedName("1")
    Customer,
    @SerializedName("2")
    Vendor
}
