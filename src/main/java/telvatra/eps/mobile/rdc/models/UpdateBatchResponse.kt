/*
 * Models the reply to a batch update. Its nested Deserializer lets Fuel turn a response body into
 * this class through the shared Gson instance in RDCWebService.
 */
package telvatra.eps.mobile.rdc.models

import com.google.gson.annotations.SerializedName
import telvatra.eps.mobile.rdc.service.RDCWebService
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
)
{
    class Deserializer : ResponseDeserializable<UpdateBatchResponse> {
        override fun deserialize(content: String): UpdateBatchResponse {
            // Gson maps keys by the SerializedName annotations above, and any adapters registered
            // on the shared instance also apply here.
            return RDCWebService.gson.fromJson(content, UpdateBatchResponse::class.java)
        }
    }
}
