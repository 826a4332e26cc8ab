/*
 * Drives an OTP sign-in screen. The UI feeds in a credential ID and security code through the
 * setters, checks isReadyToSubmit, then calls authenticate, which sends them with device details
 * to the web service off the main thread. Results come back through LiveData: a security token,
 * also stored in MobileRDC, when the server grants credentials, or a new OTP detail when the
 * server asks for another step.
 */
package app.otp

import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import eps.telvatra.rdc.ui.MobileRDC
import telvatra.eps.mobile.rdc.models.AuthenticateRequest
import telvatra.eps.mobile.rdc.models.DeviceTracking
import telvatra.eps.mobile.rdc.models.OTPCredentials
import telvatra.eps.mobile.rdc.models.OTPDetail
import telvatra.eps.mobile.rdc.models.OTPStatus
import telvatra.eps.mobile.rdc.models.ResponseResultType
import telvatra.eps.mobile.rdc.service.RDCWebService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID

class OtpAuthViewModel(private val webService: RDCWebService, private val otp: OTPDetail) :
    ViewModel() {
    private var credentialId: String? = null
    private var securityCode: String? = null
    /**
     * Starts with the constructor's OTP and is replaced by each OTP detail the server returns, so
     * authenticate always builds on the latest one.
     */
    private val _otpData = MutableLiveData(otp)
    private val _tokenData = MutableLiveData<String>()
    private val _progressData = MutableLiveData<Boolean>()

    val progressData: LiveData<Boolean> get() = _progressData
    val otpData: LiveData<OTPDetail> get() = _otpData
    val tokenData: LiveData<String> get() = _tokenData

    val isReadyToSubmit: Boolean
        get() {
            // Reads the status of the OTP given at construction, not later server updates. Outside
            // Validation a non-empty credential ID is required, and the code must be exactly six
            // characters: with Validation status, no credential ID and code 123456 this is true,
            // while 12345 is false.
            if (otp.status != OTPStatus.Validation && credentialId.isNullOrEmpty()) {
                return false
            }
            if (securityCode == null || securityCode?.isEmpty() == true) {
                return false
            } else securityCode?.let {
                if (it.length != 6) {
                    return false
                }
            }
            return true
        }

    fun authenticate() {
        // The network call runs on the IO dispatcher, and each call gets a fresh random request
        // ID.
        viewModelScope.launch(Dispatchers.IO) {
            val requestId = UUID.randomUUID().toString()

            // Update the OTP with user's input. The server's latest OTP detail carries the step
            // this submission answers, so a retry after a refused code sends that one.
            val otp = _otpData.value!!.copy(credentialId, securityCode)

            // Prepare OTPCredentials
            val key = MobileRDC.phoneKey
            val otpCredentials = OTPCredentials(otp, key)

            val deviceTracking = DeviceTracking(
                MobileRDC.packageName,
                MobileRDC.version,
                MobileRDC.deviceName,
                MobileRDC.androidVersionName,
                Build.VERSION.RELEASE
            )

            // Authenticate over web service
            val response = webService.Authenticate(
                AuthenticateRequest(
                    requestId,
                    deviceTracking = deviceTracking,
                    credentials = otpCredentials
                )
            )
            if (response?.result == ResponseResultType.Success) {
                // LiveData values set by assignment must be set on the main thread. A credentials
                // reply wins over an OTP reply, and a failed or null response emits nothing.
                launch(Dispatchers.Main) {
                    // Handle Credentials
                    if (response.credentials != null) {
                        // Save Security Token
                        val securityToken = response.credentials!!.securityToken
                        MobileRDC.securityToken = securityToken

                        // Send security token back to the caller
                        _tokenData.value = securityToken
                    } else if (response.otp != null) {
                        // Handle OTP Response
                        _otpData.value = response.otp
                    }
                }
            }
        }
    }

    /**
     * Assigns the value directly, so callers must be on the main thread.
     */
    fun setProgressData(progress: Boolean) {
        _progressData.value = progress
    }

    fun setCredentialId(credId: String) {
        this.credentialId = credId
    }

    fun setSecurityCode(secCode: String) {
        this.securityCode = secCode
    }
}
