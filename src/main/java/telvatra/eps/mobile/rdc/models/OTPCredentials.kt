/*
 * Holds one-time-passcode credentials, an OTPDetail plus a phone key, and serializes them by hand
 * with a type tag. The nested detail goes to the Gson context, so the adapter the context holds
 * for it does the formatting.
 */
package telvatra.eps.mobile.rdc.models

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.SerializedName

import java.lang.reflect.Type

/**
 * Credentials for One Time Passcode authentication
 */
data class OTPCredentials(

    @SerializedName("OTP")
    val otp: OTPDetail,

    @SerializedName("PhoneKey")
    val phoneKey: String
) {
    class Serializer : JsonSerializer<OTPCredentials> {

        override fun serialize(src: OTPCredentials, type: Type?, context: JsonSerializationContext): JsonElement {
            val result = JsonObject()

            // The tag goes in first, and JsonObject keeps insertion order, so the tag leads the
            // JSON.
            result.addProperty("__type", "OTPCredentials:#TelvaTra.Eps.Mobile.RDC")
            result.addProperty("PhoneKey", src.phoneKey)
            result.add("OTP", context.serialize(src.otp))

            return result
        }
    }
}
