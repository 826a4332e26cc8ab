/*
 * Models a JSON reply that carries a list of Item records inside the shared result, credentials
 * and validation envelope. Gson maps each capitalized key onto its property, and the nested
 * Deserializer lets a Fuel request produce this object from the body.
 */
package telvatra.eps.mobile.rda.models

import telvatra.eps.mobile.rda.service.RDAWebService
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.annotations.SerializedName

data class GetItemsResponse(
        @SerializedName("RequestId") val requestId: String,
        @SerializedName("Result") val result: ResponseResultType,
        @SerializedName("ResultCode") val resultCode: String,
        @SerializedName("ResultMessage") val resultMessage: String,
        @SerializedName("Credentials") val credentials: TokenCredentials,
        @SerializedName("ValidationResults") val validationResults: List<ValidationResult>,
        @SerializedName("Items") val items: List<Item>
) {
    class Deserializer : ResponseDeserializable<GetItemsResponse> {
        /**
         * Parses with the shared Gson instance on RDAWebService, so nested types such as Item and
         * ResponseResultType are read with that instance's settings.
         */
        override fun deserialize(content: String): GetItemsResponse = RDAWebService.gson.fromJson(content, GetItemsResponse::class.java)
    }
}
