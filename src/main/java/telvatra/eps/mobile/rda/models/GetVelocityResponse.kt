/*
 * Holds the JSON reply to a velocity query, and its nested Deserializer lets Fuel turn a response
 * body into it through the shared RDAWebService.gson.
 */
package telvatra.eps.mobile.rda.models

import telvatra.eps.mobile.rda.service.RDAWebService
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.annotations.SerializedName

/**
 * Each property reads the JSON key named in its field-level SerializedName annotation, so renaming
 * a property leaves the wire format unchanged.
 */
data class GetVelocityResponse(
        @field:SerializedName("RequestId") val requestId: String,
        @field:SerializedName("Result") val result: ResponseResultType,
        @field:SerializedName("ResultCode") val resultCode: String,
        @field:SerializedName("ResultMessage") val resultMessage: String,
        @field:SerializedName("Credentials") val credentials: TokenCredentials,
        @field:SerializedName("ValidationResults") val validationResults: List<ValidationResult>,
        @field:SerializedName("Velocity") val velocity: Velocity)
	{
		class Deserializer : ResponseDeserializable<GetVelocityResponse> {
			override fun deserialize(content: String): GetVelocityResponse {
				return RDAWebService.gson.fromJson(content, GetVelocityResponse::class.java)
			}
		}
	}
