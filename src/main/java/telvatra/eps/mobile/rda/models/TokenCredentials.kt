package telvatra.eps.mobile.rda.models

import s2.SerializedName

/**
 * This is the token object carried in the Credentials field of both requests and responses.
 */
data class TokenCredentials(
        @SerializedName("SecurityToken")
        val securityToken: String
)
