package telvatra.eps.mobile.rdc.models

import com.google.gson.annotations.SerializedName as JsonField

/**
 * A wrapper object, so the token is sent nested under "SecurityToken".
 */
data class TokenCredentials(
    @JsonField("SecurityToken") val securityToken: String
)
