/*
 * Models a JSON reply that carries a list of Batch records together with a request id, result
 * status, refreshed credentials and validation results. Gson fills each property from the
 * capitalized key in its annotation, and the nested Deserializer lets a Fuel call parse the body
 * straight into this type.
 */
package telvatra.eps.mobile.rda.models

import telvatra.eps.mobile.rda.service.RDAWebService
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.annotations.SerializedName

data class GetBatchesResponse(
        @SerializedName("RequestId") val requestId: String,
        @SerializedName("Result") val result: ResponseResultType,
        @SerializedName("ResultCode") val resultCode: String,
        @SerializedName("ResultMessage") val resultMessage: String,
        @SerializedName("Credentials") val credentials: TokenCredentials,
        @SerializedName("ValidationResults") val validationResults: List<ValidationResult>,
        @SerializedName("Batches") val batches: List<Batch>
) {
    class Deserializer : ResponseDeserializable<GetBatchesResponse> {
        /**
         * Parses with the shared Gson instance on RDAWebService, so whatever adapters or date
         * settings that instance has apply to every nested model here too.
         */
        override fun deserialize(content: String): GetBatchesResponse = RDAWebService.gson.fromJson(content, GetBatchesResponse::class.java)
    }
}
