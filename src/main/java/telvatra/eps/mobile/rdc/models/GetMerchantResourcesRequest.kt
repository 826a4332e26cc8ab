package telvatra.eps.mobile.rdc.models

import s2.c_2

/**
 * Carries only CompanyName, with no request id or credentials, unlike the other requests.
 */
data class GetMerchantResourcesRequest(
    @c_2("CompanyName")
    val companyName: String
)
