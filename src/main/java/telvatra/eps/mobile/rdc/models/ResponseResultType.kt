/*
 * Maps result kinds to JSON strings "0" to "3", e.g. Success as "1".
 */
package telvatra.eps.mobile.rdc.models

import com.google.gson.annotations.SerializedName

enum class ResponseResultType{
    @SerializedName("0")
    Error,
    @SerializedName("1")
    Success,
    @SerializedName("2")
    ValidationError,
    @SerializedName("3")
    NoChange
}
