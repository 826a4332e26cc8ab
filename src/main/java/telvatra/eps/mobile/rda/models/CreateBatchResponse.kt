/*
 * Models the JSON body the service returns after a batch is created: the same result, code,
 * message, credentials and validation fields as the authentication reply, plus the new Batch. The
 * nested Deserializer lets a Fuel request parse the response text into this class.
 */
package telvatra.eps.mobile.rda.models

import com.google.gson.annotations.SerializedName
import com.github.kittinunf.fuel.core.ResponseDeserializable
import telvatra.eps.mobile.rda.service.RDAWebService

data class CreateBatchResponse(
    @SerializedName("RequestId")                    val requestId: String,
    @SerializedName("Result")                       val result: ResponseResultType,
    @SerializedName("ResultCode")                   val resultCode: String,
    @SerializedName("ResultMessage")                val resultMessage: String,
    @SerializedName("Credentials")                  val credentials: TokenCredentials,
    @SerializedName("ValidationResults")            val validationResults: List<ValidationResult>,
    @SerializedName("Batch")                        val batch: Batch
) {
    class Deserializer : ResponseDeserializable<CreateBatchResponse> {
        override fun deserialize(content: String): CreateBatchResponse {
            // This relies on the shared Gson instance on RDAWebService. A missing "Batch" key can
            // leave the non-null batch property holding null.
            return RDAWebService.gson.fromJson(content, CreateBatchResponse::class.java)
        }
    }
}
