/*
 * Holds the JSON reply to a password update, with each property bound to its PascalCase key
 * through Gson's SerializedName. The nested Deserializer lets Fuel build this type from a response
 * body.
 */
package telvatra.eps.mobile.rda.models

import com.google.gson.annotations.SerializedName
import telvatra.eps.mobile.rda.service.RDAWebService
import com.github.kittinunf.fuel.core.ResponseDeserializable

data class UpdatePasswordResponse(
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
    val validationResults: List<ValidationResult>
) {
    class Deserializer : ResponseDeserializable<UpdatePasswordResponse> {
        override fun deserialize(content: String): UpdatePasswordResponse {
            // Gson sets fields by reflection, so a key absent from the JSON leaves its non-null
            // Kotlin property null.
            return RDAWebService.gson.fromJson<UpdatePasswordResponse>(content, UpdatePasswordResponse::class.java)
        }
    }
}
