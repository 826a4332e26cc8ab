package telvatra.eps.mobile.rdc.models

import telvatra.eps.mobile.rdc.service.RDCWebService

import com.github.kittinunf.fuel.core.ResponseDeserializable

import com.google.gson.annotations.SerializedName

/**
 * Response carrying the images of an item
 * @property requestId Identifier of the request
 * @property result The result of the request
 * @property resultCode Result code of the request
 * @property resultMessage Result message of the request
 * @property credentials The token credentials returned with the response
 * @property validationResults Validation results of the request
 * @property images The images of the item
 */
data class GetItemImagesResponse(
    @SerializedName("RequestId") val requestId: String,
    @SerializedName("Result") val result: ResponseResultType,
    @SerializedName("ResultCode") val resultCode: String,
    @SerializedName("ResultMessage") val resultMessage: String,
    @SerializedName("Credentials") val credentials: TokenCredentials,
    @SerializedName("ValidationResults") val validationResults: List<ValidationResult>,
    @SerializedName("Images") val images: Image
) {
    /**
     * Holds no state, so one instance can be reused for every images response.
     */
    class Deserializer : ResponseDeserializable<GetItemImagesResponse> {
        /**
         * Unlike dataFields in GetDataFieldsResponse, the Images property is declared as one Image
         * rather than a list, so the parsed result holds a single Image.
         */
        override fun deserialize(content: String):GetItemImagesResponse = RDCWebService.gson.fromJson(content, GetItemImagesResponse::class.java)
    }
}
