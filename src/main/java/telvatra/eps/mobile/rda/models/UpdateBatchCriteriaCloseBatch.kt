/*
 * Builds the criteria that asks the server to close one batch, named by its reference. The nested
 * Serializer writes the JSON by hand, so the Gson that serializes requests must have it
 * registered.
 */
package telvatra.eps.mobile.rda.models

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

data class UpdateBatchCriteriaCloseBatch(
        val batchReference: String
) {
    class Serializer : JsonSerializer<UpdateBatchCriteriaCloseBatch> {
        override fun serialize(src: UpdateBatchCriteriaCloseBatch, typeOfSrc: Type?, context: JsonSerializationContext): JsonElement {
            val json = JsonObject()

            // The __type value tells the server which criteria type follows, and it goes in ahead
            // of BatchReference.
            json.addProperty("__type", "UpdateBatchCriteriaCloseBatch:#TelvaTra.Eps.Mobile.RDA")
            json.addProperty("BatchReference", src.batchReference)

            return json
        }
    }
}
