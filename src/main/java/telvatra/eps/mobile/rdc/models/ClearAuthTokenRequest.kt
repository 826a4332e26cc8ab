package telvatra.eps.mobile.rdc.models

import java.util.Date
import com.google.gson.annotations.SerializedName as c_2

/**
 * requestDate defaults to when this object is built, not when it is sent.
 */
data class ClearAuthTokenRequest(
  @c_2("RequestId")
  val requestId: String,

  @c_2("RequestDate")
  val requestDate: Date = Date(),

  @c_2("Credentials")
  val credentials: TokenCredentials,

  @c_2("UserName")
  val userName: String,

  @c_2("Company")
  val company: String,

  @c_2("DeviceId")
  val deviceId: String
)
