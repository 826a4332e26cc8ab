/*
 * Models the reply to a customer-fields request, holding the returned data fields beside the
 * result, code, message, credentials and validation results.
 */
package telvatra.eps.mobile.rdc.models

import com.google.gson.annotations.SerializedName
import telvatra.eps.mobile.rdc.service.RDCWebService
import com.github.kittinunf.fuel.core.ResponseDeserializable

data class GetCustomerFieldsResponse(

    @SerializedName("RequestId")
    val requestId: String,

    @SerializedName("Result")
    val result: ResponseResultType,

    @SerializedName("ResultCode")
    val resultCode: String,

    @SerializedName("ResultMessage")
    val resultMessage: String,

    @SerializedName("Credentials")
    val credentials: TokenCredentials,

    @SerializedName("ValidationResults")
    val validationResults: List<ValidationResult>,

    @SerializedName("CustomerFields")
    val customerFields: List<DataField>

) {

    class Deserializer : ResponseDeserializable<GetCustomerFieldsResponse> {

        override fun deserialize(content: String): GetCustomerFieldsResponse {
            // Parses with the shared Gson in RDCWebService, so any adapters registered there also
            // apply to the nested types; each property is filled from the JSON key named in its
            // SerializedName annotation.
            return RDCWebService.gson.fromJson(content, GetCustomerFieldsResponse::class.java)
        }
    }
}
