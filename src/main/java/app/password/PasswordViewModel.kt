/*
 * Collects the three password fields from the screen, checks them, and sends a password-change
 * request through the web service. The user name, company and save-login flag are read from the
 * temporary settings when a temporary user name exists, and from the saved settings otherwise. On
 * success the new security token is stored and temporary login data becomes the saved login data.
 * The token is then published through result.
 */
package app.password

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import eps.telvatra.rdc.ui.MobileRDC
import telvatra.eps.mobile.rdc.models.ResponseResultType
import telvatra.eps.mobile.rdc.models.UpdatePasswordRequest
import telvatra.eps.mobile.rdc.service.RDCWebService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID

class PasswordViewModel(
    private val webService: RDCWebService
) : ViewModel() {

    /**
     * Receives a value only after a successful update. Failures post nothing, so observers see no
     * change.
     */
    private val mutableResult = MutableLiveData<String>()
    val result: LiveData<String>
        get() = mutableResult

    private var currentPassword: String? = null
    private var newPassword: String? = null
    private var confirmPassword: String? = null

    fun setConfirmPassword(p: String) {
        confirmPassword = p
    }

    fun setNewPassword(p: String) {
        newPassword = p
    }

    fun setCurrentPassword(p: String) {
        currentPassword = p
    }

    /**
     * Returns true only when all three fields are non-empty and the new password matches its
     * confirmation.
     */
    fun isFormValid(): Boolean {
        if (currentPassword.isNullOrEmpty()) return false
        if (newPassword.isNullOrEmpty()) return false
        if (confirmPassword.isNullOrEmpty()) return false
        return newPassword == confirmPassword
    }

    /**
     * currentPassword and newPassword must be set before this call, because the request asserts
     * both are non-null.
     */
    fun updatePassword() {
        viewModelScope.launch(Dispatchers.IO) {
            // Chooses the login values once here, so the same values are both sent in the request
            // and saved afterwards.
            val settings = MobileRDC

            // Use the temp values if they exist, otherwise the saved ones
            val useTemp = !settings.tempUserName.isNullOrEmpty()
            val userName = if (useTemp) settings.tempUserName else settings.userName
            val company = if (useTemp) settings.tempCompany else settings.company
            val saveLoginInfo = if (useTemp) settings.isTempSaveLoginInfo else settings.isSaveLoginInfo

            val request = UpdatePasswordRequest(
                requestId = UUID.randomUUID().toString(),
                userName = userName,
                company = company,
                newPassword =  newPassword!!,
                password = currentPassword!!,
                phoneKey = settings.phoneKey
            )

            val response = webService.UpdatePassword(request)
            // A null response or any result other than Success ends the coroutine without touching
            // settings or result.
            if (response?.result != ResponseResultType.Success) return@launch

            // Store the new token and settings on the main thread
            launch(Dispatchers.Main) {
                settings.securityToken = response!!.credentials.securityToken
                // The temporary values are copied into the saved fields and then cleared, so later
                // requests use the saved login.
                if (useTemp) {
                    settings.tempUserName = ""
                    settings.tempCompany = ""
                    settings.isTempSaveLoginInfo = false
                    settings.userName = userName
                    settings.company = company
                    settings.isSaveLoginInfo = saveLoginInfo
                }
                mutableResult.value = response.credentials.securityToken
            }
        }
    }

}
