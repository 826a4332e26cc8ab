/*
 * Describes a criterion that deletes one item, and writes it to JSON by hand through a Gson
 * serializer.
 */
package telvatra.eps.mobile.rda.models

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

data class UpdateItemCriteriaDeleteItem(
    val itemReference: String
) {
    class Serializer : JsonSerializer<UpdateItemCriteriaDeleteItem> {
        override fun serialize(
            src: UpdateItemCriteriaDeleteItem,
            type: Type?,
            context: JsonSerializationContext
        ): JsonElement = JsonObject().apply {
            // Adds the type hint ahead of the data so the receiving end can tell which criteria
            // type this object is.
            addProperty("__type", "UpdateItemCriteriaDeleteItem:#TelvaTra.Eps.Mobile.RDA")
            addProperty("ItemReference", src.itemReference)
        }
    }
}
