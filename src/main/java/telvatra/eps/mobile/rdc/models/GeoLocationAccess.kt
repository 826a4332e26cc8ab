/*
 * Enum that travels in JSON as "0", "1" or "2", not as names.
 */
package telvatra.eps.mobile.rdc.models

import com.google.gson.annotations.SerializedName

enum class GeoLocationAccess { @SerializedName("0") Disabled, @SerializedName("1") Required, @SerializedName("2") CaptureIfAvailable }
