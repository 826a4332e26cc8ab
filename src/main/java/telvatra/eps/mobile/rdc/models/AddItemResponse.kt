package telvatra.eps.mobile.rdc.models

import telvatra.eps.mobile.rdc.service.RDCWebService
import com.google.gson.annotations.SerializedName
import com.github.kittinunf.fuel.core.ResponseDeserializable

/**
 * Holds data that is returned when requesting to add an item
 *
 * @property requestId The identifier included in the originating request
 * @property result The indication of success or failure for the request
 * @property resultCode A code describing the reason for the failure
 * @property resultMessage A message describing the reason for failure
 * @property credentials The credentials used for the request
 * @property validationResults A list of any data fields that failed validation (if any)
 * @property item The new item with any assigned data
 */
data class AddItemResponse(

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

	@SerializedName("Item")
	val item: Item
)
{

	/**
	 * A deserializer used to convert response content into an AddItemResponse instance
	 */
	internal class Deserializer : ResponseDeserializable<AddItemResponse>
	{

		/**
		 * Fields are set reflectively from the content, so a member missing from the JSON can
		 * leave a non-null property null. The shared RDCWebService.gson is used so parsing matches
		 * the rest of the service.
		 */
		override fun deserialize(content: String) = RDCWebService.gson.fromJson(content, AddItemResponse::class.java)
	}
}
