package telvatra.eps.mobile.rdc.models

import telvatra.eps.mobile.rdc.service.RDCWebService

import com.github.kittinunf.fuel.core.ResponseDeserializable as BodyDeserializer

import com.google.gson.annotations.SerializedName as JsonField

data class RegisterForAuthTokenResponse(
    @JsonField("RequestId") val requestId: String,
    @JsonField("Result") val result: ResponseResultType,
    @JsonField("ResultCode") val resultCode: String,
    @JsonField("ResultMessage") val resultMessage: String,
    @JsonField("Credentials") val credentials: TokenCredentials,
    @JsonField("ValidationResults") val validationResults : List<ValidationResult>,
    @JsonField("NewAuthToken") val newAuthToken: String
) {
    class Deserializer : BodyDeserializer<RegisterForAuthTokenResponse> {
        /**
         * Gson returns null for an empty body. Absent keys can leave non-null Kotlin properties
         * holding null.
         */
        override fun deserialize(content: String): RegisterForAuthTokenResponse? = RDCWebService.gson.fromJson(content, RegisterForAuthTokenResponse::class.java)
    }
}
