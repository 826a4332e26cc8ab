/*
 * Runs a password-change form whose three fields feed a PasswordViewModel, enabling the submit
 * button only while the view model reports the form valid. Submitting shows a progress spinner on
 * the button and asks the view model to update the password. A non-empty result either opens Home
 * or shows a confirmation dialog. Failures arrive through the IWebServiceError callbacks, which
 * clear the spinner and show a dialog. The "Expired" intent extra chooses between two flows: it
 * decides the menu, what back does and what happens on success.
 */
package eps.telvatra.rdc.ui.authentication.password

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Button
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.databinding.ChangePasswordBinding
import app.databinding.HeaderBinding
import app.password.PasswordViewModel
import app.password.PasswordViewModelFactory
import app.rdc.viewmodel.SettingsViewModel
import app.rdc.viewmodel.SettingsViewModelFactory
import com.bankofthesierra.rdc.R
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.isProgressActive
import com.github.razir.progressbutton.showProgress
import eps.telvatra.rdc.ui.authentication.login.LoginActivity
import eps.telvatra.rdc.ui.home.HomeActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import telvatra.eps.mobile.rdc.models.ValidationResult
import telvatra.eps.mobile.rdc.service.IWebServiceError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChangePasswordActivity : AppCompatActivity(), IWebServiceError {
    private lateinit var binding: ChangePasswordBinding
    private lateinit var headerBinding: HeaderBinding
    private lateinit var viewModel: PasswordViewModel
    private lateinit var homeViewModel: SettingsViewModel
    /**
     * Read from the "Expired" extra in onCreate and again in onBackPressed, defaulting to false;
     * onCreateOptionsMenu and the result observer branch on it.
     */
    private var expired: Boolean = false

    /**
     * Home is not opened straight away: the intent is held until the SettingsViewModel's settings
     * LiveData emits, and only then is Home started and this screen finished.
     */
    private fun navigateToHome() {
        val intent = Intent(this, HomeActivity::class.java)
        intent.putExtra("Success", true).addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        )

        // The activity passes itself as the error listener here, as it does for the password view
        // model.
        val viewModelFactory = SettingsViewModelFactory(getString(R.string.web_service), this)
        homeViewModel = ViewModelProvider(this, viewModelFactory)[SettingsViewModel::class.java]
        homeViewModel.settings.observe(this, Observer {
            startActivity(intent)
            finish()
        })
    }

    /**
     * RESULT_OK comes only from the logout menu item and adds the "Logout" extra. RESULT_CANCELED
     * comes from cancel, back and certain validation codes. The result is set before starting
     * Login and finishing, so a caller waiting for a result receives it.
     */
    private fun returnToLogin(result: Int) {
        val intent = Intent(this, LoginActivity::class.java)
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        )
        if (result == RESULT_OK)
            intent.putExtra("Logout", true)
        setResult(result, intent)
        startActivity(intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_SECURE stops screenshots and screen recording of the password fields and blanks the
        // screen in the recent-apps view.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        binding = ChangePasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The header is inflated separately and installed as the action bar's custom view. The
        // title is cleared so the default title does not appear beside it. supportActionBar!!
        // throws if the theme provides no action bar.
        headerBinding = HeaderBinding.inflate(layoutInflater)
        title = null
        supportActionBar!!.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        supportActionBar!!.setDisplayShowCustomEnabled(true)
        supportActionBar!!.setCustomView(headerBinding.root)

        headerBinding.headerText.text = getString(R.string.change_password)

        // Must be read before the result observer fires and before the options menu is built,
        // since both depend on it.
        expired = intent.getBooleanExtra("Expired", false)

        val viewModelFactory = PasswordViewModelFactory(getString(R.string.web_service), this)
        viewModel = ViewModelProvider(this, viewModelFactory)[PasswordViewModel::class.java]
        // Null or empty results are ignored, so only a non-empty value counts as success.
        viewModel.result.observe(this, Observer { result ->
            if (!result.isNullOrEmpty()) {
                if (expired)
                    navigateToHome()
                else {
                    val builder =
                        MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme).apply {
                            // Not cancelable, so OK is the only way out; it finishes the screen
                            // and returns the user to wherever they came from.
                            setCancelable(false)
                            setMessage(getString(R.string.password_changed))
                            setPositiveButton("OK") { dialog, _ ->
                                finish()
                                dialog.dismiss()
                            }
                        }
                    val alertDialog: Dialog = builder.create()
                    alertDialog.show()
                }
            }
        })

        // Registers the button with the progress-button library, which showProgress, hideProgress
        // and isProgressActive below depend on.
        bindProgressButton(binding.actionButton)
        binding.actionButton.setOnClickListener { onSubmitClicked(it) }

        // In each watcher, onTextChanged runs first and sets the inline error. Then
        // afterTextChanged stores the text in the view model and recomputes whether the button is
        // enabled.
        binding.password.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                viewModel.setCurrentPassword(editable.toString())
                binding.actionButton.isEnabled = viewModel.isFormValid()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.passwordLayout.error = null
                if (s.toString().isEmpty())
                    binding.passwordLayout.error = "Password is required"
            }

        })

        binding.newPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                viewModel.setNewPassword(editable.toString())
                binding.actionButton.isEnabled = viewModel.isFormValid()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Typing in the new-password field also re-evaluates the confirm field's mismatch
            // error, so it stays correct when either side changes.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.newPasswordLayout.error = null
                if (s.toString().isEmpty())
                    binding.newPasswordLayout.error = "New Password is required"
                // Only flag a mismatch once the confirmation is at least as long as the new password
                if (binding.confirmPassword.text.toString().length >= binding.newPassword.text.toString().length &&
                    binding.confirmPassword.text.toString() != binding.newPassword.text.toString()
                )
                    binding.confirmPasswordLayout.error = "Passwords do not match"
                else
                    binding.confirmPasswordLayout.error = null
            }
        })

        binding.confirmPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                viewModel.setConfirmPassword(editable.toString())
                binding.actionButton.isEnabled = viewModel.isFormValid()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.confirmPasswordLayout.error = null
                // Only flag a mismatch once the confirmation is at least as long as the new password
                if (binding.confirmPassword.text.toString().length >= binding.newPassword.text.toString().length &&
                    binding.confirmPassword.text.toString() != binding.newPassword.text.toString()
                )
                    binding.confirmPasswordLayout.error = "Passwords do not match"
                else
                    binding.confirmPasswordLayout.error = null
                // This check runs last, so for an empty confirm field "required" replaces any
                // mismatch result. With both fields empty, 0 >= 0 and the texts are equal, so only
                // "required" is shown.
                if (s.toString().isEmpty())
                    binding.confirmPasswordLayout.error = "Confirm Password is required"
            }
        })

    }


    /**
     * In the expired flow, back leads to Login with a cancelled result instead of simply closing.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        expired = intent.getBooleanExtra("Expired", false)
        if (expired) {
            returnToLogin(RESULT_CANCELED)
        } else finish()
    }

    /**
     * The expired flow offers a cancel menu; the normal flow offers the main menu, whose logout
     * item is handled below.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (expired) {
            menuInflater.inflate(R.menu.cancel_menu, menu)
        } else if (!expired) {
            menuInflater.inflate(R.menu.main_menu, menu)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Logout passes RESULT_OK so Login receives the "Logout" extra; cancel passes
            // RESULT_CANCELED without it.
            R.id.nav_logout -> {
                returnToLogin(RESULT_OK)
                true
            }
            R.id.nav_cancel -> {
                returnToLogin(RESULT_CANCELED)
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Swaps the button text for the "updating" string with a spinner in the button's current text
     * colour, 30 px apart. updatePassword then works on the values the text watchers stored in the
     * view model.
     */
    private fun onSubmitClicked(v: View) {
        binding.actionButton.showProgress {
            progressColor = (v as Button).currentTextColor
            buttonText = getString(R.string.updating)
            textMarginPx = 30
        }

        viewModel.updatePassword()
    }

    /**
     * The callback may arrive off the main thread, so the UI work is posted to Dispatchers.Main.
     * The dialog appears only while the spinner is active, meaning a submit is in progress; an
     * error at any other time is dropped.
     */
    override fun onError(errorMessage: String?) {
        lifecycleScope.launch(Dispatchers.IO) {
            launch(Dispatchers.Main) {
                if (binding.actionButton.isProgressActive()) {
                    // Restores the button label to the change-password string so the user can
                    // retry.
                    binding.actionButton.hideProgress(R.string.change_password)
                    val builder =
                        MaterialAlertDialogBuilder(
                            this@ChangePasswordActivity,
                            R.style.AlertDialogTheme
                        ).apply {
                            setCancelable(false)
                            setMessage(errorMessage)
                            setPositiveButton("OK") { dialog, _ ->
                                dialog.dismiss()
                            }
                        }
                    val alertDialog: Dialog = builder.create()
                    alertDialog.show()
                }
            }
        }
    }

    /**
     * Handled like onError, except that dismissing the dialog may also end the session, depending
     * on the error code.
     */
    override fun onValidationError(error: ValidationResult) {
        lifecycleScope.launch(Dispatchers.IO) {
            launch(Dispatchers.Main) {
                if (binding.actionButton.isProgressActive()) {
                    binding.actionButton.hideProgress(R.string.change_password)
                    val builder =
                        MaterialAlertDialogBuilder(
                            this@ChangePasswordActivity,
                            R.style.AlertDialogTheme
                        ).apply {
                            setCancelable(false)
                            setMessage(error.message)
                            setPositiveButton("OK") { dialog, _ ->
                                dialog.dismiss()
                                // Exact string match: any of these five codes sends the user back
                                // to Login with a cancelled result. Every other code leaves them
                                // on the form to try again.
                                if (error.code in arrayOf(
                                        "Auth-2001",
                                        "Auth-2004",
                                        "Auth-2005",
                                        "Auth-2006",
                                        "Auth-2007"
                                    )
                                )
                                    returnToLogin(RESULT_CANCELED)
                            }
                        }
                    val alertDialog: Dialog = builder.create()
                    alertDialog.show()
                }
            }
        }
    }
}
