/*
 * Builds the deposit-batches view model with its own RDCWebService for baseUrl. The service
 * reports its errors to errorCallback and takes its mock setting from MobileRDC.isMockService when
 * the model is created.
 */
package app.deposit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import eps.telvatra.rdc.ui.MobileRDC
import telvatra.eps.mobile.rdc.service.IWebServiceError
import telvatra.eps.mobile.rdc.service.RDCWebService

internal class DepositBatchesViewModelFactory(private val baseUrl: String, private val errorCallback: IWebServiceError) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Ignores modelClass and always builds a DepositBatchesViewModel, so only request that type
     * from this factory.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return DepositBatchesViewModel(
            RDCWebService(baseUrl, errorCallback, mockService = MobileRDC.isMockService)
        ) as T
    }
}
