/*
 * Builds an OtpAuthViewModel whatever class is asked for, wrapping the service string and error
 * callback in a new RDCWebService whose mock mode follows MobileRDC.isMockService. The cast to T
 * is unchecked, so only OtpAuthViewModel should be requested.
 */
package app.otp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import eps.telvatra.rdc.ui.MobileRDC
import telvatra.eps.mobile.rdc.models.OTPDetail
import telvatra.eps.mobile.rdc.service.IWebServiceError
import telvatra.eps.mobile.rdc.service.RDCWebService

class OtpAuthViewModelFactory(
    private val webService: String,
    private val otp: OTPDetail,
    private val callback: IWebServiceError
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return OtpAuthViewModel(
            RDCWebService(
                webService,
                callback,
                mockService = MobileRDC.isMockService
            ),
            otp
        ) as T
    }
}
