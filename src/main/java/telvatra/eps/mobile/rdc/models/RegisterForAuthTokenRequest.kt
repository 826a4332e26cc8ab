package telvatra.eps.mobile.rdc.models

import java.util.Date

import com.google.gson.annotations.SerializedName as JsonField

data class RegisterForAuthTokenRequest(
    @JsonField("RequestId") val requestId: String,
    @JsonField("RequestDate") val requestDate: Date = Date(),
    @JsonField("Credentials") val credentials: TokenCredentials,
    @JsonField("UserName") val userName: String,
    @JsonField("Company") val company: String,
    @JsonField("DeviceId") val deviceId: String,
    @JsonField("PublicKeyBase64") val publicKeyBase64: String
)
