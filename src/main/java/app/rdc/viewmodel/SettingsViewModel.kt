/*
 * Loads settings and merchant resources from the web service and exposes them as read-only
 * LiveData. Each backing MutableLiveData is created lazily on the first read of its public
 * property, and that creation launches a fetch on the IO dispatcher. The result is then set by a
 * nested launch on the Main dispatcher. A successful settings response also updates the shared
 * MobileRDC state (token, flags, license) before the LiveData is set.
 */
package app.rdc.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import eps.telvatra.rdc.ui.MobileRDC

import telvatra.eps.mobile.rdc.models.GetMerchantResourcesRequest
import telvatra.eps.mobile.rdc.models.GetMerchantResourcesResponse
import telvatra.eps.mobile.rdc.models.GetSettingsRequest
import telvatra.eps.mobile.rdc.models.GetSettingsResponse
import telvatra.eps.mobile.rdc.models.ResponseResultType
import telvatra.eps.mobile.rdc.models.TokenCredentials
import telvatra.eps.mobile.rdc.service.RDCWebService

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingsViewModel(private val webService: RDCWebService): ViewModel() {

    // The first access creates the LiveData and starts loading it
    private val settingsData: MutableLiveData<GetSettingsResponse?> by lazy { MutableLiveData<GetSettingsResponse?>().also { fetchSettings() } }
    /**
     * Same lazy pattern as settingsData; the merchant response is stored whatever it contains,
     * including null.
     */
    private val merchantData: MutableLiveData<GetMerchantResourcesResponse?> by lazy { MutableLiveData<GetMerchantResourcesResponse?>().also { fetchMerchantResources() } }

    val merchantResources: LiveData<GetMerchantResourcesResponse?>
        get() = merchantData

    val settings: LiveData<GetSettingsResponse?>
        get() = settingsData

    private fun fetchMerchantResources() {
        viewModelScope.launch(Dispatchers.IO) {
            if(merchantData.value == null) {
                val response = webService.GetMerchantResources(GetMerchantResourcesRequest(MobileRDC.company))
                // Assigning value directly must happen on the main thread, hence the switch away
                // from IO.
                launch(Dispatchers.Main) {
                    merchantData.value = response
                }
            }
        }
    }

    private fun fetchSettings() {
        viewModelScope.launch(Dispatchers.IO) {
            if(settingsData.value == null) {
                val response = webService.GetSettings(
                    GetSettingsRequest(UUID.randomUUID().toString(), credentials = TokenCredentials(MobileRDC.securityToken))
                )
                launch(Dispatchers.Main) {
                    // A null or non-Success response leaves settingsData null, and since the lazy
                    // initializer runs only once, this view model never fetches again.
                    if (response?.result == ResponseResultType.Success) {
                        MobileRDC.apply {
                            // Replaces the token that was sent in the request with the one
                            // returned.
                            this.securityToken = response.credentials.securityToken
                            this.allowSaveUsername = response.allowSaveUsername
                            this.isPasswordEnabled = response.enablePasswordChange

                            this.miSnapLicense = response.MiSnapLicense
                            if(this.isDemoEntityUser) {
                                // Demo entity users get the stored license key instead
                                this.miSnapLicense = this.miSnapLicenseKey
                            }
                            settingsData.value = response
                        }
                    }
                }
            }
        }
    }
}
