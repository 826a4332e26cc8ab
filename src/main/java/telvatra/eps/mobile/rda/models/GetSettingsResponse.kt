/*
 * Models a settings reply, holding result fields (request id, result, code, message, credentials,
 * validation results) plus several flags and a geolocation access value. Gson fills every field
 * from the JSON key named in its annotation. The nested Deserializer lets a Fuel request turn the
 * response body text into this type through the shared Gson instance on RDAWebService.
 */
package telvatra.eps.mobile.rda.models

import telvatra.eps.mobile.rda.service.RDAWebService

import com.github.kittinunf.fuel.core.ResponseDeserializable

import com.google.gson.annotations.SerializedName

data class GetSettingsResponse(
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
    @SerializedName("AllowSaveUsername")
    val allowSaveUsername: Boolean,
    @SerializedName("EnablePasswordChange")
    val enablePasswordChange: Boolean,
    @SerializedName("GeoLocationAccess")
    val geoLocationAccess: GeoLocationAccess,
    @SerializedName("ShowCustomBatchId")
    val showCustomBatchId: Boolean
) {
    class Deserializer : ResponseDeserializable<GetSettingsResponse> {
        /**
         * Gson can build the object without running the Kotlin constructor, so a key absent from
         * the body may leave a non-null property null.
         */
        override fun deserialize(content: String): GetSettingsResponse {
            return RDAWebService.gson.fromJson(content, GetSettingsResponse::class.java)
        }
    }
}
