/*
 * Gson maps the JSON strings "0" to "3" onto these outcomes, and reads any other value as null.
 */
package telvatra.eps.mobile.rda.models

import com.google.gson.annotations.SerializedName

enum class ResponseResultType {
    @SerializedName("0")
    Error,
    @SerializedName("1")
    Success,
    @SerializedName("2")
    ValidationError,
    @SerializedName("3")
    NoChange
}
