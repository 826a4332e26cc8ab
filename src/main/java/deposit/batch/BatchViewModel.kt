/*
 * Holds one deposit batch for a screen and keeps it in step with the server through RDCWebService.
 * Each server call runs on the IO dispatcher and sends a fresh transaction id, the current time
 * and the shared MobileRDC security token. On a Success result it switches to Main to store the
 * returned token and update LiveData. setBatchNumber and setLocation change only local state until
 * createBatch sends them, while closeBatch and deleteBatch send the batch reference and then raise
 * isSaved. Locations and settings are fetched only on first read, through lazy backing fields.
 */
package deposit.batch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import eps.telvatra.rdc.ui.MobileRDC
import eps.telvatra.rdc.ui.deposit.Deposit
import telvatra.eps.mobile.rdc.models.CreateBatchRequest
import telvatra.eps.mobile.rdc.models.GetBatchesRequest
import telvatra.eps.mobile.rdc.models.GetLocationsRequest
import telvatra.eps.mobile.rdc.models.GetSettingsRequest
import telvatra.eps.mobile.rdc.models.GetSettingsResponse
import telvatra.eps.mobile.rdc.models.Location
import telvatra.eps.mobile.rdc.models.ResponseResultType
import telvatra.eps.mobile.rdc.models.TokenCredentials
import telvatra.eps.mobile.rdc.models.UpdateBatchCriteriaCloseBatch
import telvatra.eps.mobile.rdc.models.UpdateBatchCriteriaDeleteBatch
import telvatra.eps.mobile.rdc.models.UpdateBatchRequest
import telvatra.eps.mobile.rdc.service.RDCWebService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date
import java.util.UUID

class BatchViewModel(private val service: RDCWebService, deposit: Deposit) : ViewModel() {

    /**
     * Seeded with the constructor's deposit, so value is non-null from the start; every !! read in
     * this class relies on that and on nothing later setting it to null.
     */
    private val batchState = MutableLiveData<Deposit>().apply { value = deposit }

    val batch: LiveData<Deposit> get() = batchState

    // This notifies when batch is in a save state (closed or deleted)
    private val saved = MutableLiveData(false)

    val isSaved: LiveData<Boolean> get() = saved

    /**
     * The first read of locations creates this LiveData and starts loadLocations inside the lazy
     * initializer. Because the lazy block runs once, that is the only fetch.
     */
    private val locationsData by lazy {
        MutableLiveData<List<Location>>().also {
            loadLocations()
        }
    }

    val locations: LiveData<List<Location>> get() = locationsData


    // Backing field to make settings lazy loaded
    private val settingsData by lazy {
        MutableLiveData<GetSettingsResponse>().also {
            loadSettings()
        }
    }

    fun getSettings(): LiveData<GetSettingsResponse> {
        return settingsData
    }

    // Closes the batch on the server
    fun closeBatch() {
        // The reference is read on the IO thread. The state writes happen on Main because
        // LiveData.value may only be set on the main thread. A null or non-Success response leaves
        // the batch, the token and saved unchanged, with no signal to observers.
        viewModelScope.launch(Dispatchers.IO) {
            val transactionId = UUID.randomUUID().toString()
            val tokenCredentials = TokenCredentials(MobileRDC.securityToken)
            val batchReference = batchState.value!!.batch.batchReference

            val response = service.UpdateBatch(
                UpdateBatchRequest(
                    transactionId,
                    Date(),
                    tokenCredentials,
                    UpdateBatchCriteriaCloseBatch(batchReference)
                )
            )

            if (response?.result === ResponseResultType.Success) {
                launch(Dispatchers.Main) {
                    // The token from the reply replaces the shared one, so the next request from
                    // any caller sends it.
                    MobileRDC.securityToken = response.credentials.securityToken
                    batchState.value = batchState.value!!.copy(batch = response.batch)
                    saved.value = true
                }
            }
        }
    }

    // Creates a batch on the server and stores the response data
    fun createBatch() {
        // Sends the batch number and location reference that setBatchNumber and setLocation stored
        // locally. On success the server's batch replaces the local one, so later reads of
        // batchReference, as in closeBatch and deleteBatch, use the server's value. isSaved is not
        // raised here.
        viewModelScope.launch(Dispatchers.IO) {
            val transactionId = UUID.randomUUID().toString()
            val tokenCredentials = TokenCredentials(MobileRDC.securityToken)
            val batchNumber = batchState.value!!.batch.batchNumber
            val locationReference = batchState.value!!.batch.locationReference

            val response = service.CreateBatch(
                CreateBatchRequest(
                    transactionId,
                    Date(),
                    tokenCredentials,
                    batchNumber,
                    locationReference
                )
            )
            if (response?.result === ResponseResultType.Success) {
                launch(Dispatchers.Main) {
                    MobileRDC.securityToken = response.credentials.securityToken
                    batchState.value = batchState.value!!.copy(batch = response.batch)
                }
            }
        }
    }

    // Deletes the batch on the server
    fun deleteBatch() {
        // Follows the same path as closeBatch but with delete criteria; on success the returned
        // batch is stored and saved becomes true as well.
        viewModelScope.launch(Dispatchers.IO) {
            val transactionId = UUID.randomUUID().toString()
            val tokenCredentials = TokenCredentials(MobileRDC.securityToken)
            val batchReference = batchState.value!!.batch.batchReference

            val response = service.UpdateBatch(
                UpdateBatchRequest(
                    transactionId,
                    Date(),
                    tokenCredentials,
                    UpdateBatchCriteriaDeleteBatch(batchReference)
                )
            )

            if (response?.result === ResponseResultType.Success) {
                launch(Dispatchers.Main) {
                    MobileRDC.securityToken = response.credentials.securityToken
                    batchState.value = batchState.value!!.copy(batch = response.batch)
                    saved.value = true
                }
            }

        }
    }

    // Reloads the batches from the server and refreshes the current batch.
    private fun loadBatches() {
        viewModelScope.launch(Dispatchers.IO) {
            val transactionId = UUID.randomUUID().toString()
            val tokenCredentials = TokenCredentials(MobileRDC.securityToken)
            val response = service.GetBatches(
                GetBatchesRequest(
                    transactionId,
                    Date(),
                    tokenCredentials
                )
            )

            if (response?.result === ResponseResultType.Success) {
                // The reference is read before the switch to Main. A current batch that the
                // returned list no longer holds is left as it is.
                val batchReference = batchState.value!!.batch.batchReference

                launch(Dispatchers.Main) {
                    MobileRDC.securityToken = response.credentials.securityToken
                    // The elvis return@launch leaves the Main coroutine before the assignment, so
                    // the token is still updated even when no match is found. For example, a
                    // current reference of A and a list holding A stores the server's copy of A.
                    batchState.value = batchState.value!!.copy(
                        batch = response.batches.find { it.batchReference == batchReference } ?: return@launch
                    )
                }
            }
        }
    }

    private fun loadLocations() {
        // Reading value off the main thread is allowed. If the call fails, the value stays null,
        // and since this runs only from the lazy initializer, locations stays unset for the life
        // of the view model.
        viewModelScope.launch(Dispatchers.IO) {
            // Load locations if they have not been loaded yet.
            if (locationsData.value.isNullOrEmpty()) {
                val transId = UUID.randomUUID().toString()
                val tokenCredentials = TokenCredentials(MobileRDC.securityToken)
                val response = service.GetLocations(
                    GetLocationsRequest(
                        transId,
                        Date(),
                        tokenCredentials
                    )
                )
                launch(Dispatchers.Main) {
                    if (response?.result === ResponseResultType.Success) {
                        MobileRDC.securityToken = response.credentials.securityToken
                        locationsData.value = response.locations
                    }
                }
            }
        }
    }

    private fun loadSettings() {
        // Follows the same pattern as loadLocations, but the whole response is stored, and only a
        // null value triggers the fetch.
        viewModelScope.launch(Dispatchers.IO) {
            // Load the settings if they have not been loaded yet.
            if (settingsData.value == null) {
                val transId = UUID.randomUUID().toString()
                val tokenCredentials = TokenCredentials(MobileRDC.securityToken)

                val response = service.GetSettings(
                    GetSettingsRequest(
                        transId,
                        Date(),
                        tokenCredentials
                    )
                )

                launch(Dispatchers.Main) {
                    if (response?.result === ResponseResultType.Success) {
                        MobileRDC.securityToken = response.credentials.securityToken
                        settingsData.value = response
                    }
                }
            }
        }
    }

    /**
     * Public entry point to loadBatches; the current batch changes only if the server's list still
     * holds its reference.
     */
    fun refreshBatches() {
        loadBatches()
    }

    /**
     * Sets value directly, so it must be called on the main thread. Copying both Deposit and batch
     * gives observers a new object, and the change stays local until createBatch.
     */
    fun setBatchNumber(batchNumber: String) {
        val currentState = batchState.value!!
        batchState.value = currentState.copy(
            batch = currentState.batch.copy(
                batchNumber = batchNumber
            )
        )
    }

    /**
     * Only the location's reference is kept in the batch; other Location fields are not stored.
     */
    fun setLocation(location: Location) {
        val currentState = batchState.value!!
        batchState.value = currentState.copy(
            batch = currentState.batch.copy(
                locationReference = location.locationReference
            )
        )
    }
}
