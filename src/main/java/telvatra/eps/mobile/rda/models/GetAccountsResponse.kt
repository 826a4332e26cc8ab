/*
 * Reply to an accounts request, carrying result status, validation results, refreshed credentials
 * and the account list, parsed from the response text by a Fuel deserializer.
 */
package telvatra.eps.mobile.rda.models

import telvatra.eps.mobile.rda.service.RDAWebService
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.annotations.SerializedName

data class GetAccountsResponse(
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
    val validationResults: List<ValidationResult>,
    @SerializedName("Accounts")
    val accounts: List<Account>
) {

    class Deserializer : ResponseDeserializable<GetAccountsResponse> {
        /**
         * Parses with the service's shared Gson instance rather than a new one, so responses use
         * the same Gson configuration the service uses.
         */
        override fun deserialize(content: String): GetAccountsResponse =
            RDAWebService.gson.fromJson(content, GetAccountsResponse::class.java)
    }
}
