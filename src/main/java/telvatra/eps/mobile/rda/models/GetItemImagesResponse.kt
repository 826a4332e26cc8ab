/*
 * Models the JSON reply to an item image request: the same status, credentials and validation
 * envelope as the other responses, plus an Images payload. The nested Deserializer hands the raw
 * body to the shared Gson instance.
 */
package telvatra.eps.mobile.rda.models

import telvatra.eps.mobile.rda.service.RDAWebService
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.annotations.SerializedName

data class GetItemImagesResponse(
        @SerializedName("RequestId") val requestId: String,
        @SerializedName("Result") val result: ResponseResultType,
        @SerializedName("ResultCode") val resultCode: String,
        @SerializedName("ResultMessage") val resultMessage: String,
        @SerializedName("Credentials") val credentials: TokenCredentials,
        @SerializedName("ValidationResults") val validationResults: List<ValidationResult>,
        @SerializedName("Images") val images: Image
) {
    class Deserializer : ResponseDeserializable<GetItemImagesResponse> {
        /**
         * The Images key is bound to a single Image, so Gson expects a JSON object there; an array
         * under that key fails to parse.
         */
        override fun deserialize(content: String): GetItemImagesResponse = RDAWebService.gson.fromJson(content, GetItemImagesResponse::class.java)
    }
}
