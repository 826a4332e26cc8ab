/*
 * Keeps the deposit batches for a screen as live data, fetching them from the web service on the
 * IO dispatcher and publishing on the main thread. The first call to getBatches starts the first
 * load, and refresh starts later ones. addOrUpdateDeposit merges one deposit into the loaded list
 * by batch reference.
 */
package app.deposit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import eps.telvatra.rdc.ui.MobileRDC
import eps.telvatra.rdc.ui.deposit.Deposit
import telvatra.eps.mobile.rdc.models.GetBatchesRequest
import telvatra.eps.mobile.rdc.models.ResponseResultType
import telvatra.eps.mobile.rdc.models.TokenCredentials
import telvatra.eps.mobile.rdc.service.RDCWebService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID

internal class DepositBatchesViewModel (private val webService: RDCWebService): ViewModel(){
    // The first access creates the live data and starts loading the batches.
    private val batches by lazy {
        MutableLiveData<List<Deposit>?>().also {
            loadBatches()
        }
    }

    fun getBatches(): LiveData<List<Deposit>?>  {
        return batches
    }

    fun refresh() {
        loadBatches()
    }

    /**
     * Sets the value directly, so it must be called on the main thread. With references A and B
     * loaded, a deposit for B replaces B in place, while one for C is appended last.
     */
    fun addOrUpdateDeposit(deposit: Deposit) {
        if (deposit.isEmpty) {
            return
        }

        val list = ArrayList<Deposit>()

        // The value is null before a successful load and after a failed one. The deposit is then
        // left for the next load, which the list's refresh on resume starts.
        list.addAll(batches.value ?: return)

        val index = batches.value!!.indexOfFirst {
            it.batch.batchReference == deposit.batch.batchReference
        }

        if (index > -1) {
            list[index] = deposit
        } else {
            list.add(deposit)
        }

        // A new list is assigned rather than the old one mutated, so observers receive a changed
        // value.
        batches.value = list
    }

    private fun loadBatches() {
        viewModelScope.launch(Dispatchers.IO) {
            val requestId = UUID.randomUUID().toString()

            val securityToken = MobileRDC.securityToken
            val credentials = TokenCredentials(securityToken)
            val getBatchRequest = GetBatchesRequest(requestId, credentials = credentials)
            val response = webService.GetBatches(getBatchRequest)

            // Setting the value needs the main thread, so the result is handed back there.
            this.launch(Dispatchers.Main) {
                if (response != null && response.result == ResponseResultType.Success) {
                    // The token is replaced only on success, so a failed call keeps the current
                    // one.
                    MobileRDC.securityToken = response.credentials.securityToken

                    val deposits = ArrayList<Deposit>()

                    for (batch in response.batches) {
                        // Each batch starts with an empty second list.
                        deposits.add(Deposit(batch, ArrayList()))
                    }

                    batches.value = deposits
                } else {
                    // Null tells observers that the load failed.
                    batches.value = null
                }
            }
        }
    }
}
