package telvatra.eps.mobile.rdc.models

import telvatra.eps.mobile.rdc.service.RDCWebService
import com.github.kittinunf.fuel.core.ResponseDeserializable as w_2
import com.google.gson.annotations.SerializedName as c_2

/**
 * resultCode, resultMessage, credentials, mfa, otp and ownerId are nullable, so callers must
 * null-check them before use.
 */
data class AuthenticateResponse(
  @c_2("RequestId")
  val requestId: String,

  @c_2("Result")
  val result: ResponseResultType,

  @c_2("ResultCode")
  val resultCode: String?,

  @c_2("ResultMessage")
  val resultMessage: String?,

  @c_2("Credentials")
  val credentials: TokenCredentials?,

  @c_2("ValidationResults")
  val validationResults: List<ValidationResult>,

  @c_2("PromptTermsAndConditions")
  val promptTermsAndConditions: Boolean,

  @c_2("MFA")
  val mfa: MFADetail?,

  @c_2("OTP")
  val otp: OTPDetail?,

  @c_2("OwnerId")
  val ownerId: String?
) {
  /**
   * Parses the raw response content through the shared RDCWebService.gson, so every response uses
   * that one instance.
   */
  class Deserializer : w_2<AuthenticateResponse> {
    override fun deserialize(content: String): AuthenticateResponse {
      return RDCWebService.gson.fromJson(content, AuthenticateResponse::class.java)
    }
  }
}
