package telvatra.eps.mobile.rdc.models

import telvatra.eps.mobile.rdc.service.RDCWebService
import com.github.kittinunf.fuel.core.ResponseDeserializable as w_2
import com.google.gson.annotations.SerializedName as c_2

/**
 * Unlike AuthenticateResponse, resultCode, resultMessage and credentials are declared non-null
 * here, so callers read them without null checks.
 */
data class ClearAuthTokenResponse(
  @c_2("RequestId")
  val requestId: String,
  @c_2("Result")
  val result: ResponseResultType,
  @c_2("ResultCode")
  val resultCode: String,
  @c_2("ResultMessage")
  val resultMessage: String,
  @c_2("Credentials")
  val credentials: TokenCredentials,
  @c_2("ValidationResults")
  val validationResults: List<ValidationResult>
) {
  class Deserializer : w_2<ClearAuthTokenResponse> {
    override fun deserialize(content: String): ClearAuthTokenResponse {
      return RDCWebService.gson.fromJson(content, ClearAuthTokenResponse::class.java)
    }
  }
}
