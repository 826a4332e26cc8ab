/*
 * Supplies the check screen's view model: each create() call pairs a new RDCWebService for
 * webServiceUrl, reporting to errorCallback, with the one check given to the factory.
 */
package app.rdc.deposit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import eps.jackhenry.rdc.ui.check.Check
import eps.telvatra.rdc.ui.MobileRDC

import telvatra.eps.mobile.rdc.service.IWebServiceError
import telvatra.eps.mobile.rdc.service.RDCWebService

class CheckViewModelFactory(private val webServiceUrl: String, private val errorCallback: IWebServiceError, private val check: Check): ViewModelProvider.NewInstanceFactory() {
    /**
     * Always builds a CheckDepositViewModel for the given check, whatever modelClass asks for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // ViewModelProvider calls create() only when its owner has no stored model yet, so the
        // service and check stay fixed for that owner's lifetime.
        val realService = RDCWebService(webServiceUrl, errorCallback, mockService = MobileRDC.isMockService)
        return CheckDepositViewModel(realService, check) as T
    }
}
