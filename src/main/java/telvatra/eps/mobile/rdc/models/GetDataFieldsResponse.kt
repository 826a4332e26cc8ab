package telvatra.eps.mobile.rdc.models

import telvatra.eps.mobile.rdc.service.RDCWebService

import com.github.kittinunf.fuel.core.ResponseDeserializable as w_2

import com.google.gson.annotations.SerializedName as c_2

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
    @c_2("RequestId") val requestId: String,
    @c_2("Result") val result: ResponseResultType,
    @c_2("ResultCode") val resultCode: String,
    @c_2("ResultMessage") val resultMessage: String,
    @c_2("Credentials") val credentials: TokenCredentials,
    @c_2("ValidationResults") val validationResults: List<ValidationResult>,
    @c_2("DataFields") val dataFields: List<DataField>
) {
    /**
     * Nested here so the response type carries its own w_2 deserializer. It holds no state, so one
     * instance can serve any number of responses.
     */
    class Deserializer : w_2<GetDataFieldsResponse> {
        /**
         * Parses the whole content string in one call through the shared RDCWebService.gson,
         * passing the class so the target type is known at run time.
         */
        override fun deserialize(content: String):GetDataFieldsResponse = RDCWebService.gson.fromJson(content, GetDataFieldsResponse::class.java)
    }
}
