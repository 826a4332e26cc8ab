/*
 * Response to a batches request. It echoes the request id and credentials and carries a result
 * with a code and message, the validation results and the batches. Its Deserializer lets a Fuel
 * call parse the body through the shared gson instance.
 */
package telvatra.eps.mobile.rdc.models

import com.google.gson.annotations.SerializedName
import telvatra.eps.mobile.rdc.service.RDCWebService
import com.github.kittinunf.fuel.core.ResponseDeserializable

data class GetBatchesResponse(
    @SerializedName("RequestId") val requestId: String,
    @SerializedName("Result") val result: ResponseResultType,
    @SerializedName("ResultCode") val resultCode: String,
    @SerializedName("ResultMessage") val resultMessage: String,
    @SerializedName("Credentials") val credentials: TokenCredentials,
    @SerializedName("ValidationResults") val validationResults: List<ValidationResult>,
    @SerializedName("Batches") val batches: List<Batch>
) {
    class Deserializer : ResponseDeserializable<GetBatchesResponse>{
        override fun deserialize(content: String): GetBatchesResponse? {
            // Gson fills fields by reflection, so an absent list or string comes back null despite
            // the non-null types.
            return RDCWebService.gson.fromJson(content, GetBatchesResponse::class.java)
        }
    }
}
