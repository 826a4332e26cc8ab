package telvatra.eps.mobile.rdc.models

import com.google.gson.annotations.SerializedName as c_2

/**
 * Carries only CompanyName, with no request id or credentials, unlike the other requests.
 */
data class GetMerchantResourcesRequest(
    @c_2("CompanyName")
    val companyName: String
)
