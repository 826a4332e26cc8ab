/*
 * Describes the app and device sending a request. The nested Serializer writes a JSON object by
 * hand: it puts a "__type" hint first, then copies each field under the key its @SerializedName
 * names. A Gson instance emits that hint only if the Serializer is registered with it.
 */
package telvatra.eps.mobile.rdc.models

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

data class DeviceTracking(@SerializedName("AppBundleId") val appBundleId: String,
                          @SerializedName("AppVersion") val appVersion: String,
                          @SerializedName("DeviceModel") val deviceModel: String,
                          @SerializedName("DeviceSystemName") val deviceSystemName: String,
                          @SerializedName("DeviceSystemVersion") val deviceSystemVersion: String,
                          @SerializedName("Vendor") val vendor: String = "EPS"
                          ) {
    class Serializer : JsonSerializer<DeviceTracking> {
        @Override
        override fun serialize(src: DeviceTracking, type: Type?, context: JsonSerializationContext): JsonElement {
            val obj = JsonObject()

            // Added before the data fields so the hint leads the object. The keys below are not
            // read from the annotations and must be kept in step with them by hand.
            obj.addProperty("__type", "DeviceTracking:#TelvaTra.Eps.Mobile.RDC")

            obj.addProperty("AppBundleId", src.appBundleId)
            obj.addProperty("AppVersion", src.appVersion)
            obj.addProperty("DeviceModel", src.deviceModel)
            obj.addProperty("DeviceSystemName", src.deviceSystemName)
            obj.addProperty("DeviceSystemVersion", src.deviceSystemVersion)
            obj.addProperty("Vendor", src.vendor)

            return obj;
        }

    }
}
