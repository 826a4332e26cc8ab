/*
 * Holds multi-factor credentials, an MFADetail plus a phone key, and has a hand-written Gson
 * serializer that emits them with a type tag. It passes the nested detail to the serialization
 * context, so whatever adapter the context has for MFADetail formats it.
 */
package telvatra.eps.mobile.rdc.models

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.SerializedName

import java.lang.reflect.Type

/**
 * Credentials for Multi-Factor authentication
 */
data class MFACredentials(

    @SerializedName("MFA")
    val mfa: MFADetail,

    @SerializedName("PhoneKey")
    val phoneKey: String
) {
    class Serializer : JsonSerializer<MFACredentials> {

        override fun serialize(src: MFACredentials, type: Type?, context: JsonSerializationContext): JsonElement {
            val result = JsonObject()

            // The type tag is added first, and JsonObject keeps insertion order, so the tag leads
            // the output.
            result.addProperty("__type", "MFACredentials:#TelvaTra.Eps.Mobile.RDC")
            result.addProperty("PhoneKey", src.phoneKey)
            result.add("MFA", context.serialize(src.mfa))

            return result
        }
    }
}
