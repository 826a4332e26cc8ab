/*
 * Holds the service's reply to a batch update: the echoed request id and credentials, a result
 * with its code and message, any validation results, and the batch itself.
 */
package telvatra.eps.mobile.rda.models

import com.google.gson.annotations.SerializedName
import telvatra.eps.mobile.rda.service.RDAWebService
import com.github.kittinunf.fuel.core.ResponseDeserializable

data class UpdateBatchResponse(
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
    @SerializedName("Batch")
    val batch: Batch
) {
    // The stream, reader, byte and response overloads use the interface's default implementations.
    class Deserializer : ResponseDeserializable<UpdateBatchResponse> {
        /**
         * Parses the body with the shared Gson from RDAWebService, which matches each JSON key to
         * a property by its SerializedName.
         */
        override fun deserialize(content: String): UpdateBatchResponse =
            RDAWebService.gson.fromJson(content, UpdateBatchResponse::class.java)
    }
}
