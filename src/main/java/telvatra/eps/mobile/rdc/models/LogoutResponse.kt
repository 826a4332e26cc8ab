/*
 * Models the server's reply to a logout request, and provides a nested Fuel deserializer that
 * turns the raw response body into this class using the Gson instance shared on RDCWebService.
 */
package telvatra.eps.mobile.rdc.models

import telvatra.eps.mobile.rdc.service.RDCWebService

import com.github.kittinunf.fuel.core.ResponseDeserializable

import com.google.gson.annotations.SerializedName

data class LogoutResponse(
    @SerializedName("RequestId")
    val requestId: String,

    @SerializedName("Result")
    val result: ResponseResultType,

    @SerializedName("ResultCode")
    val resultCode: String,

    @SerializedName("ResultMessage")
    val resultMessage: String,

    @SerializedName("Credentials")
    val credentials: TokenCredentials,

    @SerializedName("ValidationResults")
    val validationResults: List<ValidationResult>
) {
    class Deserializer : ResponseDeserializable<LogoutResponse> {
        override fun deserialize(content: String): LogoutResponse? {
            // JSON fields are matched through the SerializedName annotations, so renaming a Kotlin
            // property does not change the wire format.
            return RDCWebService.gson.fromJson(content, LogoutResponse::class.java)
        }
    }
}
