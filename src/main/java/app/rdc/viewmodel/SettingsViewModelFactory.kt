/*
 * Builds a SettingsViewModel whatever class is requested, creating a new RDCWebService on each
 * create call with the given URL and error callback and the mock flag read from MobileRDC at that
 * moment.
 */
package app.rdc.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import eps.telvatra.rdc.ui.MobileRDC

import telvatra.eps.mobile.rdc.service.IWebServiceError
import telvatra.eps.mobile.rdc.service.RDCWebService

class SettingsViewModelFactory(private val webServiceUrl: String, private val errorCallback: IWebServiceError): ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val realService = RDCWebService(webServiceUrl, errorCallback, mockService = MobileRDC.isMockService)
        return SettingsViewModel(realService) as T
    }
}
