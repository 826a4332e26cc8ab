/*
 * Response model for a password change, holding the result status, code and message, credentials
 * and validation results but no item. Its nested Deserializer is the hook Fuel calls to turn the
 * body text into this object.
 */
package telvatra.eps.mobile.rdc.models

import telvatra.eps.mobile.rdc.service.RDCWebService
import com.google.gson.annotations.SerializedName
import com.github.kittinunf.fuel.core.ResponseDeserializable

data class UpdatePasswordResponse(
    @SerializedName("RequestId") val requestId: String,
    @SerializedName("Result") val result: ResponseResultType,
    @SerializedName("ResultCode") val resultCode: String,
    @SerializedName("ResultMessage") val resultMessage: String,
    @SerializedName("Credentials") val credentials: TokenCredentials,
    @SerializedName("ValidationResults") val validationResults: List<ValidationResult>
) {
    class Deserializer : ResponseDeserializable<UpdatePasswordResponse> {
        override fun deserialize(content: String): UpdatePasswordResponse {
            // Delegates to the Gson instance shared on RDCWebService.
            return RDCWebService.gson.fromJson(content,
                UpdatePasswordResponse::class.java)
        }
    }
}
