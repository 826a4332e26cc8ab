/*
 * Holds the JSON reply to a logout, with the same fields as the velocity reply except Velocity,
 * and lets Fuel parse it through a nested Deserializer.
 */
package telvatra.eps.mobile.rda.models

import telvatra.eps.mobile.rda.service.RDAWebService
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.annotations.SerializedName

data class LogoutResponse(
        @field:SerializedName("RequestId") val requestId: String,
        @field:SerializedName("Result") val result: ResponseResultType,
        @field:SerializedName("ResultCode") val resultCode: String,
        @field:SerializedName("ResultMessage") val resultMessage: String,
        @field:SerializedName("Credentials") val credentials: TokenCredentials,
        @field:SerializedName("ValidationResults") val validationResults: List<ValidationResult>)
	{
		class Deserializer : ResponseDeserializable<LogoutResponse> {

			/**
			 * Parses the whole body with the shared RDAWebService.gson, so dates and other types
			 * are read however that instance is configured.
			 */
			override fun deserialize(content: String): LogoutResponse {
				return RDAWebService.gson.fromJson(content, LogoutResponse::class.java)
			}
		}
	}
