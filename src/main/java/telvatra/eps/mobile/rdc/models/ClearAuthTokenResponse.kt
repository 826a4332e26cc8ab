/*
 * Models the JSON reply to a token-clearing request, keyed by @SerializedName, with Result giving
 * the outcome and ValidationResults listing any checks the server reports.
 */
package telvatra.eps.mobile.rdc.models

import telvatra.eps.mobile.rdc.service.RDCWebService
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.annotations.SerializedName

data class ClearAuthTokenResponse(
  @SerializedName("RequestId")
  val requestId: String,
  @SerializedName("Result")
  val result: ResponseResultType,
  @SerializedName("ResultCode")
  val resultCode: String,
  @SerializedName("ResultMessage")
  val resultMessage: String,
  @SerializedName("Credentials")
  val credentials: TokenCredentials,
  @SerializedName("ValidationResults")
  val validationResults: List<ValidationResult>
) {
  /**
   * Gives Fuel a way to turn the response text into this class by handing it to the shared
   * RDCWebService Gson instance.
   */
  class Deserializer : ResponseDeserializable<ClearAuthTokenResponse> {
    override fun deserialize(content: String): ClearAuthTokenResponse {
      return RDCWebService.gson.fromJson(content, ClearAuthTokenResponse::class.java)
    }
  }
}
