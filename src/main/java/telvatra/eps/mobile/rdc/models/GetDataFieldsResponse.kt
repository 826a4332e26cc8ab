package telvatra.eps.mobile.rdc.models

import telvatra.eps.mobile.rdc.service.RDCWebService

import com.github.kittinunf.fuel.core.ResponseDeserializable

import com.google.gson.annotations.SerializedName

/**
 * Response carrying the data fields of a location
 * @property requestId Identifier of the request
 * @property result The result of the request
 * @property resultCode Result code of the request
 * @property resultMessage Result message of the request
 * @property credentials The token credentials returned with the response
 * @property validationResults Validation results of the request
 * @property dataFields The list of data fields related to the call
 */
data class GetDataFieldsResponse(
    @SerializedName("RequestId") val requestId: String,
    @SerializedName("Result") val result: ResponseResultType,
    @SerializedName("ResultCode") val resultCode: String,
    @SerializedName("ResultMessage") val resultMessage: String,
    @SerializedName("Credentials") val credentials: TokenCredentials,
    @SerializedName("ValidationResults") val validationResults: List<ValidationResult>,
    @SerializedName("DataFields") val dataFields: List<DataField>
) {
    /**
     * Nested here so the response type carries its own ResponseDeserializable deserializer. It holds no state, so one
     * instance can serve any number of responses.
     */
    class Deserializer : ResponseDeserializable<GetDataFieldsResponse> {
        /**
         * Parses the whole content string in one call through the shared RDCWebService.gson,
         * passing the class so the target type is known at run time.
         */
        override fun deserialize(content: String):GetDataFieldsResponse = RDCWebService.gson.fromJson(content, GetDataFieldsResponse::class.java)
    }
}
