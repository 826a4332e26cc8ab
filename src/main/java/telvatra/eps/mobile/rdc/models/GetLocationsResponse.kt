package telvatra.eps.mobile.rdc.models

import telvatra.eps.mobile.rdc.service.RDCWebService
import com.github.kittinunf.fuel.core.ResponseDeserializable as w_2
import com.google.gson.annotations.SerializedName as c_2

/**
 * Same fields as GetItemsResponse, with Locations in place of Items.
 */
data class GetLocationsResponse(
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
    @c_2("Locations")
    val locations: List<Location>
) {
    class Deserializer : w_2<GetLocationsResponse> {
        override fun deserialize(content: String): GetLocationsResponse {
            // Parses the full text through the shared RDCWebService.gson into this class.
            return RDCWebService.gson.fromJson(content, GetLocationsResponse::class.java)
        }
    }
}
