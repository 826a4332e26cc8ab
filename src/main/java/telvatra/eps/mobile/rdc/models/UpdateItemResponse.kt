/*
 * Response model for an item update, carrying the result status, code and message, credentials,
 * validation results and an Item. Its nested Deserializer is the hook Fuel calls to turn the
 * response body text into this object.
 */
package telvatra.eps.mobile.rdc.models

import telvatra.eps.mobile.rdc.service.RDCWebService
import com.google.gson.annotations.SerializedName
import com.github.kittinunf.fuel.core.ResponseDeserializable

data class UpdateItemResponse(
    @SerializedName("RequestId") val requestId: String,
    @SerializedName("Result") val result: ResponseResultType,
    @SerializedName("ResultCode") val resultCode: String,
    @SerializedName("ResultMessage") val resultMessage: String,
    @SerializedName("Credentials") val credentials: TokenCredentials,
    @SerializedName("ValidationResults") val validationResults: List<ValidationResult>,
    @SerializedName("Item") val item: Item
) {
    class Deserializer : ResponseDeserializable<UpdateItemResponse> {
        override fun deserialize(content: String): UpdateItemResponse {
            // Parses with the Gson instance shared on RDCWebService, so every response follows one
            // configuration.
            return RDCWebService.gson.fromJson(content,
                UpdateItemResponse::class.java)
        }
    }
}
