/*
 * Wraps the security token carried in the Credentials property.
 */
package telvatra.eps.mobile.rdc.models

import com.google.gson.annotations.SerializedName

data class TokenCredentials(
    @SerializedName("SecurityToken") val securityToken: String
)
