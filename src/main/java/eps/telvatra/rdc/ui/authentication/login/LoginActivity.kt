/*
 * Runs the sign-in screen. The form path checks the three fields, sends an AuthenticateRequest on
 * the IO dispatcher and then, on the main thread, opens MFA, opens OTP, or stores the security
 * token and waits for settings before opening Home. The biometric path decrypts a stored token
 * through a cipher unlocked by a BiometricPrompt and sends it as AuthTokenCredentials. Both paths
 * share state through the MobileRDC object (saved names, token, temp fields). A click sets
 * FLAG_NOT_TOUCHABLE and shows button progress; validation failure, a handled response, or an
 * alert's OK button clears the flag again.
 */
package eps.telvatra.rdc.ui.authentication.login

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo.IME_ACTION_DONE
import android.view.inputmethod.EditorInfo.IME_NULL
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.auth.keystore.BiometricPromptFactory
import app.auth.keystore.CiphertextWrapper
import app.auth.keystore.createBiometricCryptoHelper
import app.databinding.LoginActivityBinding
import app.rdc.viewmodel.SettingsViewModel
import app.rdc.viewmodel.SettingsViewModelFactory
import com.bankofthesierra.rdc.R
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.google.gson.Gson
import eps.telvatra.rdc.ui.MobileRDC
import eps.telvatra.rdc.ui.authentication.mfa.MFAActivity
import eps.telvatra.rdc.ui.authentication.otp.OTPActivity
import eps.telvatra.rdc.ui.authentication.password.ChangePasswordActivity
import eps.telvatra.rdc.ui.home.HomeActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import telvatra.eps.mobile.rdc.models.AuthTokenCredentials
import telvatra.eps.mobile.rdc.models.AuthenticateRequest
import telvatra.eps.mobile.rdc.models.DeviceTracking
import telvatra.eps.mobile.rdc.models.LogoutRequest
import telvatra.eps.mobile.rdc.models.MFADetail
import telvatra.eps.mobile.rdc.models.OTPDetail
import telvatra.eps.mobile.rdc.models.ResponseResultType
import telvatra.eps.mobile.rdc.models.TokenCredentials
import telvatra.eps.mobile.rdc.models.UserCredentials
import telvatra.eps.mobile.rdc.models.ValidationResult
import telvatra.eps.mobile.rdc.service.IWebServiceError
import telvatra.eps.mobile.rdc.service.RDCWebService
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import security.DeviceSecurity

class LoginActivity : AppCompatActivity(), IWebServiceError {
    private lateinit var binding: LoginActivityBinding
    /**
     * Starts as black and is replaced in onCreate by the contrast of the primary color; onResume
     * reuses it, so it must be set before the first resume.
     */
    private var textColor: Int = Color.BLACK
    private var showFdic = false
    private lateinit var viewModel: SettingsViewModel
    private lateinit var webService: RDCWebService
    /**
     * Created when the activity object is constructed, before onCreate, and shared by the
     * biometric load, decrypt and sign steps.
     */
    private val biometricCrypto = createBiometricCryptoHelper()
    private val tag = LoginActivity::class.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Hide non-system overlay windows (Android 12+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            window.setHideOverlayWindows(true)
        }

        // Secure the activity window:
        // - Prevent screenshots and screen recording
        // - Hide app content from the Recents screen
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        binding = LoginActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // If getInstance() returns null, the safe call yields null and the !! throws instead of
        // skipping the check.
        if (DeviceSecurity.getInstance()?.isCompromised(this)!!) finish()

        // Derive a contrast color from the primary color
        textColor = getColor(R.color.primaryColor).let { primaryColor ->
            MobileRDC.getContrastColor(primaryColor)
        }

        // Both helpers need the contrast color computed just above, so they run after it.
        updateFdicVisibility(textColor)
        updateBiometricButton(textColor)
        restoreSavedLogin()

        // Setup login
        webService = RDCWebService(
            getString(R.string.web_service),
            this,
            mockService = MobileRDC.isMockService
        )

        // The keyboard action calls attemptLogin directly, without showing progress or blocking
        // touches; if validation fails, the cancel branch still hides progress and clears the
        // flag.
        binding.passwordInput.setOnEditorActionListener { _, id, _ ->
            if (id == IME_NULL || id == IME_ACTION_DONE) {
                attemptLogin()
                return@setOnEditorActionListener true
            }
            false
        }

        // Prepares the button for the showProgress and hideProgress calls that follow in this
        // class.
        bindProgressButton(binding.loginButton)

        binding.loginButton.setOnClickListener {
            val button = it as Button
            // Disabling clicks and adding the touch-blocking window flag stop a second request
            // while one is running; both are undone only by the paths in attemptLogin and the
            // alert handlers.
            button.isClickable = false
            binding.loginButton.showProgress {
                buttonText = getString(R.string.authenticating)
                progressRadiusPx = 30
                progressColor = button.currentTextColor
                // Block touches while authenticating
                window?.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
            }
            attemptLogin()
        }

        // performLogout uses webService, so this check must stay after webService is created
        // above.
        if (intent.getBooleanExtra("Logout", false)) performLogout()
    }

    /**
     * Shows progress but does not set FLAG_NOT_TOUCHABLE. Any result of Logout is ignored: after
     * the call returns, the button is reset and the saved login is reloaded either way.
     */
    private fun performLogout() {
        binding.loginButton.isClickable = false
        binding.loginButton.showProgress {
            buttonText = getString(R.string.logging_out)
            progressRadiusPx = 30
            progressColor = binding.loginButton.currentTextColor
        }
        lifecycleScope.launch(Dispatchers.IO) {
            webService.Logout(LogoutRequest(
                UUID.randomUUID().toString(),
                credentials = TokenCredentials(MobileRDC.securityToken)
            ))
            // UI changes must run on the main dispatcher. The nested launch inherits
            // lifecycleScope, so it is cancelled together with the activity.
            launch(Dispatchers.Main) {
                binding.loginButton.hideProgress(R.string.action_sign_in)
                binding.loginButton.isClickable = true
                restoreSavedLogin()
            }
        }
    }

    /**
     * Runs from onCreate and again from each onResume, so the button follows the current
     * isBiometricsEnabled value; each run replaces the click listener.
     */
    private fun updateBiometricButton(contrastColor: Int) {
        val settings = MobileRDC
        if (!settings.isBiometricsEnabled) {
            binding.useBiometrics.visibility = View.GONE
        } else {
            binding.useBiometrics.visibility = View.VISIBLE
            // Apply contrast to the Use Biometrics button
            binding.useBiometrics.setTextColor(contrastColor)
            // The ColorStateList has a single state_enabled entry, so the contrast color applies
            // to the enabled button.
            binding.useBiometrics.strokeColor = ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_enabled)),
                intArrayOf(contrastColor)
            )
            binding.useBiometrics.iconTint = ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_enabled)),
                intArrayOf(contrastColor)
            )

            // A missing ciphertext and a permanently invalidated key both end in the same
            // re-enable dialog, which turns biometrics off.
            binding.useBiometrics.setOnClickListener {
                try {
                    // Check if stored ciphertext exists
                    val wrapper = loadBiometricWrapper()

                    if (wrapper == null) {
                        showBiometricReenableDialog()
                        return@setOnClickListener
                    }
                    authenticateWithBiometric()
                } catch (e: KeyPermanentlyInvalidatedException) {
                    showBiometricReenableDialog()
                }
            }
        }
    }

    /**
     * Validates all three fields, with no early exit, before any network call. Only the empty
     * check is done locally; every other rule is left to the server.
     */
    private fun attemptLogin() {
        // Reset errors.
        binding.usernameLayout.error = null
        binding.passwordLayout.error = null
        binding.companyLayout.error = null

        // Store values at the time of the login attempt.
        val username = binding.usernameInput.text.toString()
        val password = binding.passwordInput.text.toString()
        val company = binding.companyInput.text.toString()
        var cancel = false
        // Each failed check overwrites focusView, so the last empty field in username, password,
        // company order gets focus. Example: username and company both empty gives focus to
        // companyInput.
        var focusView: View? = null

        // Check for a username.
        if (TextUtils.isEmpty(username)) {
            binding.usernameLayout.error = getString(R.string.required)
            focusView = binding.usernameInput
            cancel = true
        }

        // Check for a password.
        if (TextUtils.isEmpty(password)) {
            binding.passwordLayout.error = getString(R.string.required)
            focusView = binding.passwordInput
            cancel = true
        }

        // Check for a company.
        if (TextUtils.isEmpty(company)) {
            binding.companyLayout.error = getString(R.string.required)
            focusView = binding.companyInput
            cancel = true
        }

        // Any later edit in any of the three fields clears all three errors. Each call to
        // attemptLogin registers another copy of this watcher on every field.
        val onTextChangedListener: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                cancel = false
                focusView = null

                binding.usernameLayout.error = null
                binding.passwordLayout.error = null
                binding.companyLayout.error = null
            }
        }

        binding.usernameInput.addTextChangedListener(onTextChangedListener)
        binding.passwordInput.addTextChangedListener(onTextChangedListener)
        binding.companyInput.addTextChangedListener(onTextChangedListener)

        if (cancel) {
            // There was an error; don't attempt login and focus the last
            // form field with an error.
            focusView?.requestFocus()
            binding.loginButton.hideProgress(R.string.action_sign_in)
            binding.loginButton.isClickable = true
            window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        } else {

            // The request is built and sent on the IO dispatcher, and the result is handled on
            // Main. A null or unsuccessful response gets no handling in this block.
            lifecycleScope.launch(Dispatchers.IO) {
                val authenticateRequest = AuthenticateRequest(
                    requestId = UUID.randomUUID().toString(),
                    credentials = UserCredentials(username, company, password, MobileRDC.phoneKey),
                    deviceTracking = DeviceTracking(
                        MobileRDC.packageName,
                        MobileRDC.version,
                        MobileRDC.deviceName,
                        MobileRDC.androidVersionName,
                        Build.VERSION.RELEASE
                    )
                )
                val response = webService.Authenticate(authenticateRequest)
                launch(Dispatchers.Main) {
                    // Success alone is not enough: ownerId must equal R.string.ownerid or appear
                    // in R.array.demoEntities, or the generic failure alert is shown. Example:
                    // success with an ownerId in neither gives the alert.
                    if (response != null && response.result == ResponseResultType.Success) {
                        //Check if demo entity user.
                        val demoEntityArray = resources.getStringArray(R.array.demoEntities)
                        val isDemoUser = demoEntityArray.contains(response.ownerId)
                        MobileRDC.isDemoEntityUser = isDemoUser
                        if (response.ownerId == getString(R.string.ownerid) || isDemoUser) {
                            // The names are read from the inputs again on the main thread rather
                            // than from the values captured before the request.
                            MobileRDC.userName = binding.usernameInput.text.toString()
                            MobileRDC.company = binding.companyInput.text.toString()
                            MobileRDC.isSaveLoginInfo = binding.saveLoginInfo.isChecked

                            // MFA takes priority over OTP, and OTP over direct credentials. If
                            // none is present, only the touch block is lifted and the progress
                            // state stays.
                            if (response.mfa != null) {
                                openMfa(response.mfa!!)
                            } else if (response.otp != null) {
                                openOtp(response.otp!!)
                            } else if (response.credentials != null) {
                                // The !! throws if credentials carry a null securityToken.
                                MobileRDC.securityToken = response.credentials!!.securityToken!!
                                fetchSettingsAndOpenHome()
                            }
                            window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        } else {
                            binding.loginButton.hideProgress(R.string.action_sign_in)
                            binding.loginButton.isClickable = true
                            // Not cancelable, so touches are only re-enabled through the OK
                            // button.
                            val alert: Dialog = MaterialAlertDialogBuilder(this@LoginActivity, R.style.AlertDialogTheme)
                                .setCancelable(false)
                                .setMessage("Login failed. Please check your entries and try again.")
                                .setPositiveButton("OK") { dialog, _ ->
                                    window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                                    dialog.dismiss()
                                }
                                .create()
                            alert.show()
                        }
                    }
                }
            }
        }
    }

    override fun onValidationError(error: ValidationResult) {
        // The hop through Default and then Main lets this callback be called from any thread while
        // the alert is still built on the main thread.
        lifecycleScope.launch(Dispatchers.Default) {
            launch(Dispatchers.Main) {
                val alert: Dialog = MaterialAlertDialogBuilder(this@LoginActivity, R.style.AlertDialogTheme)
                    .setCancelable(false)
                    .setMessage(error.message)
                    .setPositiveButton("OK") { dialog, id ->
                        window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        // This one code sends the user to ChangePasswordActivity with
                        // Expired=true. The progress button is left as is because
                        // navigateToChangePassword finishes this activity.
                        if (error.code == "Sec-0009") {
                            navigateToChangePassword(expired = true)
                        } else {
                            binding.loginButton.hideProgress(R.string.action_sign_in)
                            binding.loginButton.isClickable = true
                        }
                        dialog.dismiss()
                    }
                    .create()
                alert.show()
            }
        }
    }

    /**
     * Resets the button first, so it is usable again once the alert's OK lifts the touch block.
     */
    override fun onError(message: String?) {
        lifecycleScope.launch(Dispatchers.Default) {
            launch(Dispatchers.Main) {
                binding.loginButton.hideProgress(R.string.action_sign_in)
                binding.loginButton.isClickable = true
                val alert: Dialog = MaterialAlertDialogBuilder(this@LoginActivity, R.style.AlertDialogTheme)
                    .setCancelable(false)
                    .setMessage(message)
                    .setPositiveButton("OK") { dialog, _ ->
                        window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        dialog.dismiss()
                    }
                    .create()
                alert.show()
            }
        }
    }

    /**
     * Not calling super means the back button never closes the login screen.
     */
    override fun onBackPressed() {
        // Do nothing
    }

    /**
     * Clears the temp fields that navigateToChangePassword fills, then fills the form from saved
     * values.
     */
    private fun restoreSavedLogin() {
        val settings = MobileRDC
        settings.tempUserName = ""
        settings.tempCompany = ""
        settings.isTempSaveLoginInfo = false

        val savedUserName = settings.userName
        val savedCompany = settings.company
        val allowSaveUsername = settings.allowSaveUsername
        val saveLoginInfo = settings.isSaveLoginInfo

        // Restore saved login only if allowed and previously saved
        if (allowSaveUsername && saveLoginInfo) {
            binding.usernameInput.setText(savedUserName)
            binding.companyInput.setText(savedCompany)
            binding.saveLoginInfo.isChecked = true
        }

        // Set focus appropriately
        if (binding.usernameInput.text.isNullOrEmpty()) {
            binding.usernameInput.requestFocus()
        } else {
            binding.passwordInput.requestFocus()
        }
        // The checkbox is hidden only when saving is disallowed and a username was already saved.
        // INVISIBLE keeps its layout space. Example: allow false with userName "a" hides it; allow
        // false with an empty userName shows it.
        if (!allowSaveUsername && !savedUserName.isNullOrEmpty()) {
            binding.saveLoginInfo.visibility = View.INVISIBLE
        } else {
            binding.saveLoginInfo.visibility = View.VISIBLE
        }
    }

    /**
     * Home is started only when the settings LiveData first delivers a value while this activity
     * is at least started. Until then the screen stays on the progress state.
     */
    private fun fetchSettingsAndOpenHome() {
        // Intent to continue into Home Activity after settings are available.
        val doneIntent = Intent(this, HomeActivity::class.java)
        val factory = SettingsViewModelFactory(getString(R.string.web_service), this)
        // The factory gets the web service URL and this activity. Repeated calls return the same
        // ViewModel for this activity.
        viewModel = ViewModelProvider(this, factory)[SettingsViewModel::class.java]
        viewModel.settings.observe(this) {
            startActivity(doneIntent)
            finish()
        }
    }

    private fun openMfa(mfaDetail: MFADetail) {
        val intent = Intent(this, MFAActivity::class.java)
        // The detail is sent as a JSON string under the key "MFA", so the receiving screen must
        // read that key and parse the same type.
        intent.putExtra("MFA", Gson().toJson(mfaDetail))
        startActivity(intent)
        // Finishing removes the login screen from the back stack, and it cannot be reached again
        // by back navigation.
        finish()
    }

    /**
     * Works like openMfa, but uses the "OTP" key and OTPActivity.
     */
    private fun openOtp(otpDetail: OTPDetail) {
        val intent = Intent(this, OTPActivity::class.java)
        intent.putExtra("OTP", Gson().toJson(otpDetail))
        startActivity(intent)
        finish()
    }

    private fun navigateToChangePassword(expired: Boolean) {
        val passwordIntent = Intent(this, ChangePasswordActivity::class.java)

        // Store login fields in temporary variables
        val settings = MobileRDC
        // Typed values are kept in MobileRDC temp fields instead of intent extras.
        // restoreSavedLogin clears them the next time it runs.
        settings.tempUserName = binding.usernameInput.text.toString()
        settings.tempCompany = binding.companyInput.text.toString()
        settings.isTempSaveLoginInfo = binding.saveLoginInfo.isChecked

        // Pass expiration status only
        passwordIntent.putExtra("Expired", expired)
        startActivity(passwordIntent)
        finish()
    }

    private fun updateFdicVisibility(contrastColor: Int) {
        // String.toBoolean gives true only for "true", ignoring case; any other resource value
        // hides the logo and text.
        showFdic = getString(R.string.showFDIC).toBoolean()
        if (showFdic) {
            // The white drawable is swapped in only for an exact Color.WHITE match; otherwise the
            // logo set in the layout stays.
            if(contrastColor == Color.WHITE) {
                binding.fdicLogo.setImageDrawable(getDrawable(R.drawable.fdic_white))
            }
            // Apply contrast to the FDIC text
            binding.fdicInsured.setTextColor(contrastColor)
            binding.fdicLogo.visibility = View.VISIBLE
            binding.fdicInsured.visibility = View.VISIBLE
        } else if (!showFdic) {
            binding.fdicLogo.visibility = View.GONE
            binding.fdicInsured.visibility = View.GONE
        }
    }

    private fun authenticateWithBiometric() {
        // Returns without a prompt when no ciphertext is stored, although the click listener has
        // already checked this.
        val wrapper = loadBiometricWrapper() ?: return
        // Decrypting the token with a cryptoObject
        val cipher = biometricCrypto.createDecryptCipher(wrapper.initializationVector)

        // Build the biometric prompt
        val biometricPrompt = BiometricPromptFactory.createPrompt(this) { result ->
            decryptServerTokenFromStorage(result)
        }

        val promptInfo = BiometricPromptFactory.createPromptInfo(
            title = getString(R.string.prompt_info_title),
            subtitle = getString(R.string.prompt_info_subtitle),
            description = getString(R.string.prompt_info_description),
            cancelText = getString(R.string.prompt_info_use_app_password)
        )

        // Show biometric prompt
        biometricPrompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher))
    }

    /**
     * The wrapper is loaded again here rather than passed along. If either the wrapper or the
     * returned cipher is null, nothing happens and no dialog is shown.
     */
    private fun decryptServerTokenFromStorage(result: BiometricPrompt.AuthenticationResult) {
        val wrapper = loadBiometricWrapper()
        val cipher = result.cryptoObject?.cipher

        if (wrapper != null && cipher != null) {
            try {
                val authToken = biometricCrypto.decrypt(wrapper.ciphertext, cipher)
                loginWithBiometric(authToken)
            } catch (e: Exception) {
                showBiometricReenableDialog()
            }
        }
    }

    /**
     * Reads from the "biometric_prefs" private store under the "ciphertext_wrapper" key. The
     * application context is used so the activity is not held.
     */
    private fun loadBiometricWrapper(): CiphertextWrapper? =
        biometricCrypto.loadCiphertext(this.applicationContext, "biometric_prefs", Context.MODE_PRIVATE,"ciphertext_wrapper")

    /**
     * The decrypted value is passed through biometricCrypto.signAuthToken before it is sent. Username
     * and company come from authUserName and authCompany, not from the input fields.
     */
    private fun loginWithBiometric(authToken: String) {
        // The request and response handling follow attemptLogin, but there is no ownerId or
        // demo-entity check on this path.
        lifecycleScope.launch(Dispatchers.IO) {

            val authenticateRequest = AuthenticateRequest(
                requestId = UUID.randomUUID().toString(),
                credentials = AuthTokenCredentials(
                    MobileRDC.authUserName,
                    MobileRDC.authCompany,
                    MobileRDC.phoneKey,
                    biometricCrypto.signAuthToken(authToken),
                    MobileRDC.phoneKey
                ),
                deviceTracking = DeviceTracking(
                    MobileRDC.packageName,
                    MobileRDC.version,
                    MobileRDC.deviceName,
                    MobileRDC.androidVersionName,
                    Build.VERSION.RELEASE
                )
            )
            val response = webService.Authenticate(authenticateRequest)
            launch(Dispatchers.Main) {
                // If the response is null or unsuccessful, this block does nothing, so the screen
                // is left as it is.
                if (response != null && response.result == ResponseResultType.Success) {
                    // Copying the auth names into userName and company makes them the saved login
                    // shown by restoreSavedLogin.
                    MobileRDC.userName = MobileRDC.authUserName
                    MobileRDC.company = MobileRDC.authCompany
                    MobileRDC.isSaveLoginInfo = binding.saveLoginInfo.isChecked

                    if (response.mfa != null) {
                        openMfa(response.mfa!!)
                    } else if (response.otp != null) {
                        openOtp(response.otp!!)
                    } else if (response.credentials != null) {
                        MobileRDC.securityToken = response.credentials!!.securityToken!!
                        fetchSettingsAndOpenHome()
                    }
                    window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-applies visibility and the listener in case isBiometricsEnabled changed while another
        // screen was open.
        updateBiometricButton(textColor)
    }

    /**
     * Not cancelable; OK turns biometrics off globally, hides the button and lifts any touch
     * block.
     */
    private fun showBiometricReenableDialog() {
        val alert: Dialog = MaterialAlertDialogBuilder(this@LoginActivity, R.style.AlertDialogTheme)
            .setCancelable(false)
            .setMessage("Biometric authentication must be re-enabled in your settings.")
            .setPositiveButton("OK") { dialog, _ ->
                MobileRDC.isBiometricsEnabled = false
                binding.useBiometrics.visibility = View.GONE
                window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                dialog.dismiss()
            }
            .create()
        alert.show()
    }
}
