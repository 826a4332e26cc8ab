/*
 * Models the reply to a customer search, holding the matching customers beside the result, code,
 * message, credentials and validation fields. Its Deserializer passes the response body text to
 * the shared Gson in RDCWebService, so adapters registered there also apply to Customer and the
 * other nested types.
 */
package telvatra.eps.mobile.rdc.models

import com.google.gson.annotations.SerializedName
import telvatra.eps.mobile.rdc.service.RDCWebService
import com.github.kittinunf.fuel.core.ResponseDeserializable

data class GetCustomersResponse(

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

    @SerializedName("Customers")
    val customers: List<Customer>

) {

    class Deserializer : ResponseDeserializable<GetCustomersResponse> {

        override fun deserialize(content: String): GetCustomersResponse {
            return RDCWebService.gson.fromJson(content, GetCustomersResponse::class.java)
        }
    }
}
