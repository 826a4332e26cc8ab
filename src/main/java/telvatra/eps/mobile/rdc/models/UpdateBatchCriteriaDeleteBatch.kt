/*
 * Carries the batch reference for deleting a batch; its serializer, once registered with Gson,
 * outputs the same shape as the close variant under a different "__type" tag.
 */
package telvatra.eps.mobile.rdc.models

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

import com.google.gson.annotations.SerializedName

data class UpdateBatchCriteriaDeleteBatch(
    @SerializedName("BatchReference") val batchReference: String
) {
    class Serializer : JsonSerializer<UpdateBatchCriteriaDeleteBatch> {
        override fun serialize(src: UpdateBatchCriteriaDeleteBatch, type: Type, context: JsonSerializationContext): JsonElement {
            val json = JsonObject()
            // Changing this tag text changes which operation the JSON describes, since
            // BatchReference alone is identical to the close criteria.
            json.addProperty("__type", "UpdateBatchCriteriaDeleteBatch:#TelvaTra.Eps.Mobile.RDC")
            json.addProperty("BatchReference", src.batchReference)
            return json
        }
    }
}
