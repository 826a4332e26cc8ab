/*
 * Models the JSON body of an authentication reply, mapping each server key to a property through
 * @SerializedName; the nullable fields hold credentials, MFA, OTP and owner data that a reply may
 * leave out.
 */
package telvatra.eps.mobile.rdc.models

import telvatra.eps.mobile.rdc.service.RDCWebService
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.annotations.SerializedName

data class AuthenticateResponse(
  @SerializedName("RequestId")
  val requestId: String,

  @SerializedName("Result")
  val result: ResponseResultType,

  @SerializedName("ResultCode")
  val resultCode: String?,

  @SerializedName("ResultMessage")
  val resultMessage: String?,

  @SerializedName("Credentials")
  val credentials: TokenCredentials?,

  @SerializedName("ValidationResults")
  val validationResults: List<ValidationResult>,

  @SerializedName("PromptTermsAndConditions")
  val promptTermsAndConditions: Boolean,

  @SerializedName("MFA")
  val mfa: MFADetail?,

  @SerializedName("OTP")
  val otp: OTPDetail?,

  @SerializedName("OwnerId")
  val ownerId: String?
) {
  /**
   * Lets Fuel build this model from a response body by overriding the String form of deserialize
   * and passing the text to the shared RDCWebService Gson instance.
   */
  class Deserializer : ResponseDeserializable<AuthenticateResponse> {
    override fun deserialize(content: String): AuthenticateResponse {
      return RDCWebService.gson.fromJson(content, AuthenticateResponse::class.java)
    }
  }
}
