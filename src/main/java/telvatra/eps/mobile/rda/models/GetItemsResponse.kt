package telvatra.eps.mobile.rda.models

import telvatra.eps.mobile.rda.service.RDAWebService
import com.github.kittinunf.fuel.core.ResponseDeserializable as w_2
import com.google.gson.annotations.SerializedName as c_2

/**
 * Reply listing items; its first six fields match GetBatchesResponse.
 */
data class GetItemsResponse(
        @c_2("RequestId") val requestId: String,
        @c_2("Result") val result: ResponseResultType,
        @c_2("ResultCode") val resultCode: String,
        @c_2("ResultMessage") val resultMessage: String,
        @c_2("Credentials") val credentials: TokenCredentials,
        @c_2("ValidationResults") val validationResults: List<ValidationResult>,
        @c_2("Items") val items: List<Item>
) {
    class Deserializer : w_2<GetItemsResponse> {
        /**
         * Does no work of its own and passes the full content and this class to
         * RDAWebService.gson.
         */
        override fun deserialize(content: String): GetItemsResponse = RDAWebService.gson.fromJson(content, GetItemsResponse::class.java)
    }
}
