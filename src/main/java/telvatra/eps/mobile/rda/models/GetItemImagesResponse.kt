package telvatra.eps.mobile.rda.models

import telvatra.eps.mobile.rda.service.RDAWebService
import com.github.kittinunf.fuel.core.ResponseDeserializable as w_2
import com.google.gson.annotations.SerializedName as c_2

data class GetItemImagesResponse(
        @c_2("RequestId") val requestId: String,
        @c_2("Result") val result: ResponseResultType,
        @c_2("ResultCode") val resultCode: String,
        @c_2("ResultMessage") val resultMessage: String,
        @c_2("Credentials") val credentials: TokenCredentials,
        @c_2("ValidationResults") val validationResults: List<ValidationResult>,
        @c_2("Images") val images: Image
) {
    /**
     * Each response type has its own Deserializer, and every one goes through RDAWebService.gson.
     */
    class Deserializer : w_2<GetItemImagesResponse> {
        override fun deserialize(content: String): GetItemImagesResponse = RDAWebService.gson.fromJson(content, GetItemImagesResponse::class.java)
    }
}
