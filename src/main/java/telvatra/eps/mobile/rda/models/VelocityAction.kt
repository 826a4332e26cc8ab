/*
 * Names the three velocity actions, which Gson reads from the codes in SerializedName.
 */
package telvatra.eps.mobile.rda.models

import com.google.gson.annotations.SerializedName

enum class VelocityAction {
    @SerializedName("1")
    Approve,
    @SerializedName("2")
    Suspend,
    @SerializedName("3")
    Decline
}
