/*
 * Represents one security question with an optional answer. It is serialized by hand into a flat
 * JSON object that holds a type tag first, then the id, question, answer and transaction id.
 */
package telvatra.eps.mobile.rdc.models

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.SerializedName

import java.lang.reflect.Type

/**
 * Multi-Factor authentication security question and answer
 */
data class MFAQuestion(

    @SerializedName("Id")
    val id: Int,

    @SerializedName("Question")
    val question: String,

    @SerializedName("Answer")
    val answer: String?,

    @SerializedName("TransactionId")
    val transactionId: String
) {
    class Serializer : JsonSerializer<MFAQuestion> {

        override fun serialize(src: MFAQuestion, type: Type?, context: JsonSerializationContext): JsonElement {
            val result = JsonObject()

            result.addProperty("__type", "MFAQuestion:#TelvaTra.Eps.Mobile.RDC")
            result.addProperty("Id", src.id)
            result.addProperty("Question", src.question)
            // addProperty stores a null answer as JSON null. Whether that null appears in the
            // output text depends on the Gson instance's null-serialization setting.
            result.addProperty("Answer", src.answer)
            result.addProperty("TransactionId", src.transactionId)

            return result
        }
    }
}
