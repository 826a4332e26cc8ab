/*
 * Models the JSON locations reply, with the same request echo, outcome, credential and validation
 * fields as the items reply, plus a Location list.
 */
package telvatra.eps.mobile.rdc.models

import telvatra.eps.mobile.rdc.service.RDCWebService
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.annotations.SerializedName

data class GetLocationsResponse(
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
    @SerializedName("Locations")
    val locations: List<Location>
) {
    /**
     * Fuel hands the body string to deserialize, which maps it with the shared RDCWebService.gson,
     * so every response model here is parsed by one configured instance.
     */
    class Deserializer : ResponseDeserializable<GetLocationsResponse> {
        override fun deserialize(content: String): GetLocationsResponse {
            return RDCWebService.gson.fromJson(content, GetLocationsResponse::class.java)
        }
    }
}
