/*
 * Models the server's reply to a terms-and-conditions request: the outcome, result code and
 * message, a token, and any validation results. Fuel hands the raw response body to the nested
 * Deserializer, which parses it with the Gson held by RDAWebService, so any adapters registered
 * there apply here too.
 */
package telvatra.eps.mobile.rda.models

import telvatra.eps.mobile.rda.service.RDAWebService

import com.github.kittinunf.fuel.core.ResponseDeserializable

import com.google.gson.annotations.SerializedName

data class ProcessTermsAndConditionsResponse(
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
        class Deserializer : ResponseDeserializable<ProcessTermsAndConditionsResponse> {
                override fun deserialize(content: String): ProcessTermsAndConditionsResponse {
                        // Gson fills fields by reflection, so a key absent from the JSON can leave
                        // a non-null Kotlin property holding null.
                        return RDAWebService.gson.fromJson(content, ProcessTermsAndConditionsResponse::class.java)
                }
        }
}
