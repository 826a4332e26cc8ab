package telvatra.eps.mobile.rdc.models

import com.google.gson.annotations.SerializedName as c_2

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
    @c_2("HomeBankingId")     val homeBankingId: String = "",
    @c_2("FirstName")         val firstName: String = "",
    @c_2("LastName")          val lastName: String = "",
    @c_2("AddressLine1")      val addressLine1: String = "",
    @c_2("AddressLine2")      val addressLine2: String = "",
    @c_2("City")              val city: String = "",
    @c_2("State")             val state: String = "",
    @c_2("PostalCode")        val postalCode: String = "",
    @c_2("Country")           val country: String = "",
    @c_2("EmailAddress")      val emailAddress: String = "",
    @c_2("CustomerReference") val customerReference: String = "",
    @c_2("DaytimePhone")      val daytimePhone: String = "",
    @c_2("DaytimePhoneExt")   val daytimePhoneExt: String = "",
    @c_2("EveningPhone")      val eveningPhone: String = "",
    @c_2("EveningPhoneExt")   val eveningPhoneExt: String = "",
    @c_2("DLNumber")          val dlNumber: String = "",
    @c_2("DLState")           val dlState: String = "",
    @c_2("SSNFedTaxId")       val ssnFedTaxId: String = "",
    @c_2("Fax")               val fax: String = "",
    @c_2("CustomerData1")     val customerData1: String = "",
    @c_2("CustomerData2")     val customerData2: String = "",
    @c_2("CustomerData3")     val customerData3: String = "",
    @c_2("IsCompany")         val isCompany: Boolean = false,
    @c_2("LocationReference") val locationReference: String = "L:"
)
