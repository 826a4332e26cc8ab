/*
 * Carries a multi-factor security token, its challenge status and any security questions. A custom
 * Gson serializer writes these with a type tag first and hands the status and the question list to
 * the context.
 */
package telvatra.eps.mobile.rdc.models

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.SerializedName

import java.lang.reflect.Type

/**
 * Captures a Multi-Factor authentication security token with status, and security questions.
 */
data class MFADetail(
    @SerializedName("SecurityToken")
    val securityToken: String,

    @SerializedName("Status")
    val status: MFAStatus,

    @SerializedName("Questions")
    val questions: List<MFAQuestion>
) {
    class Serializer : JsonSerializer<MFADetail> {

        override fun serialize(src: MFADetail, type: Type?, context: JsonSerializationContext): JsonElement {
            val result = JsonObject()

            result.addProperty("__type", "MFADetail:#TelvaTra.Eps.Mobile.RDC")
            result.addProperty("SecurityToken", src.securityToken)
            // Gson serializes the enum through its SerializedName codes, so a Challenge status is
            // written as the string "5".
            result.add("Status", context.serialize(src.status))
            // The context serializes each list element, so each question gets its own type tag
            // whenever MFAQuestion.Serializer is registered with that Gson instance.
            result.add("Questions", context.serialize(src.questions))

            return result
        }
    }
}
