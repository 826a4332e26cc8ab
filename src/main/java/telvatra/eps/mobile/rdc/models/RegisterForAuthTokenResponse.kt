/*
 * Response to a token registration request, parsed from the HTTP body by the shared Gson instance
 * in RDCWebService, so its enum and field-name mappings match the rest of the service.
 */
package telvatra.eps.mobile.rdc.models

import telvatra.eps.mobile.rdc.service.RDCWebService

import com.github.kittinunf.fuel.core.ResponseDeserializable

import com.google.gson.annotations.SerializedName

data class RegisterForAuthTokenResponse(
    @SerializedName("RequestId") val requestId: String,
    @SerializedName("Result") val result: ResponseResultType,
    @SerializedName("ResultCode") val resultCode: String,
    @SerializedName("ResultMessage") val resultMessage: String,
    @SerializedName("Credentials") val credentials: TokenCredentials,
    @SerializedName("ValidationResults") val validationResults : List<ValidationResult>,
    @SerializedName("NewAuthToken") val newAuthToken: String
) {
    class Deserializer : ResponseDeserializable<RegisterForAuthTokenResponse> {
        /**
         * Fuel calls this with the body text; Gson returns null for an empty body, which the
         * nullable return type allows.
         */
        override fun deserialize(content: String): RegisterForAuthTokenResponse? = RDCWebService.gson.fromJson(content, RegisterForAuthTokenResponse::class.java)
    }
}
