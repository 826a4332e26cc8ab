/*
 * Builds a PasswordViewModel around an RDCWebService. The service gets the given string, the error
 * callback, and the mock flag read from MobileRDC at creation time.
 */
package app.password

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import eps.telvatra.rdc.ui.MobileRDC
import telvatra.eps.mobile.rdc.service.IWebServiceError
import telvatra.eps.mobile.rdc.service.RDCWebService

class PasswordViewModelFactory(
    private val webService: String,
    private val callback: IWebServiceError
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A PasswordViewModel is returned whatever modelClass is requested.
        @Suppress("UNCHECKED_CAST")
        return PasswordViewModel(RDCWebService(webService, callback, mockService = MobileRDC.isMockService)) as T
    }
}
