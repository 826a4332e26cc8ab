package telvatra.eps.mobile.rdc.models

import java.util.Date

import com.google.gson.annotations.SerializedName

/**
 * Request model for the logout operations
 */
data class LogoutRequest(
    @SerializedName("RequestId")
    val requestId: String,

    @SerializedName("RequestDate")
    val requestDate: Date = Date(),

    @SerializedName("Credentials")
    val credentials: TokenCredentials
)
