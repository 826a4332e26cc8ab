/*
 * Carries the request that clears an authentication token, naming the token credentials, user,
 * company and device.
 */
package telvatra.eps.mobile.rdc.models

import java.util.Date
import com.google.gson.annotations.SerializedName

/**
 * requestDate defaults to the time of construction, and copy() keeps the earlier date unless a new
 * one is passed.
 */
data class ClearAuthTokenRequest(
  @SerializedName("RequestId")
  val requestId: String,

  @SerializedName("RequestDate")
  val requestDate: Date = Date(),

  @SerializedName("Credentials")
  val credentials: TokenCredentials,

  @SerializedName("UserName")
  val userName: String,

  @SerializedName("Company")
  val company: String,

  @SerializedName("DeviceId")
  val deviceId: String
)
