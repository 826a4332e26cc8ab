package app.check.review

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import eps.telvatra.rdc.ui.MobileRDC
import eps.telvatra.rdc.ui.deposit.Deposit
import telvatra.eps.mobile.rdc.service.IWebServiceError
import telvatra.eps.mobile.rdc.service.RDCWebService

class ItemsViewModelFactory(private val webServiceUrl: String,
                            private val callback: IWebServiceError,
                            private val deposit: Deposit) : ViewModelProvider.NewInstanceFactory() {
    /**
     * modelClass is not checked. Every call builds a new ItemsViewModel with its own RDCWebService
     * created from the given service address.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ItemsViewModel(RDCWebService(webServiceUrl,callback,mockService = MobileRDC.isMockService), deposit) as T
    }
}
