package telvatra.eps.mobile.rdc.models

import com.google.gson.annotations.SerializedName as JsonField

/**
 * Codes start at 1, so no constant maps to 0.
 */
enum class Relationship{
    @JsonField("1")
    Customer,
    @JsonField("2")
    Vendor
}
