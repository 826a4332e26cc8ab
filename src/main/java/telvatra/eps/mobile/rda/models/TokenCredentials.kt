/*
 * Wraps the security token that requests and responses carry as Credentials.
 */
package telvatra.eps.mobile.rda.models

import com.google.gson.annotations.SerializedName

data class TokenCredentials(
        @SerializedName("SecurityToken")
        val securityToken: String
)
