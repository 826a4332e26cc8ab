package telvatra.eps.mobile.rdc.models

import com.google.gson.annotations.SerializedName as JsonField

/**
 * Each wire code equals the declaration index, 0 through 6.
 */
enum class OTPStatus{
    @JsonField("0")
    None,
    @JsonField("1")
    Error,
    @JsonField("2")
    Authenticated,
    @JsonField("3")
    Failed,
    @JsonField("4")
    Registration,
    @JsonField("5")
    Validation,
    @JsonField("6")
    Blocked
}
