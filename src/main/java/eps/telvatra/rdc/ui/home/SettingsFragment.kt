/*
 * Settings screen built from the preferences XML that sends clicks to info pages, the
 * change-password screen or a biometrics switch. Switching biometrics on opens a biometric prompt
 * whose success callback registers for an auth token, encrypts it with the cipher the prompt
 * unlocked and saves the ciphertext; switching it off asks the server to clear the token. Both
 * network calls run on the IO dispatcher in lifecycleScope, and on failure they put the switch
 * back on the main dispatcher. User, company, device key and the biometrics and password flags are
 * shared through MobileRDC, which also decides which entries are shown.
 */
package eps.telvatra.rdc.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.bankofthesierra.rdc.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import eps.telvatra.rdc.ui.MobileRDC
import eps.telvatra.rdc.ui.authentication.password.ChangePasswordActivity
import telvatra.eps.mobile.rdc.models.ClearAuthTokenRequest
import telvatra.eps.mobile.rdc.models.RegisterForAuthTokenRequest
import telvatra.eps.mobile.rdc.models.ResponseResultType
import telvatra.eps.mobile.rdc.models.TokenCredentials
import telvatra.eps.mobile.rdc.models.ValidationResult
import telvatra.eps.mobile.rdc.service.IWebServiceError
import telvatra.eps.mobile.rdc.service.RDCWebService
import java.util.UUID
import app.auth.keystore.BiometricPromptFactory
import app.auth.keystore.createBiometricCryptoHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import eps.telvatra.rdc.ui.ForcedLogoutListener

/**
 * Settings screen
 *
 * Allows access to individual settings pages
 */
class SettingsFragment : PreferenceFragmentCompat(), IWebServiceError {
    companion object {
        /**
         * Takes no arguments, so callers get a fragment with no preset state.
         */
        fun create() = SettingsFragment()
    }

    /**
     * Assigned in onCreatePreferences; any network call made before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var webService: RDCWebService
    /**
     * Bound to the preference with key "biometrics"; its checked state is both user input and the
     * value restored after a failed request.
     */
    private lateinit var biometricsPreference: SwitchPreferenceCompat
    private lateinit var changePasswordPreference: Preference

    /**
     * Created with the fragment and used for the public key, the encrypt cipher, encryption and
     * saving the ciphertext.
     */
    private val tokenStore = createBiometricCryptoHelper()

    /**
     * Opens the info page activity (used by About, Help, and Privacy)
     */
    private fun showInfoPage(preference: Preference) {
        // The preference title is sent as the "Title" extra, so one activity serves the about,
        // help and privacy entries.
        val intent = Intent(activity?.applicationContext, AppInfoActivity::class.java)
        intent.putExtra("Title", preference.title.toString())
        startActivity(intent)
    }

    private fun openChangePassword(expired: Boolean) {
        val intent = Intent(activity?.applicationContext, ChangePasswordActivity::class.java)
        // Clicks from settings always pass false here.
        intent.putExtra("Expired", expired)
        startActivity(intent)
    }

    private fun clearAuthToken() {
        lifecycleScope.launch(Dispatchers.IO) {
            // Each request gets a new random id.
            val requestId = UUID.randomUUID().toString()
            val userName = MobileRDC.userName
            val company = MobileRDC.company
            val phoneKey = MobileRDC.phoneKey
            val credentials =
                TokenCredentials(MobileRDC.securityToken)
            val response = webService.ClearAuthToken(
                    ClearAuthTokenRequest(
                            requestId,
                            credentials = credentials,
                            userName = userName,
                            company = company,
                            deviceId = phoneKey
                    )
            )

            // A null response counts as a failure, so local credentials are cleared only after the
            // server reports Success.
            if (response != null && response.result == ResponseResultType.Success) {
                MobileRDC.clearAuthCredentials()
                MobileRDC.isBiometricsEnabled = false
            } else {
                // If the server does not confirm the clear, the switch goes back to checked, on the
                // main thread, and the stored credentials and the biometrics flag are left as they
                // were.
                launch(Dispatchers.Main) { biometricsPreference.isChecked = true }
            }
        }
    }

    private fun updateBiometricsPreference() {
        val authUserNameNullOrEmpty = MobileRDC.authUserName.isNullOrEmpty()
        val userNameMatch =
                MobileRDC.authUserName == MobileRDC.userName
        val companyIdMatch =
                MobileRDC.authCompany == MobileRDC.company
        // The switch is offered when no auth user is stored, or when both the stored user name and
        // company match the signed-in ones; for example, the same user name with a different
        // company gives false.
        val correctUser = authUserNameNullOrEmpty || (userNameMatch && companyIdMatch)

        // Visibility and enabled state move together; the checked state is still copied from the
        // flag even when the switch is hidden.
        val visible = MobileRDC.isBiometricAvailable && correctUser
        biometricsPreference.isVisible = visible
        biometricsPreference.isEnabled = visible
        biometricsPreference.isChecked = MobileRDC.isBiometricsEnabled
    }

    private fun updatePasswordPreference() {
        // The change-password entry is shown and enabled only when MobileRDC reports password
        // login as enabled.
        val visible = MobileRDC.isPasswordEnabled
        changePasswordPreference.isVisible = visible
        changePasswordPreference.isEnabled = visible
    }

    /**
     * Registers for a new auth token and stores it encrypted with the cipher
     * unlocked by the biometric authentication
     */
    private fun encryptAndStoreServerToken(authResult: BiometricPrompt.AuthenticationResult) {
        lifecycleScope.launch(Dispatchers.IO) {
            val requestId = UUID.randomUUID().toString()
            val securityToken = MobileRDC.securityToken
            val credentials =
                TokenCredentials(securityToken)
            val currentUserName = MobileRDC.userName
            val currentCompany = MobileRDC.company
            val phoneKey = MobileRDC.phoneKey
            // The key store's public key is sent with the user, company and device id in the
            // registration request.
            val publicKeyBase64 = tokenStore.getPublicKeyBase64()
            val response = webService.RegisterForAuthToken(
                    RegisterForAuthTokenRequest(
                            requestId,
                            credentials = credentials,
                            userName = currentUserName,
                            company = currentCompany,
                            deviceId = phoneKey,
                            publicKeyBase64 = publicKeyBase64
                    )
            )

            if (response != null && response.result == ResponseResultType.Success) {
                // This is the cipher created in showBiometricPrompt and handed back by the prompt
                // after successful authentication.
                val cipher = authResult.cryptoObject?.cipher
                if (cipher != null) {
                    val token = response.newAuthToken
                    val encryptedToken = tokenStore.encrypt(
                            token,
                            cipher
                    )
                    // Stored with the name "biometric_prefs", MODE_PRIVATE and the key
                    // "ciphertext_wrapper"; code that reads the token back has to use the same
                    // names.
                    tokenStore.saveCiphertext(
                            encryptedToken,
                            requireActivity(),
                            "biometric_prefs",
                            Context.MODE_PRIVATE,
                            "ciphertext_wrapper"
                    )
                    // The credentials and the enabled flag are saved only after the encrypted
                    // token has been stored.
                    MobileRDC.saveAuthCredentials()
                    MobileRDC.isBiometricsEnabled = true
                }
            } else {
                // If registration fails, the switch goes back to unchecked, on the main thread, and
                // nothing is stored.
                launch(Dispatchers.Main) { biometricsPreference.isChecked = false }
            }
        }
    }

    /**
     * Opens the biometrics prompt
     */
    private fun showBiometricPrompt() {
        // The cipher is created before the prompt so it can be wrapped in the CryptoObject that
        // authentication unlocks.
        val cipher = tokenStore.createEncryptCipher()

        // encryptAndStoreServerToken is passed as the callback, which is how a successful prompt
        // reaches token registration.
        val biometricPrompt = BiometricPromptFactory.createPrompt(
                requireActivity() as AppCompatActivity,
                ::encryptAndStoreServerToken
        )

        val promptInfo =
                BiometricPromptFactory.createPromptInfo(
                        getString(R.string.auth_prompt_info_title), getString(R.string.auth_prompt_info_subtitle),
                        getString(R.string.auth_prompt_info_description), getString(R.string.auth_prompt_info_use_app_password)
                )
        biometricPrompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher))
    }

    override fun onCreatePreferences(bundle: Bundle?, rootKey: String?) {
        // The service address comes from a string resource, and MobileRDC decides whether the mock
        // service is used.
        val webServiceUri = getString(R.string.web_service)
        // Errors from this service go to the hosting activity, so the activity must implement
        // IWebServiceError or this cast throws.
        webService = RDCWebService(
                webServiceUri,
                activity as IWebServiceError,
                mockService = MobileRDC.isMockService
        )

        // The XML has to be loaded before findPreference; the !! below throws if it has no
        // "password" or "biometrics" key.
        setPreferencesFromResource(R.xml.preferences, rootKey)

        changePasswordPreference = findPreference("password")!!
        biometricsPreference = findPreference("biometrics")!!

        // Both entries are set up from MobileRDC as soon as the preferences exist.
        updateBiometricsPreference()
        updatePasswordPreference()
    }

    override fun onPreferenceTreeClick(preference: Preference?): Boolean {
        val key = preference?.key

        // Returning true for the known keys marks the click as handled; any other key goes to the
        // default handling.
        return when (key) {
            "about", "help", "privacy" -> {
                showInfoPage(preference!!)
                true
            }
            "password" -> {
                openChangePassword(false)
                true
            }
            "biometrics" -> {
                // The switch has already toggled when this runs, so isChecked is the new state:
                // true starts enrolment, false starts clearing.
                val isChecked = (preference as SwitchPreferenceCompat).isChecked
                if (isChecked) {
                    showBiometricPrompt()
                } else {
                    clearAuthToken()
                }
                true
            }
            else -> super.onPreferenceTreeClick(preference)
        }
    }

    override fun onError(message: String?) {
        // Dialogs are shown from the main dispatcher
        lifecycleScope.launch(Dispatchers.Default) {
            launch(Dispatchers.Main) {
                // The message is compared, ignoring case, with one fixed text; a match gives a
                // dialog that cannot be cancelled and whose OK button logs the user out.
                if (message.equals(
                                "Service is unavailable. Check your connection and try again.",
                                true
                        )
                ) {
                    val activity = activity
                    // The logout dialog appears only if the host activity implements
                    // ForcedLogoutListener; otherwise nothing is shown for this message.
                    if (activity != null && activity is ForcedLogoutListener) {
                        val alertDialog =
                                MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme).setCancelable(
                                        false
                                ).setMessage(message).setPositiveButton("OK") { dialog, _ ->
                                    dialog.dismiss()
                                    activity.onLogout()
                                }.create()
                        alertDialog.show()
                    }
                } else {
                    // Any other message gets a plain dialog that cannot be cancelled and that OK
                    // only dismisses.
                    val alertDialog =
                            MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme).setCancelable(
                                    false
                            ).setMessage(message).setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                                    .create()
                    alertDialog.show()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The biometrics switch is read again on resume because the values it depends on live in
        // MobileRDC and may change while the screen is in the background.
        updateBiometricsPreference()
    }

    override fun onValidationError(error: ValidationResult) {
        // Dialogs are shown from the main dispatcher
        lifecycleScope.launch(Dispatchers.Default) {
            launch(Dispatchers.Main) {
                // The code is matched exactly; for this code OK triggers onLogout, and any other
                // error only shows its message.
                if (error.code == "Auth-5201") {
                    val activity = activity
                    if (activity != null && activity is ForcedLogoutListener) {
                        val alertDialog =
                                MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme).setCancelable(
                                        false
                                ).setMessage(error.message).setPositiveButton("OK") { dialog, _ ->
                                    dialog.dismiss()
                                    activity.onLogout()
                                }.create()
                        alertDialog.show()
                    }
                } else {
                    val alertDialog =
                            MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogTheme).setCancelable(
                                    false
                            ).setMessage(error.message).setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                                    .create()
                    alertDialog.show()
                }
            }
        }
    }
}
