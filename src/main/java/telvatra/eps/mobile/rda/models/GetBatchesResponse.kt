package telvatra.eps.mobile.rda.models

import telvatra.eps.mobile.rda.service.RDAWebService
import com.github.kittinunf.fuel.core.ResponseDeserializable as w_2
import com.google.gson.annotations.SerializedName as c_2

/**
 * Reply listing batches; its first six fields match the item and image replies in this package.
 */
data class GetBatchesResponse(
        @c_2("RequestId") val requestId: String,
        @c_2("Result") val result: ResponseResultType,
        @c_2("ResultCode") val resultCode: String,
        @c_2("ResultMessage") val resultMessage: String,
        @c_2("Credentials") val credentials: TokenCredentials,
        @c_2("ValidationResults") val validationResults: List<ValidationResult>,
        @c_2("Batches") val batches: List<Batch>
) {
    class Deserializer : w_2<GetBatchesResponse> {
        /**
         * Does no work of its own and hands the whole content string and this class to
         * RDAWebService.gson.
         */
        override fun deserialize(content: String): GetBatchesResponse = RDAWebService.gson.fromJson(content, GetBatchesResponse::class.java)
    }
}
