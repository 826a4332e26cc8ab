/*
 * Holds one customer record being edited or created, and the list of input fields the server
 * defines for that customer's location and type. On start it requests the location list, derives
 * the relationship and customer type from isCompany, then requests the fields. Those requests
 * reach the server through webService. Edits pass both ways: updateField copies a field value into
 * the Customer, and each field load copies Customer values back into the fields. As a result,
 * typed values survive when the location, type or required-only setting triggers a new field
 * request. Each web call runs on Dispatchers.IO and then switches to Main to write LiveData. Each
 * call also stores the refreshed security token from a Success response in the shared
 * MobileRDC.securityToken, so calls reuse the token from the last one. A null or non-Success
 * response changes nothing.
 */
package eps.telvatra.rdc.ui.customer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import eps.telvatra.rdc.ui.MobileRDC
import telvatra.eps.mobile.rdc.models.CreateCustomerRequest
import telvatra.eps.mobile.rdc.models.Customer
import telvatra.eps.mobile.rdc.models.CustomerType
import telvatra.eps.mobile.rdc.models.DataField
import telvatra.eps.mobile.rdc.models.GetCustomerFieldsRequest
import telvatra.eps.mobile.rdc.models.GetLocationsRequest
import telvatra.eps.mobile.rdc.models.Location
import telvatra.eps.mobile.rdc.models.Relationship
import telvatra.eps.mobile.rdc.models.ResponseResultType
import telvatra.eps.mobile.rdc.models.TokenCredentials
import telvatra.eps.mobile.rdc.models.UpdateCustomerRequest
import telvatra.eps.mobile.rdc.service.IWebServiceError
import telvatra.eps.mobile.rdc.service.RDCWebService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * The constructor's customer seeds the customer LiveData and is never read directly afterwards.
 * Its locationReference and isCompany decide which fields the first request asks for.
 */
class CustomerViewModel(
    private val webService: RDCWebService,
    customer: Customer
) : ViewModel() {
    /**
     * The working copy of the record. Every change replaces it with a copy(), so observers receive
     * a new Customer each time.
     */
    private val customer = MutableLiveData(customer)
    /**
     * Filled from a Success response of GetCustomerFields. updateField and syncFieldFromCustomer
     * replace elements inside this same list rather than assigning a new one, so observers of
     * fields are not notified of those edits.
     */
    private val fields = MutableLiveData<MutableList<DataField>>()
    /**
     * Gates fetchCustomerFields: a request is sent only while this is false. It becomes true only
     * after a successful response has been stored and synced. setLocation, setRequiredOnly and
     * setCustomerType set it back to false so their fetch goes ahead.
     */
    private val fieldsLoaded = MutableLiveData(false)
    private val relationship = MutableLiveData<Relationship>()
    private val customerType = MutableLiveData<CustomerType>()
    private val locations = MutableLiveData<List<Location>>()
    /**
     * Read only by getFieldsForCategory. It starts as false, so every section field is shown by
     * default.
     */
    private val requiredOnly = MutableLiveData(false)
    /**
     * Becomes true after a successful create or update. No code here sets it back to false.
     */
    private val saved = MutableLiveData(false)

    /**
     * Section names are the category strings that callers pass to getFieldsForCategory.
     */
    private val nameSection = "Name"
    private val addressSection = "Address"
    private val contactSection = "Contact"
    private val licenseSection = "Driver's License"
    private val federalSection = "Federal"
    private val otherSection = "Other"

    /**
     * These names must match DataField.fieldName as the server sends it. Any field with another
     * name is left out of every category and is never synced with the Customer.
     */
    private val customerNumberField = "CustomerNumber"
    private val firstNameField = "FirstName"
    private val lastNameField = "LastName"
    private val address1Field = "Address1"
    private val address2Field = "Address2"
    private val cityField = "City"
    private val stateField = "State"
    private val postalCodeField = "PostalCode"
    private val countryField = "Country"
    private val daytimePhoneField = "DaytimePhone"
    private val daytimePhoneExtField = "DaytimePhoneExt"
    private val eveningPhoneField = "EveningPhone"
    private val eveningPhoneExtField = "EveningPhoneExt"
    private val dlNumberField = "DLNumber"
    private val dlStateField = "DLState"
    private val ssnFedTaxIdField = "SSNFedTaxId"
    private val emailField = "Email"
    private val faxField = "Fax"
    private val customerData1Field = "CustomerData1"
    private val customerData2Field = "CustomerData2"
    private val customerData3Field = "CustomerData3"

    // Display position of each field within its section
    private val fieldOrder = mapOf(
        firstNameField to 0,
        lastNameField to 1,
        address1Field to 0,
        address2Field to 1,
        cityField to 2,
        stateField to 3,
        postalCodeField to 4,
        countryField to 5,
        emailField to 0,
        faxField to 5,
        daytimePhoneField to 1,
        daytimePhoneExtField to 2,
        eveningPhoneField to 3,
        eveningPhoneExtField to 4,
        dlNumberField to 0,
        dlStateField to 1,
        ssnFedTaxIdField to 0,
        customerNumberField to 0,
        customerData1Field to 1,
        customerData2Field to 2,
        customerData3Field to 3
    )

    /**
     * Maps each known field name to its section. getFieldsForCategory requires the name to be a
     * key here. Both this map and fieldOrder have the same 21 keys, so every field that passes the
     * filter also has an order.
     */
    private val fieldSections = mapOf(
        firstNameField to nameSection,
        lastNameField to nameSection,
        address1Field to addressSection,
        address2Field to addressSection,
        cityField to addressSection,
        stateField to addressSection,
        postalCodeField to addressSection,
        countryField to addressSection,
        emailField to contactSection,
        faxField to contactSection,
        daytimePhoneField to contactSection,
        daytimePhoneExtField to contactSection,
        eveningPhoneField to contactSection,
        eveningPhoneExtField to contactSection,
        dlNumberField to licenseSection,
        dlStateField to licenseSection,
        ssnFedTaxIdField to federalSection,
        customerNumberField to otherSection,
        customerData1Field to otherSection,
        customerData2Field to otherSection,
        customerData3Field to otherSection
    )

    /**
     * Order matters: updateRelationshipType sets customerType before fetchCustomerFields reads it
     * with !!. loadLocations is independent of the other two.
     */
    init {
        loadLocations()
        updateRelationshipType()
        fetchCustomerFields()
    }

    /**
     * Sends GetCustomerFields for the current location and type when fieldsLoaded is false.
     * fieldsLoaded only turns true when a response is handled on Main, so each call made while a
     * request is outstanding sends its own request.
     */
    private fun fetchCustomerFields() {
        if (!fieldsLoaded.value!!) {
            viewModelScope.launch(Dispatchers.IO) {
                // locationReference and customerType are read inside the IO coroutine, so the
                // request uses whatever values they hold when the coroutine runs.
                val request = GetCustomerFieldsRequest(
                    requestId = UUID.randomUUID().toString(),
                    credentials = TokenCredentials(MobileRDC.securityToken),
                    locationReference = customer.value!!.locationReference,
                    customerType = customerType.value!!
                )

                // The response may be null; the safe call on result then makes the comparison
                // false and nothing is updated.
                val response = webService.GetCustomerFields(request)

                // LiveData.value may only be set on the main thread, so the results are applied
                // inside a Main coroutine.
                launch(Dispatchers.Main) {
                    if (response?.result == ResponseResultType.Success) {
                        // The response carries a new token, which is stored so the next request
                        // built anywhere in the app sends it.
                        MobileRDC.securityToken = response.credentials.securityToken
                        fields.value = response.customerFields.toMutableList()
                        // Must follow the assignment above because syncFieldsFromCustomer reads
                        // fields.value with !!. It must also precede fieldsLoaded = true, so
                        // observers of fieldsLoaded see the Customer's values rather than the
                        // server's initial ones.
                        syncFieldsFromCustomer()
                        fieldsLoaded.value = true
                    }
                }
            }
        }
    }

    /**
     * Requests locations only when none are held yet, so a second call after a successful load
     * sends nothing.
     */
    private fun loadLocations() {
        viewModelScope.launch(Dispatchers.IO) {
            if (locations.value.isNullOrEmpty()) {
                val request = GetLocationsRequest(
                    requestId = UUID.randomUUID().toString(),
                    credentials = TokenCredentials(MobileRDC.securityToken)
                )

                val response = webService.GetLocations(request)

                launch(Dispatchers.Main) {
                    if (response?.result == ResponseResultType.Success) {
                        MobileRDC.securityToken = response.credentials.securityToken
                        val toLoad = response.locations.toMutableList()
                        // The default location always comes first
                        val defaultLocation = Location("L:", "Default", true, "")
                        // For example, server locations [A, B] become [Default, A, B].
                        toLoad.add(0, defaultLocation)
                        locations.value = toLoad
                    }
                }
            }
        }
    }

    /**
     * This overwrites every field's value with the matching property of customer. It keeps each
     * field's validation text, turning nulls into "".
     */
    private fun syncFieldsFromCustomer() {
        // Each element is replaced by index in the same list while it is being iterated. Setting
        // by index does not change the list's size.
        fields.value!!.forEach { field -> syncFieldFromCustomer(field) }
    }

    /**
     * Both branches set Relationship.Customer; only customerType depends on isCompany, Business
     * for true and Individual for false.
     */
    private fun updateRelationshipType() {
        if (customer.value!!.isCompany) {
            relationship.value = Relationship.Customer
            customerType.value = CustomerType.Business
        } else {
            relationship.value = Relationship.Customer
            customerType.value = CustomerType.Individual
        }
    }

    /**
     * Only the Customer's locationReference changes here. The new field list is then filled from
     * the Customer, so values entered so far carry over to fields that share a name.
     */
    fun setLocation(loc: Location) {
        fieldsLoaded.value = false
        val newLocRef = loc.locationReference
        customer.value = customer.value!!.copy(locationReference = newLocRef)
        fetchCustomerFields()
    }

    /**
     * The filter itself is applied locally in getFieldsForCategory. The fields request sent here
     * does not include requiredOnly.
     */
    fun setRequiredOnly(required: Boolean) {
        fieldsLoaded.value = false
        requiredOnly.value = required
        fetchCustomerFields()
    }

    /**
     * Sends the current field list, copied with toList, together with customerReference so the
     * server updates that existing customer. On success the Customer becomes
     * response.updatedCustomer; fields are not re-synced from it.
     */
    fun updateCustomer() {
        viewModelScope.launch(Dispatchers.IO) {
            val request = UpdateCustomerRequest(
                requestId = UUID.randomUUID().toString(),
                credentials = TokenCredentials(MobileRDC.securityToken),
                locationReference = customer.value!!.locationReference,
                customerType = customerType.value!!,
                relationship = relationship.value!!,
                customerFields = fields.value!!.toList(),
                customerReference = customer.value!!.customerReference
            )

            val response = webService.UpdateCustomer(request)

            launch(Dispatchers.Main) {
                if (response?.result == ResponseResultType.Success) {
                    MobileRDC.securityToken = response.credentials.securityToken
                    customer.value = response.updatedCustomer
                    saved.value = true
                }
            }
        }
    }

    /**
     * Same as updateCustomer but without a customerReference. On success the Customer becomes
     * response.customer.
     */
    fun createCustomer() {
        viewModelScope.launch(Dispatchers.IO) {
            val request = CreateCustomerRequest(
                requestId = UUID.randomUUID().toString(),
                credentials = TokenCredentials(MobileRDC.securityToken),
                locationReference = customer.value!!.locationReference,
                customerType = customerType.value!!,
                relationship = relationship.value!!,
                customerFields = fields.value!!.toList()
            )

            val response = webService.CreateCustomer(request)

            launch(Dispatchers.Main) {
                if (response?.result == ResponseResultType.Success) {
                    MobileRDC.securityToken = response.credentials.securityToken
                    customer.value = response.customer
                    saved.value = true
                }
            }
        }
    }

    /**
     * Exposes the mutable holders as read-only LiveData so that only this class writes them.
     */
    fun getCustomer(): LiveData<Customer> {
        return customer
    }

    fun getSaved(): LiveData<Boolean> {
        return saved
    }

    fun getFields(): LiveData<MutableList<DataField>> {
        return fields
    }

    /**
     * When requiredOnly is false every field passes the first test; when true only fields with
     * isRequired pass. Matches are then kept for the given section and sorted by fieldOrder. For
     * example, with requiredOnly true and fields [LastName required, FirstName not required, Email
     * required], "Name" gives [LastName]. Before any fields load the result is an empty list.
     */
    fun getFieldsForCategory(category: String): List<DataField> {
        return fields.value?.filter {
            ((requiredOnly.value!! && it.isRequired) || (!requiredOnly.value!!))
                && fieldSections.containsKey(it.fieldName) && fieldSections[it.fieldName] == category }?.sortedBy { fieldOrder[it.fieldName] }
            ?: listOf()
    }

    fun getFieldsLoaded(): LiveData<Boolean> {
        return fieldsLoaded
    }

    fun getCustomerType(): LiveData<CustomerType> {
        return customerType
    }

    /**
     * Returns the same map object that getFieldsForCategory sorts by.
     */
    fun getFieldOrder() = fieldOrder

    fun getLocations(): LiveData<List<Location>> {
        return locations
    }

    /**
     * Finds the field by fieldName. An unknown name returns at once and leaves both the list and
     * the Customer unchanged.
     */
    fun updateField(customerField: DataField) {
        val replaceIdx = fields.value?.indexOfFirst { it.fieldName == customerField.fieldName }

        if (replaceIdx == -1) { return }

        // If fields has not loaded, the safe call skips this, but the Customer is still updated
        // below.
        fields.value?.set(replaceIdx!!, customerField)

        // Keeping the Customer current is what lets a later field reload restore this value
        // through syncFieldFromCustomer.
        syncCustomerFromField(customerField)
    }

    /**
     * Copies a field value into the matching Customer property. Most names map to a property of
     * the same name; CustomerNumber maps to homeBankingId and Email to emailAddress. Names not
     * listed leave the Customer unchanged.
     */
    private fun syncCustomerFromField(customerField: DataField) {
        when (customerField.fieldName) {
            customerNumberField -> { customer.value = customer.value!!.copy(homeBankingId = customerField.value) }
            firstNameField -> { customer.value = customer.value!!.copy(firstName = customerField.value) }
            lastNameField -> { customer.value = customer.value!!.copy(lastName = customerField.value) }
            address1Field -> { customer.value = customer.value!!.copy(addressLine1 = customerField.value) }
            address2Field -> { customer.value = customer.value!!.copy(addressLine2 = customerField.value) }
            cityField -> { customer.value = customer.value!!.copy(city = customerField.value) }
            stateField -> { customer.value = customer.value!!.copy(state = customerField.value) }
            postalCodeField -> { customer.value =
                customer.value!!.copy(postalCode = customerField.value) }
            countryField -> { customer.value = customer.value!!.copy(country = customerField.value) }
            daytimePhoneField -> { customer.value =
                customer.value!!.copy(daytimePhone = customerField.value) }
            daytimePhoneExtField -> { customer.value =
                customer.value!!.copy(daytimePhoneExt = customerField.value) }
            eveningPhoneField -> { customer.value =
                customer.value!!.copy(eveningPhone = customerField.value) }
            eveningPhoneExtField -> { customer.value =
                customer.value!!.copy(eveningPhoneExt = customerField.value) }
            dlNumberField -> { customer.value = customer.value!!.copy(dlNumber = customerField.value) }
            dlStateField -> { customer.value = customer.value!!.copy(dlState = customerField.value) }
            ssnFedTaxIdField -> { customer.value =
                customer.value!!.copy(ssnFedTaxId = customerField.value) }
            emailField -> { customer.value =
                customer.value!!.copy(emailAddress = customerField.value) }
            faxField -> { customer.value = customer.value!!.copy(fax = customerField.value) }
            customerData1Field -> { customer.value =
                customer.value!!.copy(customerData1 = customerField.value) }
            customerData2Field -> { customer.value =
                customer.value!!.copy(customerData2 = customerField.value) }
            customerData3Field -> { customer.value =
                customer.value!!.copy(customerData3 = customerField.value) }
        }
    }

    /**
     * Looks the field up again by name in fields and replaces that element with a copy. The copy
     * holds the Customer's value for that property, and its validation and validationMessage are
     * never null. Field names not listed are left exactly as the server sent them.
     */
    private fun syncFieldFromCustomer(customerField: DataField) {
        // Nulls become "" so the copy always carries non-null validation strings.
        val valMessage = customerField.validationMessage ?: ""
        val validation = customerField.validation ?: ""
        when (customerField.fieldName) {
            customerNumberField -> { fields.value?.indexOfFirst { it.fieldName == customerField.fieldName }?.let {
                fields.value!![it] = customerField.copy(value = customer.value!!.homeBankingId, validationMessage = valMessage, validation = validation)
            } }
            firstNameField -> { fields.value?.indexOfFirst { it.fieldName == customerField.fieldName }?.let {
                fields.value!![it] = customerField.copy(value = customer.value!!.firstName, validationMessage = valMessage, validation = validation)
            } }
            lastNameField -> { fields.value?.indexOfFirst { it.fieldName == customerField.fieldName }?.let {
                fields.value!![it] = customerField.copy(value = customer.value!!.lastName, validationMessage = valMessage, validation = validation)
            } }
            address1Field -> { fields.value?.indexOfFirst { it.fieldName == customerField.fieldName }?.let {
                fields.value!![it] = customerField.copy(value = customer.value!!.addressLine1, validationMessage = valMessage, validation = validation)
            } }
            address2Field -> { fields.value?.indexOfFirst { it.fieldName == customerField.fieldName }?.let {
                fields.value!![it] = customerField.copy(value = customer.value!!.addressLine2, validationMessage = valMessage, validation = validation)
            } }
            cityField -> { fields.value?.indexOfFirst { it.fieldName == customerField.fieldName }?.let {
                fields.value!![it] = customerField.copy(value = customer.value!!.city, validationMessage = valMessage, validation = validation)
            } }
            stateField -> { fields.value?.indexOfFirst { it.fieldName == customerField.fieldName }?.let {
                fields.value!![it] = customerField.copy(value = customer.value!!.state, validationMessage = valMessage, validation = validation)
            } }
            postalCodeField -> { fields.value?.indexOfFirst { it.fieldName == customerField.fieldName }?.let {
                fields.value!![it] = customerField.copy(value = customer.value!!.postalCode, validationMessage = valMessage, validation = validation)
            } }
            countryField -> { fields.value?.indexOfFirst { it.fieldName == customerField.fieldName }?.let {
                fields.value!![it] = customerField.copy(value = customer.value!!.country, validationMessage = valMessage, validation = validation)
            } }
            daytimePhoneField -> { fields.value?.indexOfFirst { it.fieldName == customerField.fieldName }?.let {
                fields.value!![it] = customerField.copy(value = customer.value!!.daytimePhone, validationMessage = valMessage, validation = validation)
            } }
            daytimePhoneExtField -> { fields.value?.indexOfFirst { it.fieldName == customerField.fieldName }?.let {
                fields.value!![it] = customerField.copy(value = customer.value!!.daytimePhoneExt, validationMessage = valMessage, validation = validation)
            } }
            eveningPhoneField -> { fields.value?.indexOfFirst { it.fieldName == customerField.fieldName }?.let {
                fields.value!![it] = customerField.copy(value = customer.value!!.eveningPhone, validationMessage = valMessage, validation = validation)
            } }
            eveningPhoneExtField -> { fields.value?.indexOfFirst { it.fieldName == customerField.fieldName }?.let {
                fields.value!![it] = customerField.copy(value = customer.value!!.eveningPhoneExt, validationMessage = valMessage, validation = validation)
            } }
            dlNumberField -> { fields.value?.indexOfFirst { it.fieldName == customerField.fieldName }?.let {
                fields.value!![it] = customerField.copy(value = customer.value!!.dlNumber, validationMessage = valMessage, validation = validation)
            } }
            dlStateField -> { fields.value?.indexOfFirst { it.fieldName == customerField.fieldName }?.let {
                fields.value!![it] = customerField.copy(value = customer.value!!.dlState, validationMessage = valMessage, validation = validation)
            } }
            ssnFedTaxIdField -> { fields.value?.indexOfFirst { it.fieldName == customerField.fieldName }?.let {
                fields.value!![it] = customerField.copy(value = customer.value!!.ssnFedTaxId, validationMessage = valMessage, validation = validation)
            } }
            emailField -> { fields.value?.indexOfFirst { it.fieldName == customerField.fieldName }?.let {
                fields.value!![it] = customerField.copy(value = customer.value!!.emailAddress, validationMessage = valMessage, validation = validation)
            } }
            faxField -> { fields.value?.indexOfFirst { it.fieldName == customerField.fieldName }?.let {
                fields.value!![it] = customerField.copy(value = customer.value!!.fax, validationMessage = valMessage, validation = validation)
            } }
            customerData1Field -> { fields.value?.indexOfFirst { it.fieldName == customerField.fieldName }?.let {
                fields.value!![it] = customerField.copy(value = customer.value!!.customerData1, validationMessage = valMessage, validation = validation)
            } }
            customerData2Field -> { fields.value?.indexOfFirst { it.fieldName == customerField.fieldName }?.let {
                fields.value!![it] = customerField.copy(value = customer.value!!.customerData2, validationMessage = valMessage, validation = validation)
            } }
            customerData3Field -> { fields.value?.indexOfFirst { it.fieldName == customerField.fieldName }?.let {
                fields.value!![it] = customerField.copy(value = customer.value!!.customerData3, validationMessage = valMessage, validation = validation)
            } }
        }
    }

    /**
     * Individual and Business set isCompany. Any other CustomerType leaves isCompany unchanged,
     * and updateRelationshipType then sets customerType from isCompany anyway. For example, with
     * isCompany true and another value passed in, customerType stays Business. The field list is
     * then requested for the resulting type.
     */
    fun setCustomerType(cusType: CustomerType) {
        fieldsLoaded.value = false
        when (cusType) {
            CustomerType.Individual -> { customer.value = customer.value!!.copy(isCompany = false) }
            CustomerType.Business -> { customer.value = customer.value!!.copy(isCompany = true) }
            else -> { }
        }
        updateRelationshipType()
        fetchCustomerFields()
    }

    /**
     * Builds a new RDCWebService for each CustomerViewModel it creates, so the web service is
     * never shared between view models.
     */
    class CustomerViewModelFactory(private val webServiceUrl: String,
                                   private val callback: IWebServiceError,
                                   private val customer: Customer
                                   ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * webServiceUrl is the address handed to RDCWebService, along with the error callback and
         * the mock-service flag from settings.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored: a CustomerViewModel is returned whatever class is asked for,
            // through an unchecked cast to T.
            return  CustomerViewModel(RDCWebService(webServiceUrl, callback,
                mockService = MobileRDC.isMockService), customer) as T
        }
    }
}
