/*
 * Models the JSON body of an items reply: the echoed request id, outcome fields, refreshed token
 * credentials, validation messages and the item list, all decoded through the nested Deserializer
 * with the shared RDCWebService.gson instance.
 */
package telvatra.eps.mobile.rdc.models

import telvatra.eps.mobile.rdc.service.RDCWebService
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.annotations.SerializedName

data class GetItemsResponse(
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
        @SerializedName("Items")
        val items: List<Item>)
{
    /**
     * Fuel passes the raw response body text to deserialize, and each SerializedName key, such as
     * "Items", must match its JSON key exactly.
     */
    class Deserializer : ResponseDeserializable<GetItemsResponse>
    {
        override fun deserialize(content: String): GetItemsResponse
        {
            return RDCWebService.gson.fromJson(content, GetItemsResponse::class.java)
        }
    }
}
