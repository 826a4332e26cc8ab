package telvatra.eps.mobile.rdc.models

import telvatra.eps.mobile.rdc.service.RDCWebService
import com.github.kittinunf.fuel.core.ResponseDeserializable as w_2
import com.google.gson.annotations.SerializedName as c_2

/**
 * Holds three text fields and none of the RequestId, Result or Credentials fields the other
 * responses carry.
 */
data class GetMerchantResourcesResponse(
    @c_2("HelpText")
    val helpText: String,
    @c_2("AboutText")
    val aboutText: String,

    @c_2("MobilePrivacyPolicy")
    val mobilePrivacyPolicy: String
)
{
    class Deserializer :
        w_2<GetMerchantResourcesResponse>
    {
        override fun deserialize(content: String) =
            RDCWebService.gson.fromJson(content, GetMerchantResourcesResponse::class.java)
    }
}
