/*
 * Enum that travels in JSON as "0" or "1", not as names.
 */
package telvatra.eps.mobile.rdc.models

import com.google.gson.annotations.SerializedName

enum class FieldType {
    @SerializedName("0") Transaction,
    @SerializedName("1") Customer
}
