/*
 * Fetches the items of a deposit's batch from the web service and exposes them as a LiveData list
 * of Check. The first read of checks creates the live data and starts a load, and refresh starts
 * another. Each load calls the service on the IO dispatcher, then switches to Main to update the
 * shared security token and publish the mapped list, or null on failure.
 */
package app.check.review

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import eps.telvatra.rdc.ui.MobileRDC
import eps.jackhenry.rdc.ui.check.Check
import eps.telvatra.rdc.ui.deposit.Deposit
import telvatra.eps.mobile.rdc.models.GetItemsRequest
import telvatra.eps.mobile.rdc.models.ResponseResultType
import telvatra.eps.mobile.rdc.models.TokenCredentials
import telvatra.eps.mobile.rdc.service.RDCWebService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID

class ItemsViewModel(private val webService : RDCWebService,
                         private val deposit: Deposit) : ViewModel() {


    // The first access creates the live data and starts loading the items
    private val checksLiveData by lazy {
        MutableLiveData<List<Check>?>().also {
            loadItems()
        }
    }

    val checks: LiveData<List<Check>?>
        get() = checksLiveData

    private fun loadItems(){
        viewModelScope.launch(Dispatchers.IO) {
            // Each request gets a fresh random id.
            val id = UUID.randomUUID().toString()
            val response = webService.GetItems(
                GetItemsRequest(
                    id,
                    credentials = TokenCredentials( MobileRDC.securityToken),
                    batchReference = deposit.batch.batchReference))
            // LiveData.value may only be set on the main thread, hence the switch.
            launch(Dispatchers.Main) {
                if (response?.result == ResponseResultType.Success) {
                    // The returned token replaces the stored one, so the next request sends it.
                    MobileRDC.securityToken = response.credentials.securityToken
                    checksLiveData.value = response.items.map { Check(deposit.batch, it, "", "")
                    }
                } else {
                    // A null response or a non-success result publishes null, which is distinct
                    // from an empty list.
                    checksLiveData.value = null
                }
            }
        }
    }

    /**
     * Earlier loads are not cancelled. Whichever request finishes last sets the value.
     */
    fun refresh(){
        loadItems()
    }


}
