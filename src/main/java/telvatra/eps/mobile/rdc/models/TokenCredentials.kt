package telvatra.eps.mobile.rdc.models

import serialization.JsonField

/**
 * A wrapper object, so the token is sent nested under "SecurityToken".
 */
data class TokenCredentials(
    @JsonField("SecurityToken") val securityToken: String
)
