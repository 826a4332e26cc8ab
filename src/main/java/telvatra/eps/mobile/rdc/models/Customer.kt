package telvatra.eps.mobile.rdc.models

import com.google.gson.annotations.SerializedName

/**
 * Represents a customer.
 *
 * @property homeBankingId Home banking ID.
 * @property firstName First name of the customer.
 * @property lastName Last name of the customer.
 * @property addressLine1 First line of residential address.
 * @property addressLine2 Second line of residential address.
 * @property city City of residence.
 * @property state State of residence.
 * @property postalCode Zip or postal code.
 * @property country Country of residence.
 * @property emailAddress Email address.
 * @property customerReference Customer reference.
 * @property daytimePhone Daytime phone number.
 * @property daytimePhoneExt Daytime phone extension.
 * @property eveningPhone Evening phone number.
 * @property eveningPhoneExt Evening phone extension.
 * @property dlNumber Driver's License number.
 * @property dlState State of issuance of Driver's License.
 * @property ssnFedTaxId SSN or Federal TaxId of customer.
 * @property fax Fax number.
 * @property customerData1 Additional customer data.
 * @property customerData2 Additional customer data.
 * @property customerData3 Additional customer data.
 * @property isCompany If true, customer is a business.
 * @property locationReference Location reference. Defaults to "L:".
 */
data class Customer(
    @SerializedName("HomeBankingId")     val homeBankingId: String = "",
    @SerializedName("FirstName")         val firstName: String = "",
    @SerializedName("LastName")          val lastName: String = "",
    @SerializedName("AddressLine1")      val addressLine1: String = "",
    @SerializedName("AddressLine2")      val addressLine2: String = "",
    @SerializedName("City")              val city: String = "",
    @SerializedName("State")             val state: String = "",
    @SerializedName("PostalCode")        val postalCode: String = "",
    @SerializedName("Country")           val country: String = "",
    @SerializedName("EmailAddress")      val emailAddress: String = "",
    @SerializedName("CustomerReference") val customerReference: String = "",
    @SerializedName("DaytimePhone")      val daytimePhone: String = "",
    @SerializedName("DaytimePhoneExt")   val daytimePhoneExt: String = "",
    @SerializedName("EveningPhone")      val eveningPhone: String = "",
    @SerializedName("EveningPhoneExt")   val eveningPhoneExt: String = "",
    @SerializedName("DLNumber")          val dlNumber: String = "",
    @SerializedName("DLState")           val dlState: String = "",
    @SerializedName("SSNFedTaxId")       val ssnFedTaxId: String = "",
    @SerializedName("Fax")               val fax: String = "",
    @SerializedName("CustomerData1")     val customerData1: String = "",
    @SerializedName("CustomerData2")     val customerData2: String = "",
    @SerializedName("CustomerData3")     val customerData3: String = "",
    @SerializedName("IsCompany")         val isCompany: Boolean = false,
    @SerializedName("LocationReference") val locationReference: String = "L:"
)
