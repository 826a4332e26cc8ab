package telvatra.eps.mobile.rdc.models

import com.google.gson.annotations.SerializedName as JsonField

/**
 * Code 0 is Error here, where in OTPStatus it is None.
 */
enum class ResponseResultType{
    @JsonField("0")
    Error,
    @JsonField("1")
    Success,
    @JsonField("2")
    ValidationError,
    @JsonField("3")
    NoChange
}
