/*
 * Models the reply to a customer creation call, with the result, validation results, credentials
 * and the created customer. The nested Deserializer lets Fuel parse the response text through the
 * Gson instance shared on RDCWebService.
 */
package telvatra.eps.mobile.rdc.models

import telvatra.eps.mobile.rdc.service.RDCWebService

import com.github.kittinunf.fuel.core.ResponseDeserializable

import com.google.gson.annotations.SerializedName

data class CreateCustomerResponse(@SerializedName("RequestId") val requestId: String,
                                  @SerializedName("Result") val result: ResponseResultType,
                                  @SerializedName("ResultCode") val resultCode : String,
                                  @SerializedName("ResultMessage") val resultMessage: String,
                                  @SerializedName("Credentials") val credentials: TokenCredentials,
                                  @SerializedName("ValidationResults") val validationResults: List<ValidationResult>,
                                  @SerializedName("Customer") val customer: Customer) {

    class Deserializer: ResponseDeserializable<CreateCustomerResponse> {
        override fun deserialize(content: String): CreateCustomerResponse? {
            // Uses the same shared Gson instance as CreateBatchResponse, so both replies are read
            // with one configuration; the let block only returns the parsed object.
            RDCWebService.gson.fromJson(content, CreateCustomerResponse::class.java).let {
                return it
            }
        }
    }
}
