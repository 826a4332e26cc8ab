/*
 * Models the reply to a customer update, with validation results and the customer record after the
 * change. Its nested Deserializer is what Fuel calls to parse the response body, and it hands the
 * work to the shared Gson instance in RDCWebService.
 */
package telvatra.eps.mobile.rdc.models

import com.google.gson.annotations.SerializedName
import telvatra.eps.mobile.rdc.service.RDCWebService
import com.github.kittinunf.fuel.core.ResponseDeserializable

data class UpdateCustomerResponse(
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
    @SerializedName("UpdatedCustomer")
    val updatedCustomer: Customer
)
{
    class Deserializer : ResponseDeserializable<UpdateCustomerResponse> {
        override fun deserialize(content: String): UpdateCustomerResponse {
            // Parsing depends on the SerializedName keys above matching the keys in the JSON.
            return RDCWebService.gson.fromJson(content, UpdateCustomerResponse::class.java)
        }
    }
}
