/*
 * Builds the MFA view model for one detail. Its web service uses the given address, reports errors
 * to callback and takes the mock setting from MobileRDC. modelClass is ignored.
 */
package verification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import eps.telvatra.rdc.ui.MobileRDC
import telvatra.eps.mobile.rdc.models.MFADetail
import telvatra.eps.mobile.rdc.service.IWebServiceError
import telvatra.eps.mobile.rdc.service.RDCWebService

class MfaViewModelFactory(
    private val webService: String,
    private val mfa: MFADetail,
    private val callback: IWebServiceError
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return MfaViewModel(RDCWebService(webService, callback, mockService = MobileRDC.isMockService), mfa) as T
    }
}
