/*
 * Describes the calling app and device and turns it into a JSON object for the service, with a
 * type tag and capitalized keys instead of Gson's default field-name mapping.
 */
package telvatra.eps.mobile.rda.models

import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

data class DeviceTracking(
    val appBundleId: String,
    val appVersion: String,
    val deviceModel: String,
    val deviceSystemName: String,
    val deviceSystemVersion: String,
    val vendor: String = "EPS"
) {

    class Serializer : JsonSerializer<DeviceTracking> {
        override fun serialize(
            src: DeviceTracking,
            type: Type?,
            context: JsonSerializationContext
        ) = JsonObject().apply {
            // Added first so the type tag leads the object, since JsonObject keeps properties in
            // insertion order.
            addProperty("__type", "DeviceTracking:#TelvaTra.Eps.Mobile.RDA")
            addProperty("AppBundleId", src.appBundleId)
            addProperty("AppVersion", src.appVersion)
            addProperty("DeviceModel", src.deviceModel)
            addProperty("DeviceSystemName", src.deviceSystemName)
            addProperty("DeviceSystemVersion", src.deviceSystemVersion)
            // Vendor is always written, so an object built without one still sends its default.
            addProperty("Vendor", src.vendor)
        }
    }
}
