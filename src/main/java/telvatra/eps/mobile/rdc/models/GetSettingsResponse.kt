/*
 * Maps a JSON reply onto a data class through Gson, with each SerializedName tying a property to
 * its capitalized JSON key. The nested Deserializer lets Fuel turn a response body string into
 * this type by passing the text to the shared Gson instance held by RDCWebService. Alongside
 * request identity, result, credentials and validation results, the reply carries feature
 * switches, geolocation access and a license string.
 */
package telvatra.eps.mobile.rdc.models

import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.annotations.SerializedName
import telvatra.eps.mobile.rdc.service.RDCWebService

data class GetSettingsResponse(

        @SerializedName ("RequestId")
        val requestId: String,

        @SerializedName ("Result")
        val result: ResponseResultType,

        @SerializedName ("ResultCode")
        val resultCode: String,

        @SerializedName ("ResultMessage")
        val resultMessage: String,

        @SerializedName ("Credentials")
        val credentials: TokenCredentials,

        @SerializedName ("ValidationResults")
        val validationResults: List<ValidationResult>,

        @SerializedName ("AllowSaveUsername")
        val allowSaveUsername: Boolean,

        @SerializedName ("EnablePasswordChange")
        val enablePasswordChange: Boolean,

        @SerializedName ("ShowCustomBatchId")
        val showCustomBatchId: Boolean,

        @SerializedName ("ShowDataEntry")
        val showDataEntry: Boolean,

        @SerializedName ("GeoLocationAccess")
        val geoLocationAccess: GeoLocationAccess,

        @SerializedName ("AllowCreateCustomer")
        val allowCreateCustomer: Boolean,

        @SerializedName ("AllowUpdateCustomer")
        val allowUpdateCustomer: Boolean,

        @SerializedName ("MiSnapLicense")
        val MiSnapLicense: String

) {

    /**
     * Implements Fuel's ResponseDeserializable, so a request can use this class to receive the
     * body already parsed.
     */
    class Deserializer : ResponseDeserializable<GetSettingsResponse> {
        override fun deserialize(content: String): GetSettingsResponse {
            return RDCWebService.gson.fromJson(content, GetSettingsResponse::class.java)
        }
    }
}
