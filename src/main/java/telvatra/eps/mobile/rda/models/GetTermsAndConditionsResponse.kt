/*
 * Models a terms-and-conditions reply, with the same result fields as the settings reply plus one
 * TermsAndConditions value. Its Deserializer is what Fuel calls with the body text.
 */
package telvatra.eps.mobile.rda.models

import telvatra.eps.mobile.rda.service.RDAWebService

import com.github.kittinunf.fuel.core.ResponseDeserializable

import com.google.gson.annotations.SerializedName

data class GetTermsAndConditionsResponse(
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
    val validationResults: List<ValidationResult>,
    @SerializedName("TermsAndConditions")
    val termsAndConditions: TermsAndConditions
) {
    class Deserializer : ResponseDeserializable<GetTermsAndConditionsResponse> {
        override fun deserialize(content: String): GetTermsAndConditionsResponse {
            // The whole body is parsed with the shared Gson from RDAWebService, so date and enum
            // handling follow that instance's setup, and malformed JSON throws out of fromJson.
            return RDAWebService.gson.fromJson(content, GetTermsAndConditionsResponse::class.java)
        }
    }
}
