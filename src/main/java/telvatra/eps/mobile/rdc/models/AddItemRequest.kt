package telvatra.eps.mobile.rdc.models

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.util.Date

/**
 * An object that represents the information that is needed to create a new item
 *
 * @property requestId A unique identifier initiated by the consuming application to match a request received to a response sent.
 * @property requestDate The date and timestamp of the request object creation.
 * @property credentials The credentials the authenticate the request
 * @property locationReference The identifier of the location the item was deposited into
 * @property amount The amount the item is worth
 * @property batchReference The identifier of the batch the item is to be added to
 * @property frontImage A string holding the front image of the item
 * @property rearImage A string holding the rear image of the item
 * @property customerReference An optional customer supplied reference for a specific item to contain
 * @property dataFields An optional list of data fields to be added to the item
 * @property geoLocation An optional geographical location to be stored with an item
 */
data class AddItemRequest(

		@SerializedName("RequestId")
		val requestId: String,

		@SerializedName("RequestDate")
		val requestDate: Date = Date(),

		@SerializedName("Credentials")
		val credentials: TokenCredentials,

		@SerializedName("LocationReference")
		val locationReference: String,

		@SerializedName("Amount")
		val amount: BigDecimal,

		@SerializedName("BatchReference")
		val batchReference: String,

		@SerializedName("FrontImage")
		val frontImage: String,

		@SerializedName("RearImage")
		val rearImage: String,

		@SerializedName("CustomerReference")
		val customerReference: String? = null,

		@SerializedName("DataFields")
		val dataFields: List<DataField>? = null,

		@SerializedName("GeoLocation")
		val geoLocation: GeoLocation? = null
)
