package telvatra.eps.mobile.rdc.models

import telvatra.eps.mobile.rdc.service.RDCWebService
import com.github.kittinunf.fuel.core.ResponseDeserializable as w_2
import com.google.gson.annotations.SerializedName as c_2

/**
 * Response to a get-items call. Items sits alongside the same result, credential and validation
 * fields that GetLocationsResponse carries.
 */
data class GetItemsResponse(
        @c_2("RequestId")
        val requestId: String,
        @c_2("Result")
        val result: ResponseResultType,
        @c_2("ResultCode")
        val resultCode: String,
        @c_2("ResultMessage")
        val resultMessage: String,
        @c_2("Credentials")
        val credentials: TokenCredentials,
        @c_2("ValidationResults")
        val validationResults: List<ValidationResult>,
        @c_2("Items")
        val items: List<Item>)
{
    class Deserializer : w_2<GetItemsResponse>
    {
        override fun deserialize(content: String): GetItemsResponse
        {
            // Parses the whole response text in one call through the shared RDCWebService.gson,
            // targeting this class.
            return RDCWebService.gson.fromJson(content, GetItemsResponse::class.java)
        }
    }
}
