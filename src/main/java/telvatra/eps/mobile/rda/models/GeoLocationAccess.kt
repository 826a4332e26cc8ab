/*
 * Geolocation capture setting that Gson reads and writes as the strings "0", "1" and "2".
 */
package telvatra.eps.mobile.rda.models

import com.google.gson.annotations.SerializedName

enum class GeoLocationAccess {
    @SerializedName("0")
    Disabled,
    @SerializedName("1")
    Required,
    @SerializedName("2")
    CaptureIfAvailable
}
