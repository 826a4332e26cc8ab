/*
 * Holds the three merchant text blocks the service returns: help, about and mobile privacy policy.
 */
package telvatra.eps.mobile.rdc.models

import telvatra.eps.mobile.rdc.service.RDCWebService
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.annotations.SerializedName

data class GetMerchantResourcesResponse(
    @SerializedName("HelpText")
    val helpText: String,
    @SerializedName("AboutText")
    val aboutText: String,

    @SerializedName("MobilePrivacyPolicy")
    val mobilePrivacyPolicy: String
)
{
    class Deserializer :
        ResponseDeserializable<GetMerchantResourcesResponse>
    {
        /**
         * The expression-bodied deserialize returns the Gson result directly, and its type is
         * inferred from the class literal passed to fromJson.
         */
        override fun deserialize(content: String) =
            RDCWebService.gson.fromJson(content, GetMerchantResourcesResponse::class.java)
    }
}
