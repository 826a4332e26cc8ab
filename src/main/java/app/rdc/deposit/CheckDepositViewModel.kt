/*
 * Holds one check deposit item as a Check in LiveData and keeps it in sync with the remote deposit
 * service. Every service call works the same way: it runs on the IO dispatcher with a fresh UUID,
 * the current time and the shared MobileRDC.securityToken. Only when the result is Success does it
 * switch to the main dispatcher, store the token the response returns and publish the new data;
 * any other result, or a null response, leaves every value unchanged. The local setters rebuild
 * the Check by copy so observers always receive a new object.
 */
package app.rdc.deposit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import eps.telvatra.rdc.ui.MobileRDC
import eps.jackhenry.rdc.ui.check.Check
import telvatra.eps.mobile.rdc.models.AddItemRequest
import telvatra.eps.mobile.rdc.models.Customer
import telvatra.eps.mobile.rdc.models.DataField
import telvatra.eps.mobile.rdc.models.GetCustomersCriteriaAccountNumber
import telvatra.eps.mobile.rdc.models.GetCustomersCriteriaCustomerName
import telvatra.eps.mobile.rdc.models.GetCustomersCriteriaCustomerNumber
import telvatra.eps.mobile.rdc.models.GetCustomersRequest
import telvatra.eps.mobile.rdc.models.GetDataFieldsRequest
import telvatra.eps.mobile.rdc.models.GetItemImagesRequest
import telvatra.eps.mobile.rdc.models.GetSettingsRequest
import telvatra.eps.mobile.rdc.models.GetSettingsResponse
import telvatra.eps.mobile.rdc.models.ResponseResultType
import telvatra.eps.mobile.rdc.models.TokenCredentials
import telvatra.eps.mobile.rdc.models.UpdateItemCriteriaDeleteItem
import telvatra.eps.mobile.rdc.models.UpdateItemRequest
import telvatra.eps.mobile.rdc.service.RDCWebService
import java.math.BigDecimal
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CheckDepositViewModel(private val webService: RDCWebService, check: Check) : ViewModel() {

    /**
     * Set to the constructor's check in init and afterwards only replaced by copies of itself, so
     * the non-null assertions used throughout hold once construction finishes.
     */
    private val itemState = MutableLiveData<Check>()
    private val settingsData = MutableLiveData<GetSettingsResponse>()
    /**
     * Holds the customer list from the latest successful searchCustomers call; each success
     * replaces the whole list.
     */
    private val customerResults = MutableLiveData<List<Customer>>()

    /**
     * Settings are requested at construction, so observers of settings receive them without
     * calling anything.
     */
    init {
        loadSettings()
        itemState.value = check
    }

    fun getItemState(): LiveData<Check> {
        return itemState
    }

    val settings: LiveData<GetSettingsResponse> get() {
        return settingsData
    }

    fun getCustomers(): LiveData<List<Customer>> {
        return customerResults
    }

    /**
     * A null customer clears the selection, and addItem then sends a null customer reference.
     */
    fun selectCustomer(customer: Customer?) {
        val item = itemState.value!!.item.copy(customer = customer)
        itemState.value = itemState.value!!.copy(item = item)
    }

    private fun loadSettings() {
        viewModelScope.launch(Dispatchers.IO) {
            // Skips the request once settings have been stored, so they are fetched at most once
            // while this ViewModel holds them.
            if (settingsData.value == null) {
                val getSettingsResponse = webService.GetSettings(GetSettingsRequest(
                    UUID.randomUUID().toString(), Date(), TokenCredentials(MobileRDC.securityToken)
                ))

                // LiveData.value may only be assigned on the main thread, so the result is
                // published from a Main child coroutine.
                launch(Dispatchers.Main) {
                    if (getSettingsResponse?.result == ResponseResultType.Success) {
                        // Each response carries the token that the next request must send, so
                        // every successful call overwrites the shared token before any later
                        // request reads it.
                        MobileRDC.securityToken = getSettingsResponse.credentials.securityToken

                        settingsData.value = getSettingsResponse
                    }
                }
            }
        }
    }

    /**
     * Both check images must already be set, through setCheckFront and setCheckBack or
     * loadItemImages, or the non-null assertions throw before the request is sent.
     */
    fun addItem() {
        viewModelScope.launch(Dispatchers.IO) {
            val addItemResponse = webService.AddItem(AddItemRequest(
                UUID.randomUUID().toString(),
                Date(),
                TokenCredentials(MobileRDC.securityToken),
                itemState.value!!.batch.locationReference,
                itemState.value!!.item.amount,
                itemState.value!!.batch.batchReference,
                itemState.value!!.checkFront!!,
                itemState.value!!.checkBack!!,
                itemState.value!!.item.customer?.customerReference,
                itemState.value!!.item.dataFields
            ))

            if (addItemResponse?.result == ResponseResultType.Success) {
                launch(Dispatchers.Main) {
                    MobileRDC.securityToken = addItemResponse.credentials.securityToken
                    // The item returned by the service replaces the local one, and clearing isNew
                    // stops loadDataFields from fetching fields again.
                    itemState.value = itemState.value!!.copy(item = addItemResponse.item, isNew = false)
                }
            }
        }
    }

    /**
     * Deletion is requested as an item update whose criteria name the item's reference, and the
     * item state is replaced with the item the response returns.
     */
    fun deleteItem() {
        viewModelScope.launch(Dispatchers.IO) {
            val updateItemResponse = webService.UpdateItem(UpdateItemRequest(
                UUID.randomUUID().toString(),
                Date(),
                TokenCredentials(MobileRDC.securityToken),
                UpdateItemCriteriaDeleteItem(itemState.value!!.item.itemReference)
            ))

            if (updateItemResponse?.result == ResponseResultType.Success) {
                launch(Dispatchers.Main) {
                    MobileRDC.securityToken = updateItemResponse.credentials.securityToken
                    itemState.value = itemState.value!!.copy(item = updateItemResponse.item)
                }
            }
        }
    }

    fun loadItemImages() {
        viewModelScope.launch(Dispatchers.IO) {
            val getItemImagesResponse = webService.GetItemImages(GetItemImagesRequest(
                UUID.randomUUID().toString(),
                Date(),
                TokenCredentials(MobileRDC.securityToken),
                itemState.value!!.item.itemReference
            ))

            if (getItemImagesResponse?.result == ResponseResultType.Success) {
                launch(Dispatchers.Main) {
                    MobileRDC.securityToken = getItemImagesResponse.credentials.securityToken

                    // Both images come from a single response, and checkImagesRead marks that they
                    // were loaded from the service rather than captured locally.
                    itemState.value = itemState.value!!.copy(
                        checkFront = getItemImagesResponse.images.frontImage,
                        checkBack = getItemImagesResponse.images.backImage,
                        checkImagesRead = true
                    )
                }
            }
        }
    }

    fun loadDataFields() {
        viewModelScope.launch(Dispatchers.IO) {

            // Data fields are only fetched for items not yet added
            if (itemState.value!!.isNew) {
                val getDataFieldsResponse = webService.GetDataFields(GetDataFieldsRequest(
                    UUID.randomUUID().toString(),
                    Date(),
                    TokenCredentials(MobileRDC.securityToken),
                    itemState.value!!.batch.locationReference
                ))

                launch(Dispatchers.Main) {
                    if (getDataFieldsResponse?.result == ResponseResultType.Success) {
                        MobileRDC.securityToken = getDataFieldsResponse.credentials.securityToken

                        setDataFields(getDataFieldsResponse.dataFields)
                    }
                }
            }
        }
    }

    fun searchCustomers(searchCriteria: String, searchType: SearchType) {
        viewModelScope.launch(Dispatchers.IO) {

            // Each search type wraps the same text in its own criteria class, for example
            // CustomerName with "Smith" becomes GetCustomersCriteriaCustomerName("Smith").
            val getCustomersCriteria = when (searchType) {
                SearchType.AccountNumber -> GetCustomersCriteriaAccountNumber(searchCriteria)
                SearchType.CustomerName -> GetCustomersCriteriaCustomerName(searchCriteria)
                SearchType.CustomerNumber -> GetCustomersCriteriaCustomerNumber(searchCriteria)
            }

            val getCustomersResponse = webService.GetCustomers(GetCustomersRequest(
                UUID.randomUUID().toString(),
                Date(),
                TokenCredentials(MobileRDC.securityToken),
                getCustomersCriteria
            ))

            if (getCustomersResponse?.result == ResponseResultType.Success) {
                launch(Dispatchers.Main) {
                    MobileRDC.securityToken = getCustomersResponse.credentials.securityToken
                    customerResults.value = getCustomersResponse.customers
                }
            }
        }
    }

    enum class SearchType {
        AccountNumber, CustomerName, CustomerNumber
    }

    fun setAmount(amount: BigDecimal) {
        val item = itemState.value!!.item.copy(amount = amount)
        itemState.value = itemState.value!!.copy(item = item)
    }

    fun setCheckBack(checkBack: String) {
        itemState.value = itemState.value!!.copy(checkBack = checkBack)
    }

    fun setCheckFront(checkFront: String) {
        itemState.value = itemState.value!!.copy(checkFront = checkFront)
    }

    /**
     * Replaces the whole list and marks the fields as read.
     */
    fun setDataFields(dataFields: List<DataField>) {
        val item = itemState.value!!.item.copy(dataFields = dataFields)
        itemState.value = itemState.value!!.copy(item = item, dataFieldsRead = true)
    }

    /**
     * Copies the list instead of changing it in place, so the previous Check's list stays as it
     * was and observers get a new list.
     */
    fun updateDataField(dataField: DataField) {
        val newDataFields = ArrayList<DataField>()
        newDataFields.addAll(itemState.value!!.item.dataFields)
        // The update replaces the first entry with the same fieldName. For fields [A, B, C], an
        // update named B lands at index 1. If no field matches, indexOfFirst returns -1 and the
        // assignment throws, so the field must come from the current list.
        newDataFields[newDataFields.indexOfFirst { it.fieldName == dataField.fieldName }] = dataField

        val item = itemState.value!!.item.copy(dataFields = newDataFields)
        // Updating a field also sets dataFieldsRead, just as setDataFields does.
        itemState.value = itemState.value!!.copy(item = item, dataFieldsRead = true)
    }

}
