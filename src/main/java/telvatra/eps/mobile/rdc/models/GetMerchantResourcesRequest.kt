/*
 * Single-field request body, serialized as a JSON object with one CompanyName key.
 */
package telvatra.eps.mobile.rdc.models

import com.google.gson.annotations.SerializedName

data class GetMerchantResourcesRequest(
    @SerializedName("CompanyName")
    val companyName: String
)
