/*
 * Builds the JSON for a delete-item criterion by hand, putting a fixed __type marker next to
 * ItemReference instead of relying on Gson's reflective output.
 */
package telvatra.eps.mobile.rdc.models

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

data class UpdateItemCriteriaDeleteItem(
    @SerializedName("ItemReference")
    val itemReference: String
)
{
    class Serializer : JsonSerializer<UpdateItemCriteriaDeleteItem> {
        /**
         * Ignores type and context, so the result depends only on itemReference.
         */
        override fun serialize(src: UpdateItemCriteriaDeleteItem, type: Type?, context: JsonSerializationContext) : JsonElement {
            val data = JsonObject()

            // The type marker is added before ItemReference, so it comes first in the object.
            data.addProperty("__type", "UpdateItemCriteriaDeleteItem:#TelvaTra.Eps.Mobile.RDC")
            data.addProperty("ItemReference", src.itemReference)

            return data
        }
    }
}
