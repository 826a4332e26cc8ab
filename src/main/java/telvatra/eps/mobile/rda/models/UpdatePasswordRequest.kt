/*
 * Carries a password change request holding the current and new passwords plus company, user name
 * and phone key.
 */
package telvatra.eps.mobile.rda.models

import com.google.gson.annotations.SerializedName
import java.util.Date

data class UpdatePasswordRequest(
    @SerializedName("RequestId")
    val requestId: String,
    @SerializedName("RequestDate")
    val requestDate: Date = Date(),
    @SerializedName("Company")
    val company: String,
    @SerializedName("NewPassword")
    val newPassword: String,
    @SerializedName("Password")
    val password: String,
    @SerializedName("PhoneKey")
    val phoneKey: String,
    @SerializedName("UserName")
    val userName: String
)
