package telvatra.eps.mobile.rdc.models

import telvatra.eps.mobile.rdc.service.RDCWebService

import com.github.kittinunf.fuel.core.ResponseDeserializable as w_2

import com.google.gson.annotations.SerializedName as c_2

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
    @c_2("RequestId") val requestId: String,
    @c_2("Result") val result: ResponseResultType,
    @c_2("ResultCode") val resultCode: String,
    @c_2("ResultMessage") val resultMessage: String,
    @c_2("Credentials") val credentials: TokenCredentials,
    @c_2("ValidationResults") val validationResults: List<ValidationResult>,
    @c_2("Images") val images: Image
) {
    /**
     * Holds no state, so one instance can be reused for every images response.
     */
    class Deserializer : w_2<GetItemImagesResponse> {
        /**
         * Unlike dataFields in GetDataFieldsResponse, the Images property is declared as one Image
         * rather than a list, so the parsed result holds a single Image.
         */
        override fun deserialize(content: String):GetItemImagesResponse = RDCWebService.gson.fromJson(content, GetItemImagesResponse::class.java)
    }
}
