/*
 * Models the JSON body the service returns after authentication, with Gson mapping each PascalCase
 * key onto a property through @SerializedName. The nested Deserializer lets a Fuel request turn
 * the raw response text straight into this class.
 */
package telvatra.eps.mobile.rda.models

import com.google.gson.annotations.SerializedName
import com.github.kittinunf.fuel.core.ResponseDeserializable
import telvatra.eps.mobile.rda.service.RDAWebService

data class AuthenticateResponse(
    @SerializedName("RequestId")                    val requestId: String,
    @SerializedName("Result")                       val result: ResponseResultType,
    @SerializedName("ResultCode")                   val resultCode: String,
    @SerializedName("ResultMessage")                val resultMessage: String,
    @SerializedName("Credentials")                  val credentials: TokenCredentials,
    @SerializedName("ValidationResults")            val validationResults: List<ValidationResult>,
    @SerializedName("PromptTermsAndConditions")     val promptTermsAndConditions: Boolean
) {
    class Deserializer : ResponseDeserializable<AuthenticateResponse> {
        override fun deserialize(content: String): AuthenticateResponse {
            // This uses the shared Gson instance on RDAWebService, so that instance's
            // configuration applies here. Gson fills properties reflectively, so a key absent from
            // the JSON can leave a non-null property holding null.
            return RDAWebService.gson.fromJson(content, AuthenticateResponse::class.java)
        }
    }
}
