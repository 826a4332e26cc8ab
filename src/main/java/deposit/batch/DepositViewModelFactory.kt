/*
 * Gives the ViewModelProvider a factory that pairs a held deposit with a newly built RDCWebService
 * to make a BatchViewModel.
 */
package deposit.batch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import eps.telvatra.rdc.ui.MobileRDC
import eps.telvatra.rdc.ui.deposit.Deposit

import telvatra.eps.mobile.rdc.service.IWebServiceError
import telvatra.eps.mobile.rdc.service.RDCWebService

class DepositViewModelFactory(private val webServiceUrl: String, private val errorCallback: IWebServiceError, private val deposit: Deposit): ViewModelProvider.NewInstanceFactory() {
    /**
     * Always builds a BatchViewModel for the given deposit, whatever modelClass asks for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A new service is built on each create call, and MobileRDC.isMockService is read at that
        // moment, not when the factory is constructed.
        val realService = RDCWebService(webServiceUrl, errorCallback, mockService = MobileRDC.isMockService)
        return BatchViewModel(realService, deposit) as T
    }
}
