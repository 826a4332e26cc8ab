/*
 * Request body for registering a device's public key to obtain an auth token, with each JSON name
 * taken from @SerializedName.
 */
package telvatra.eps.mobile.rdc.models

import java.util.Date

import com.google.gson.annotations.SerializedName

data class RegisterForAuthTokenRequest(
    @SerializedName("RequestId") val requestId: String,
    @SerializedName("RequestDate") val requestDate: Date = Date(),
    @SerializedName("Credentials") val credentials: TokenCredentials,
    @SerializedName("UserName") val userName: String,
    @SerializedName("Company") val company: String,
    @SerializedName("DeviceId") val deviceId: String,
    @SerializedName("PublicKeyBase64") val publicKeyBase64: String
)
