/*
 * Lists the multi-factor challenge states, and Gson reads and writes each one as its numeric
 * string code, for example Blocked as "6".
 */
package telvatra.eps.mobile.rdc.models

import com.google.gson.annotations.SerializedName

/**
 * The current state of the multi-factor challenge
 */
enum class MFAStatus {

    @SerializedName("0")
    None,

    @SerializedName("1")
    Error,

    @SerializedName("2")
    Authenticated,

    @SerializedName("3")
    Failed,

    @SerializedName("4")
    Collect,

    @SerializedName("5")
    Challenge,

    @SerializedName("6")
    Blocked
}
