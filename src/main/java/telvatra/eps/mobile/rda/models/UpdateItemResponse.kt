/*
 * Holds the service's reply to an item update: the echoed request id and credentials, a result
 * with its code and message, any validation results, and the item itself.
 */
package telvatra.eps.mobile.rda.models

import com.google.gson.annotations.SerializedName
import telvatra.eps.mobile.rda.service.RDAWebService
import com.github.kittinunf.fuel.core.ResponseDeserializable

data class UpdateItemResponse(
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
    @SerializedName("Item")
    val item: Item
) {
    // The stream, reader, byte and response overloads use the interface's default implementations.
    class Deserializer : ResponseDeserializable<UpdateItemResponse> {
        /**
         * Parses the body with the shared Gson from RDAWebService, which matches each JSON key to
         * a property by its SerializedName.
         */
        override fun deserialize(content: String): UpdateItemResponse =
            RDAWebService.gson.fromJson(content, UpdateItemResponse::class.java)
    }
}
