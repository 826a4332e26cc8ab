/*
 * Holds one-time-password details and writes them to JSON through a hand-built serializer that
 * puts a fixed "__type" tag ahead of the five fields. The serializer applies only when a Gson
 * instance registers it as a type adapter for this class.
 */
package telvatra.eps.mobile.rdc.models

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

import com.google.gson.annotations.SerializedName

data class OTPDetail(
    @SerializedName("CredentialId") val credentialId: String?,
    @SerializedName("SecurityCode") val securityCode: String?,
    @SerializedName("SecurityToken") val securityToken: String,
    @SerializedName("Status") val status: OTPStatus,
    @SerializedName("RegistrationExpirationDate") val registrationExpirationDate: String?
) {
    class Serializer : JsonSerializer<OTPDetail> {
        override fun serialize(src: OTPDetail, type: Type, context: JsonSerializationContext): JsonElement {
            val json = JsonObject()
            json.addProperty("__type", "OTPDetail:#TelvaTra.Eps.Mobile.RDC")
            json.addProperty("CredentialId", src.credentialId)
            json.addProperty("SecurityCode", src.securityCode)
            json.addProperty("SecurityToken", src.securityToken)
            // Status goes through the context so the enum's @SerializedName value is written, e.g.
            // Authenticated becomes "2"; the nullable strings are stored as JSON null when absent.
            json.add("Status", context.serialize(src.status))
            json.addProperty("RegistrationExpirationDate", src.registrationExpirationDate)
            return json
        }
    }
}
