package telvatra.eps.mobile.rda.models

import telvatra.eps.mobile.rda.service.RDAWebService

import com.github.kittinunf.fuel.core.ResponseDeserializable

import com.google.gson.annotations.SerializedName

data class AddItemResponse constructor(
    /**
     * The unique identifier for this request.
     */
    @SerializedName("RequestId")
    val requestId: String,

    /**
     * Indication of the result of the add item request.
     */
    @SerializedName("Result")
    val result: ResponseResultType,

    /**
     * The result code.
     */
    @SerializedName("ResultCode")
    val resultCode: String,

    /**
     * The result message.
     */
    @SerializedName("ResultMessage")
    val resultMessage: String,

    /**
     * The credentials response object.
     */
    @SerializedName("Credentials")
    val credentials: TokenCredentials,

    /**
     * A collection of validation results.
     */
    @SerializedName("ValidationResults")
    val validationResults: List<ValidationResult>,

    /**
     * The item that was added.
     */
    @SerializedName("Item")
    val item: Item
) {
    /**
     * Holds no state, so one instance can be shared across calls.
     */
    class Deserializer : ResponseDeserializable<AddItemResponse> {
        override fun deserialize(content: String): AddItemResponse {
            // Passing the class literal gives the target type at runtime.
            return RDAWebService.gson.fromJson<AddItemResponse>(content, AddItemResponse::class.java)
        }

    }
}
