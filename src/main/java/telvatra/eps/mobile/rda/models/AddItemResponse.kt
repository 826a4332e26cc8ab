package telvatra.eps.mobile.rda.models

import telvatra.eps.mobile.rda.service.RDAWebService

import com.github.kittinunf.fuel.core.ResponseDeserializable as w_2

import com.google.gson.annotations.SerializedName as c_2

data class AddItemResponse constructor(
    /**
     * The unique identifier for this request.
     */
    @c_2("RequestId")
    val requestId: String,

    /**
     * Indication of the result of the add item request.
     */
    @c_2("Result")
    val result: ResponseResultType,

    /**
     * The result code.
     */
    @c_2("ResultCode")
    val resultCode: String,

    /**
     * The result message.
     */
    @c_2("ResultMessage")
    val resultMessage: String,

    /**
     * The credentials response object.
     */
    @c_2("Credentials")
    val credentials: TokenCredentials,

    /**
     * A collection of validation results.
     */
    @c_2("ValidationResults")
    val validationResults: List<ValidationResult>,

    /**
     * The item that was added.
     */
    @c_2("Item")
    val item: Item
) {
    /**
     * Holds no state, so one instance can be shared across calls.
     */
    class Deserializer : w_2<AddItemResponse> {
        override fun deserialize(content: String): AddItemResponse {
            // Passing the class literal gives the target type at runtime.
            return RDAWebService.gson.fromJson<AddItemResponse>(content, AddItemResponse::class.java)
        }

    }
}
