/*
 * Logout request body, made up of a request id, token credentials and a RequestDate that defaults
 * to construction time.
 */
package telvatra.eps.mobile.rda.models

import java.util.Date
import com.google.gson.annotations.SerializedName

data class LogoutRequest(
        @field:SerializedName("RequestId") val requestId: String,
        @field:SerializedName("RequestDate") val requestDate: Date = Date(),
        @field:SerializedName("Credentials") val credentials: TokenCredentials)
