/*
 * Builds the criteria that asks the server to delete one batch, named by its reference. It is
 * written by its own Serializer, so the request Gson must have that adapter registered.
 */
package telvatra.eps.mobile.rda.models

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

data class UpdateBatchCriteriaDeleteBatch(
        val batchReference: String
) {
    class Serializer : JsonSerializer<UpdateBatchCriteriaDeleteBatch> {
        override fun serialize(src: UpdateBatchCriteriaDeleteBatch, typeOfSrc: Type?, context: JsonSerializationContext): JsonElement {
            val json = JsonObject()

            // This __type value is the only thing that separates a delete request from a close
            // request with the same reference.
            json.addProperty("__type", "UpdateBatchCriteriaDeleteBatch:#TelvaTra.Eps.Mobile.RDA")
            json.addProperty("BatchReference", src.batchReference)

            return json
        }
    }
}
