/*
 * Maps OTP outcomes to the numeric strings "0" to "6" that Gson reads and writes; a value not
 * listed here reads as null.
 */
package telvatra.eps.mobile.rdc.models

import com.google.gson.annotations.SerializedName

enum class OTPStatus{
    @SerializedName("0")
    None,
    @SerializedName("1")
    Error,
    @SerializedName("2")
    Authenticated,
    @SerializedName("3")
    Failed,
    @SerializedName("4")
    Registration,
    @SerializedName("5")
    Validation,
    @SerializedName("6")
    Blocked
}
